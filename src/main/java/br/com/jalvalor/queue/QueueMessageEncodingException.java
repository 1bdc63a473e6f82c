package br.com.jalvalor.queue;

import strings.StringDecoder;

/**
 * Exceção lançada quando ocorre um erro durante a codificação de 
 * uma mensagem de fila.
 * 
 *
 */
public class QueueMessageEncodingException extends Exception {

	public QueueMessageEncodingException(String message) {
		super(message);
	}

	/**
	 * The cause's own message becomes this exception's message.
	 */
	public QueueMessageEncodingException(Exception e) {
		super(e.getMessage(),e);
	}
	
	/**
	 * Same layout as the decoding exception: given text, then the cause's message between two
	 * fixed separators.
	 */
	public QueueMessageEncodingException(String message, Exception e) {
		super(message + StringDecoder.decode(30) + 
			e.getMessage() + StringDecoder.decode(33), e);
	}

}
