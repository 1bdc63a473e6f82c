package br.com.jalvalor.queue;

/**
 * A set of queues, each kept under its name. Listeners are told when a queue
 * is added or removed.
 */
public interface QueueContainer {

	/**
	 * @param name Name of the queue.
	 * @return The queue kept under that name, or <tt>null</tt> if none.
	 */
	public Queue getQueue(String name);

	/**
	 * Adds a queue under its own name.
	 * @param queue The queue to add.
	 */
	public void addQueue(Queue queue);

	/**
	 * Removes the queue kept under the given name, if any.
	 * @param name Name of the queue.
	 */
	public void removeQueue(String name);

	public void addQueueContainerListener(QueueContainerListener listener);

	public void removeQueueContainerListener(QueueContainerListener listener);

	/**
	 * @return The names of the queues held at the time of the call.
	 */
	public String[] getQueueNames();

}
