package br.com.jalvalor.queue;

import strings.StringDecoder;

import br.com.jalvalor.debug.Debug;

import org.apache.log4j.Category;

/**
 * This class can be used for sychronized reads on QueueReadEnd. Multiple
 * threads can call the sysnc reading methods on QueueReadEnd at the same time
 * and an inconsistent state of the queue would occur, because the readMessage
 * and releaseMessage calls may be executed within any order. To achieve this
 * coordination, ie only one thread may call sync methods at a time, the
 * blocking methods of QueueReadEnd must not be used, all read accesses must be
 * done
 * using this class, instead.
 */
public class QueueReadSynchronizer {

	private static final Category logger = Category.getInstance( QueueReadSynchronizer.class.getName() );
	// Implementation note: Within the methods of QueueReadEnd, it is assured that queue
	// is not empty for another registered listener anymore when it is notified
	// (at least if all listeners listen on the same end). So, a listener that is
	// notified by the queue using messageArrived can be sure that at least one
	// message can be read when a method on the QueueReadEnd is called.

	private QueueReadEnd readEnd; // The source queue wrapped by this class. This queue must be close and released using
	                              // the close and release methods of this class.
	private boolean closed=false; // true if close was called
	/**
	 * Starts true so the first read has nothing to release.
	 */
	private boolean released=true; // true if last message was released


	/**
	 * QueueReadEndListener used to wait for new messages and notify the waiting
	 * readMessage method.
	 */
	private QueueReadEndListener listener = new QueueReadEndListenerAdapter() {

		// Runs on the dispatch thread. "this" is the same object as the listener field, so this
		// wakes the reader waiting on it.
		public void messageArrived(QueueReadEnd source, QueueMessage message) {
			// If a message is available, readMessage may be called safely
			// within a method on source. It is enough to notify one waiter
			// because only one can obtain the wait-lock for the listener at a
			// time.
			synchronized (this) {
				notify();
			}
		}

		// Passes false so the read end, which is already closed, is not closed again.
		public void readEndClosed(QueueReadEnd readEnd) {
			// Set closed to signalize subsequent methods that the
			// source is closed.
			QueueReadSynchronizer.this.close(false);
		}
	};


	/**
	 * Constructs the synchronizer with the source queue readEnd.
	 * @param readEnd The readEnd to synchronize reads for. This queue
	 * must be closed using the close method of the synchronizer instead of the
	 * close of readEnd.
	 */
	public QueueReadSynchronizer(QueueReadEnd readEnd) {
		Debug.checkParam(readEnd!=null, StringDecoder.decode(189682));
		this.readEnd = readEnd;
	}


	public QueueMessage readMessage() throws ClosedReadEndException {
		try {
			// A timeout of 0 waits without limit, so no timeout exception is expected.
			return readMessage(0);
		} catch (QueueReadTimeoutException rte) {
			logger.error(StringDecoder.decode(204324), rte);
		}
		// Should not be reached.
		return null;
	}


	public QueueMessage readMessage(long timeout)
			throws QueueReadTimeoutException, ClosedReadEndException {
		QueueMessage msg = null;
		// This lock serialises readers and is the monitor the wait methods release while blocked.
		synchronized (listener) { // Ensure that only one thread can watch the queue
			                      // at a time
			if (!this.released) { // If the last message was not released,
				                  // its done now!
				readEnd.releaseMessage();
				this.released = true;
			}
			// Registered before the count is checked. An arrival after the check then still sends
			// a notify, and that notify can only land once this thread is waiting.
			readEnd.registerQueueReadEndListener(listener); // Start watching
			try {

				logger.debug(StringDecoder.decode(204229) + this.readEnd.getName() + StringDecoder.decode(204251));
				// Zero or negative timeouts wait without limit.
				if (timeout>0) { // Wait with timeout
					if (!waitForMessages(timeout) && !this.closed) {
						// Wait has timed out.
						throw new QueueReadTimeoutException(StringDecoder.decode(204256));
					}
				} else { // Wait without timeout
					waitForMessage();
				}

				// Either a message has arrived or the read end has been closed,
				// so read a message now.
				logger.debug(StringDecoder.decode(204283) + this.readEnd.getName() + StringDecoder.decode(204251));
				// closed is set either by close() or by the read end's close event.
				if (!this.closed) {
					// If the read end has been closed, no more messages 
					// will be available.
					msg = readEnd.readMessage(); // Reading has to be done from inside a listener method
					logger.debug(StringDecoder.decode(204305) + this.readEnd.getName() + StringDecoder.decode(204251));
					// The returned message stays at the head until releaseMessage or the next read.
					this.released = false;
				}
			} finally {
				readEnd.unregisterQueueReadEndListener(listener); // done.
			}
		}
		return msg;
	}


	/**
	 * Marks the last read message as released so the next read does not remove another one.
	 */
	public void releaseMessage() throws ClosedReadEndException {
		synchronized (listener) {
			if (!this.released) {
				readEnd.releaseMessage();
				this.released = true;
			}
		}
	}


	/**
	 * Close the queue.
	 * @param closeReadEnd Set this to true if our queue should
	 * be closed.
	 */
	public void close(boolean closeReadEnd) {
		if (this.closed) return; // Is already closed
		this.closed = true;
		// Close the underlying queue
		if (closeReadEnd) {
			readEnd.close();
		}
		// Notify a waiting thread
		synchronized (listener) {
			// Wakes a blocked reader, which then sees closed and returns null.
			listener.notify();
		}
	}


	public boolean isClosed() {
		return closed;
	}


	/**
	 * Waits for timout milliseconds for messages. The method will return
	 * when either a message is available or when the timout has elapsed or when
	 * the queue is closed.
	 * @param timeout Timout in milliseconds
	 * @return true iff one or more messages are available, false when
	 * the timeout has expired
	 */
	private boolean waitForMessages(long timeout) {
		// Example: a timeout of 500 returns false once 500 ms pass with the queue still empty.
		long stopTime = System.currentTimeMillis() + timeout;
		// "if" not sufficient here because messages may have been received
		// for another registered listener.
		while (!this.closed && readEnd.getNumQueuedMessages()==0
				&& stopTime>System.currentTimeMillis()) {
			try {
				listener.wait(Math.max(1, stopTime - System.currentTimeMillis()));
			} catch (InterruptedException e) {
				// May occur, ignore.
			}
		}
		// True whenever messages remain, even if the loop ended because of close or the deadline.
		return readEnd.getNumQueuedMessages()>0;
	}


	/**
	 * Waits until a message is available or the readend was closed. Blocks the
	 * current thread until one of these conditions is reached.
	 */
	private void waitForMessage() {
		while (!this.closed && readEnd.getNumQueuedMessages()==0) {
			try {
				listener.wait();
			} catch (InterruptedException ex) {
				// May occur, ignore.
			}
		}
	}

}
