/*
 * Queues arrived, released and closed events for one read end and delivers them to the registered
 * listeners on a daemon thread that the constructor starts, so firing never waits on listener
 * code. Fire methods append to the notifications list under its lock. The thread takes the head
 * event, copies the listener set under the listeners lock, then calls each listener outside both
 * locks. While no listener is registered, the thread waits for one before delivering an arrived or
 * released event, unless the close event has been fired. Delivering the close event ends the
 * thread.
 */
package br.com.jalvalor.queue;

import strings.StringDecoder;

import br.com.jalvalor.debug.Debug;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

import org.apache.log4j.Category;

/**
 * Responsável por disparar eventos para os listeners de QueueReadEndListener.
 *
 */

public class QueueReadEndListenerContainer {

	private static final Category logger = Category.getInstance( QueueReadEndListenerContainer.class.getName() );

	// ---------------------------------------------
	private Set listeners = new HashSet();
	private QueueReadEnd readEnd;
	/**
	 * FIFO of pending Notification objects: fire methods add at the tail, and only the notify
	 * thread removes from the head.
	 */
	private LinkedList notifications = new LinkedList();
	private Thread notifyThread;
	/** Set, under the listeners lock, once the close event has been fired. */
	private boolean closeFired;

	public QueueReadEndListenerContainer(QueueReadEnd readEnd) {
		Debug.checkParam(readEnd != null, StringDecoder.decode(189682));

		this.readEnd = readEnd;
		this.notifyThread = new NotifyThread();
		String threadName = Thread.currentThread().getName();
		// This name replaces the one the NotifyThread constructor gave.
		notifyThread.setName(threadName + StringDecoder.decode(189705) + readEnd.getName());
		notifyThread.setDaemon(true);
		notifyThread.start();
	}

	public void addListener(QueueReadEndListener listener) {
		Debug.checkParam(listener != null, StringDecoder.decode(112251));

		synchronized (this.listeners) {
			listeners.add(listener);
			// Wakes the notify thread if it holds an event and is waiting for the listener set to
			// become non-empty.
			listeners.notifyAll();
			logger.debug(StringDecoder.decode(189665) + listener);
		}
	}

	public void removeListener(QueueReadEndListener listener) {
		Debug.checkParam(listener != null, StringDecoder.decode(112251));

		synchronized (this.listeners) {
			listeners.remove(listener);
			logger.debug(StringDecoder.decode(189646) + listener);
		}
	}


	// --- Dispatch Part ------------------------
	private static class Notification {

		private int type; // 0 - messageArrived, 1 - messageReleased, 2 - readEndClosed
		private QueueMessage message;

		public Notification(int type, QueueMessage message) {
			this.type = type;
			this.message = message;
		}

		public int getType() {
			return type;
		}

		public QueueMessage getMessage() {
			return message;
		}

		public String toString() {
			return StringDecoder.decode(189874) + type;
		}
	}


	protected class NotifyThread extends Thread {

		public NotifyThread() {
			super(StringDecoder.decode(189860) + readEnd.getName() + StringDecoder.decode(33));
			setDaemon(true);
		}

		private void dispatchNotifications() {
			while (true) {
				Notification not;
				synchronized (notifications) { //Wait for the next notification...
					// Size is checked again after each wake-up because wait may return early, and
					// an interrupt is swallowed.
					while (notifications.size()==0) {
						try {
							notifications.wait();
						} catch (InterruptedException ex) {}
					}
					// The head is only peeked here, so the event stays queued while the thread may
					// still wait for listeners below.
					not = (Notification)notifications.getFirst();
				}

				QueueReadEndListener[] currListeners;
				synchronized (listeners) { //Get current listeners array...
					// This is an if rather than a while, so after one wake-up the copy may still
					// be empty and the event is then removed with no listener called. Close
					// events, and any event once closeFired is set, skip the wait.
					if (listeners.size()==0 && not.getType()!=2 && !closeFired) {
						try {
							listeners.wait();
						} catch (InterruptedException ex) {}
					}
					currListeners = new QueueReadEndListener[listeners.size()];
					listeners.toArray(currListeners);
				}

				if (logger.isDebugEnabled()) {
					logger.debug(StringDecoder.decode(189772) + not);
					logger.debug(StringDecoder.decode(189788) + currListeners.length);
				}

				synchronized (notifications) {
					// Only this thread removes entries, so this takes the same element that was
					// peeked above.
					not = (Notification)notifications.removeFirst();
				}
				for (int i = 0; i<currListeners.length; i++) {
					QueueReadEndListener currListener = currListeners[i];
					try {
						switch(not.getType()) {
							case 0: // Message arrived
					            if (logger.isDebugEnabled()) {
					            	logger.debug(StringDecoder.decode(189820) + currListener.getClass().getName());
					            	logger.debug(StringDecoder.decode(189841) + not.getMessage());
					            }
					            currListener.messageArrived(readEnd, not.getMessage());
								break;

							case 1: // Message released
								currListener.messageReleased(readEnd, not.getMessage());
								break;

							case 2: // Read end closed.
								currListener.readEndClosed(readEnd);
								break;
						}
					} catch (RuntimeException ex) {
						logger.error("Listener callback failed: " + currListener, ex);
					}
				}

				// After close is delivered the loop ends, so events fired later stay in the list
				// and are never delivered.
				if (not.getType()==2) { //Read end closed...
					break;
				}
			}
		}

		public void run() {
			dispatchNotifications();
			logger.debug(StringDecoder.decode(189731));
		}
	}

	// --- Block that queues the notifications ---
	public void fireMessageArrived(QueueMessage message) {
		Debug.checkParam(message != null, StringDecoder.decode(175000));
		synchronized (notifications) {
			notifications.add(new Notification(0, message));
			// A single notify is enough because only the notify thread waits on this list.
			notifications.notify();
		}
	}

	public void fireMessageReleased(QueueMessage message) {
		Debug.checkParam(message != null, StringDecoder.decode(175000));
		synchronized (notifications) {
			notifications.add(new Notification(1, message));
			notifications.notify();
		}
	}

	public void fireReadEndClosed() {
		synchronized (notifications) {
			notifications.add(new Notification(2, null));
			notifications.notify();
		}
		// Setting closeFired and waking the thread lets pending arrived or released events go out
		// even when no listener is registered.
		synchronized (listeners) {
			closeFired = true;
			listeners.notifyAll();
		}
	}

}
