/*
 * Pumps messages from one read end to one write end on a daemon thread, reading through a
 * QueueReadSynchronizer. setEnabled pauses and resumes the pump. disconnect, called directly or
 * when the source reports itself closed, stops the pump and closes the synchronizer.
 */
package br.com.jalvalor.queue.tools;

import strings.StringDecoder;

import br.com.jalvalor.queue.ClosedReadEndException;
import br.com.jalvalor.queue.QueueMessage;
import br.com.jalvalor.queue.QueueReadEnd;
import br.com.jalvalor.queue.QueueReadEndListenerAdapter;
import br.com.jalvalor.queue.QueueReadSynchronizer;
import br.com.jalvalor.queue.QueueWriteEnd;

import org.apache.log4j.Category;

public class QueueConnector {

	private static final Category logger = Category.getInstance(QueueConnector.class.getName());

	private QueueReadEnd source;
	private QueueWriteEnd target;
	
	private QueueReadSynchronizer readSynchronizer;
	private boolean enabled = true;
	private volatile boolean disconnected = false;
	
	private final Object enableLock = new Object();
	
	public QueueConnector(QueueReadEnd source, QueueWriteEnd target) {
		this.source = source; 
		this.target = target;
		// Made before the pump thread starts, so a disconnect that comes first can close it.
		readSynchronizer = new QueueReadSynchronizer(this.source);
		source.registerQueueReadEndListener(new ConnectorReadEndListener());
		String name = Thread.currentThread().getName();
		Thread pumpLoopThread = new Thread(new Runnable() {
			public void run() {
				runPumpLoop();
			}
		}, name + StringDecoder.decode(204341) + source.getName() + StringDecoder.decode(204358)
			 + target.getName() + StringDecoder.decode(33));
		pumpLoopThread.setDaemon(true);
        pumpLoopThread.start();
	}
	
	public void setEnabled(boolean enabled) {
		synchronized (this.enableLock) {
			// Setting the same value does nothing; only enabling needs a notify, because the pump
			// sees a disable before its next read.
			if (this.enabled == enabled) return;
			this.enabled = enabled;
			if (enabled) {
				this.enableLock.notify();
			}
		}
	}
	
	public void disconnect(boolean closeSource) {
		// Later calls return at once, including the one made by the read-end listener when the
		// source closes.
		if (disconnected) return;
		disconnected = true;
		synchronized (this.enableLock) {
			this.enableLock.notify();
		}
		readSynchronizer.close(closeSource);
	}
	
	private void runPumpLoop() {
		while (!disconnected) {
			synchronized (this.enableLock) {
				// A read already under way when the connector is disabled still completes and
				// delivers its message.
				while (!enabled && !disconnected) {
					try {
						enableLock.wait();
					} catch (InterruptedException ex) {
						//ignora :D
					}
				}
			}
			if (disconnected) break;
			try {
				logger.debug(StringDecoder.decode(204101) + source.getName() +
						StringDecoder.decode(-11683) + source.getClass().getName());
				QueueMessage msg = readSynchronizer.readMessage();
				if (logger.isDebugEnabled()) {
					logger.debug(StringDecoder.decode(204137) + ( msg==null ));
				}
				// A failing putMessage is logged and that message is dropped; a null read ends the
				// loop.
				if (msg != null) {
					try {
						target.putMessage(msg);
					} catch (Exception ex) {							
						logger.error(StringDecoder.decode(204160), ex);
					} 
				} else {
					// The loop condition then decides: it exits once disconnect has run, and
					// otherwise reads again.
					break;
				}
			} catch (ClosedReadEndException ex) {
				// segue o baile :D
			}
		}
		logger.debug(StringDecoder.decode(204182));
	}
	
	protected class ConnectorReadEndListener extends QueueReadEndListenerAdapter {
		public void readEndClosed(QueueReadEnd source) {
			logger.debug(StringDecoder.decode(204034));
			disconnect(false);
		}
	}
	
}
