package br.com.jalvalor.ssl;

/**
 * Thrown when an SSL message can not be read or built.
 */
public class MessageException extends Exception {

	public MessageException(String message) {
		super(message);
	}
}
