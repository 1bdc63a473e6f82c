package br.com.jalvalor.queue;

/**
 * Responsável por converter uma instância de {@link Packet Pacotes 
 * de Rede} para  instâncias de {@link QueueMessage Mensagens de Filas} e vice
 * versa.
 * 
 *
 */
public interface QueueMessagePacketFactory {

	/**
	 * Este método converte um pacote para uma mensagem.
	 *
	 * @param packet Pacote a ser decodificado.
	 * @return A mensagem decodificada a partir do pacote.
	 * @throws QueueMessageDecodingException Esta exceção é lançada
	 * caso ocorra um erro na conversão de um pacote para uma mensagem.
	 */
	public QueueMessage decodeMessage(Packet packet) throws QueueMessageDecodingException;
	

	/**
	 * Gera uma mensagem de erro a partir de um pacote que não pôde ser
	 * decodificado e da exceção de decodificação.
	 * 
	 * @param packet Pacote que não foi possivel decodificar com sucesso.
	 * @param error Exceção de erro ao tentar decodificar o pacote.
	 * 
	 * @return A mensagem de erro correspondente ao pacote em erro.
	 * 
	 * @throws QueueMessageEncodingException No caso de algum erro acontecer
	 * ao tentar gerar essa mensagem de erro.
	 */
	public QueueMessage generateErrorOnDecodingPacket(Packet packet, QueueMessageDecodingException error) 
		throws QueueMessageEncodingException;



	/**
	 * Converte uma {@link QueueMessage} para um {@link Packet}.
	 *
	 * @param message Mensagem a ser codificada.
	 * @return O pacote codificado a partir da mensagem.
	 * @throws QueueMessageEncodingException Lançada quando
	 * ocorre algum problema na hora de codificar uma mensagem para um pacote.
	 */
	public Packet encodeMessage(QueueMessage message) throws QueueMessageEncodingException;

}
