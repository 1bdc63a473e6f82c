package br.com.jalvalor.queue;

/**
 * Listener to a QueueWriteEndCountFilter. Receives change events for the count of
 * messages sent to a QueueWriteEnd.
 *
 */
public interface QueueWriteEndCountFilterListener {

	/**
	 * Called when the count of messages sent to an end changed.
	 * @param newCount The new count.
	 */
	public void countChanged(long newCount);

}
