package br.com.jalvalor.queue;

/**
 * Told when a queue enters or leaves a {@link QueueContainer}.
 */
public interface QueueContainerListener {

	/**
	 * @param queue The queue that was added.
	 */
	public void queueAdded(Queue queue);

	/**
	 * @param queue The queue that was removed.
	 */
	public void queueRemoved(Queue queue);

}
