package br.com.jalvalor.queue;

/**
 * Exceção que pode ser chamada por uma fila para indicar um erro.
 *
 * Normalmente, ela pode ser utilizada para encapsular outra exceção.
 */
public class QueueException extends Exception {

	/**
	 * Keeps only the message text; no cause is attached.
	 */
	public QueueException(String message) {
		super(message);
	}

}
