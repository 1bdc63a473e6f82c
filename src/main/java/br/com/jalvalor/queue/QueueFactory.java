package br.com.jalvalor.queue;

/**
 * Factory for creating concrete Queue instances.
 */
public interface QueueFactory {

	/**
	 * Constructs a new queue with a name.
	 *
	 * @param name Identifier for the new Queue instance.
	 */
	public Queue createQueue(String name);
}
