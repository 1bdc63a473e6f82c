package br.com.jalvalor.queue;

/**
 * A {@link QueueReadEndListener} whose methods do nothing. Subclasses override
 * only the events they need.
 */
public class QueueReadEndListenerAdapter implements QueueReadEndListener {

	public void messageReleased(QueueReadEnd readEnd, QueueMessage message) {
	}

	public void messageArrived(QueueReadEnd readEnd, QueueMessage message) {
	}

	public void readEndClosed(QueueReadEnd readEnd) {
	}

}
