package br.com.jalvalor.queue;

/**
 * Exception lançada por queueReadEnd mostrando um timeout.
 */
public class QueueReadTimeoutException extends Exception {

	/**
	 * Construtor da exception de timeout.
	 * @param message Mensagem utilizada por debug.
	 */
	public QueueReadTimeoutException(String message) {
		// Keeps only the message text; no cause is attached.
		super(message);
	}

}
