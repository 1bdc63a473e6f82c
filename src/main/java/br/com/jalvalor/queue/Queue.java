package br.com.jalvalor.queue;

/**
 * A named queue. Messages are put through its write end and read and
 * released through its read end.
 */
public interface Queue {

	/**
	 * @return The name of this queue.
	 */
	public String getName();

	/**
	 * @return The end through which messages are read and released.
	 */
	public QueueReadEnd getQueueReadEnd();

	/**
	 * @return The end through which messages are put.
	 */
	public QueueWriteEnd getQueueWriteEnd();

}
