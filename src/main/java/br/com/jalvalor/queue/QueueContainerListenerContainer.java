/*
 * Keeps a list of QueueContainerListener objects and calls each one, in the order it was
 * registered, when a queue is added to or removed from a container.
 */
package br.com.jalvalor.queue;

import strings.StringDecoder;

import br.com.jalvalor.debug.Debug;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Responsável por disparar eventos para os listeners de QueueContainer.
 *
 */

public class QueueContainerListenerContainer {

	/**
	 * A plain ArrayList keeps duplicates, so a listener added twice is called twice per event, and
	 * one remove call drops only its first entry.
	 */
	private List listeners = new ArrayList();

	
	public void addQueueContainerListener(QueueContainerListener listener) {
		Debug.checkParam(listener != null, StringDecoder.decode(112251));
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	
	public void removeQueueContainerListener(QueueContainerListener listener) {
		Debug.checkParam(listener != null, StringDecoder.decode(112251));

		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	
	public void fireQueueAdded(Queue queue) {
		Debug.checkParam(queue != null, StringDecoder.decode(208336));

		// Callbacks run on the caller's thread while the list lock is held, so add and remove
		// calls from other threads wait until every listener has returned. An exception from a
		// listener stops the loop and reaches the caller.
		synchronized (listeners) {
			Iterator iter = listeners.iterator();
			while (iter.hasNext()) {
				QueueContainerListener listener =
						(QueueContainerListener) iter.next();
				listener.queueAdded(queue);
			}
		}
	}

	
	public void fireQueueRemoved(Queue queue) {
		Debug.checkParam(queue != null, StringDecoder.decode(208336));

		synchronized (listeners) {
			Iterator iter = listeners.iterator();
			while (iter.hasNext()) {
				QueueContainerListener listener =
						(QueueContainerListener) iter.next();
				listener.queueRemoved(queue);
			}
		}
	}

}
