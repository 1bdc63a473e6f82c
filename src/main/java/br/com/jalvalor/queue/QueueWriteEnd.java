package br.com.jalvalor.queue;

/**
 * Represents the write end of a queue.
 *
 */
public interface QueueWriteEnd {

	/**
	 * Insere a mensagem passada como parâmetro na fila.
	 *
	 * @param message A mensagem a ser colocada na fila.
	 *
	 * @return A mensagem inserida na fila.
	 */
	public QueueMessage putMessage(QueueMessage message);


	/**
	 * Devolve o nome da fila.
	 *
	 * @return Um String identificando essa fila.
	 */
	public String getName();

}
