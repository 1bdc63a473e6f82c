package br.com.jalvalor.queue;

/**
 * Define a interface básica de uma mensagem de uma fila.
 * Qualquer classe que queira ser considerada mensagem de uma fila deve
 * implementar esta interface. 
 * 
 * Esta instância deve ser preferencialmente imutável, para que a
 * identificação da mensagem seja fixa.
 * 
 * Uma mensagem não precisa conter os dados completos de uma mensagem, sendo
 * necessário somente conter a identificação da mensagem.
 */
public interface QueueMessage {

	/**
	 * Retorna o identificador único da mensagem.
	 *
	 * @return Objeto que identifica unicamente a mensagem.
	 */
	public QueueMessageIdentification getIdentification();
	
}
