/*
 * Merges several read ends into one write end on a single daemon pump thread, with earlier queues
 * in the list taking priority. Each queue's read-end listener sets messagesArrived and notifies
 * wakeLock. The pump drains all queues, then sleeps on that flag until more messages arrive or
 * disconnect is called. Closed queues leave the list through their readEndClosed event or when a
 * read reports the close.
 */
package br.com.jalvalor.queue.tools;

import strings.StringDecoder;

import br.com.jalvalor.queue.ClosedReadEndException;
import br.com.jalvalor.queue.QueueMessage;
import br.com.jalvalor.queue.QueueReadEnd;
import br.com.jalvalor.queue.QueueReadEndListener;
import br.com.jalvalor.queue.QueueWriteEnd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Category;

public class PriorityQueueConnector {

	private static final Category logger = Category.getInstance(PriorityQueueConnector.class.getName());

	private final List queues = new ArrayList();
	private final QueueWriteEnd writeEnd;
	
	private final Object wakeLock = new Object();
	/**
	 * Guarded by wakeLock and cleared by the pump after waking, so a message arriving between the
	 * pump's last scan and its wait is not missed.
	 */
	private boolean messagesArrived;
	
	private volatile boolean disconnected = false;
	
	public PriorityQueueConnector(QueueWriteEnd writeEnd) {		
		this.writeEnd = writeEnd;
		
		Thread pumpLoopThread = new Thread(new Runnable() {
			public void run() {
				runDispatchLoop();
			}
		}, StringDecoder.decode(204407) + writeEnd.getName() + StringDecoder.decode(33));
		pumpLoopThread.setDaemon(true);
        pumpLoopThread.start();
	}
	
	/**
	 * A prioridade é dada pela ordem das filas na lista.
	 */
	public PriorityQueueConnector addQueue(QueueReadEnd queue) {
		synchronized (queues) {
			// A queue already listed is moved to the end, the lowest priority, without registering
			// its listener again.
			int idx = queues.indexOf(queue);
			if (idx >= 0) {
				queues.remove(idx);
			} else {
				queue.registerQueueReadEndListener(readEndListener);
				synchronized (wakeLock) {
					// Messages queued before registration raise no messageArrived, so the pump is
					// woken here for them.
					if (queue.getNumQueuedMessages() > 0) {
						messagesArrived = true;
						wakeLock.notify();
					}
				}
			}
			queues.add(queue);
		}
		return this;
	}

	public void addQueue(int position, QueueReadEnd queue) {
		synchronized (queues) {
			int idx = queues.indexOf(queue);
			if (idx >= 0) {
				queues.remove(idx);
			} else {
				queue.registerQueueReadEndListener(readEndListener);
				synchronized (wakeLock) {
					if (queue.getNumQueuedMessages() > 0) {
						messagesArrived = true;
						wakeLock.notify();
					}
				}
			}
			// position is applied after any earlier entry of this queue was removed and must lie
			// between 0 and the list's current size, as ArrayList.add requires.
			queues.add(position, queue);
		}
	}

	public void removeQueue(QueueReadEnd queue) {
		synchronized (queues) {
			if (queues.remove(queue)) {
				queue.unregisterQueueReadEndListener(readEndListener);
			}
		}
	}
	
	public void removeQueue(int i) {
		synchronized (queues) {
			QueueReadEnd qre = (QueueReadEnd) queues.remove(i);
			if (qre != null) {
				qre.unregisterQueueReadEndListener(readEndListener);
			}
		}
	}
	
	public int size() {
		return queues.size();
	}
	
	public QueueReadEnd getQueue(int i) {
		synchronized (queues) {
			return (QueueReadEnd) queues.get(i);
		}
	}
	
	/**
	 * Scans from index 0; the caller holds the queues lock.
	 */
	private QueueReadEnd findQueueWithMessages() {
		Iterator it = queues.iterator();
		while (it.hasNext()) {
			QueueReadEnd qre = (QueueReadEnd) it.next();
			if (qre.getNumQueuedMessages() > 0) {
				return qre;
			}
		}
		return null;
	}
	
	public void disconnect(boolean closeQueues) {
		disconnected = true;
		synchronized (wakeLock) {
			wakeLock.notify();
		}
		if (closeQueues) {
			// A copy: each queue's readEndClosed event removes it from the list on another thread.
			List copy;
			synchronized (queues) {
				copy = new ArrayList(queues);
			}
			Iterator it = copy.iterator();
			while (it.hasNext()) {
				QueueReadEnd qre = (QueueReadEnd) it.next();
				qre.close();
			}
		}
	}
	
	private void runDispatchLoop() {
		while (!disconnected) {
			// Rescans from the start after each message: with queues [A, B], if A gets a message
			// while B is being drained, A's message goes next.
			while (true) {
				QueueReadEnd qre;
				synchronized (queues) {
					qre = findQueueWithMessages();
				}
				if (qre == null) {
					break;
				}
				try {
					QueueMessage msg = qre.readMessage();
					writeEnd.putMessage(msg);
					// The message is released only after putMessage has returned.
					qre.releaseMessage();
				} catch (ClosedReadEndException ex) {
					//NÃO PODEMOS ESQUECER NUNCA DE REMOVER A QUEUE DA LISTA SE
					//ELA SE FECHOU, OU FICAMOS LOOPANDO AQUI PRA SEMPRE!!!
					synchronized (queues) {
						queues.remove(qre);
						qre.unregisterQueueReadEndListener(readEndListener);
					}
				}
			}
			synchronized (wakeLock) {
				while (!messagesArrived && !disconnected) {
					try {
						wakeLock.wait();
					} catch (InterruptedException e) {
						//ignora :D
					}
				}
				// Cleared after waking so the next pass scans again; arrivals during that scan set
				// it again.
				messagesArrived = false;
			}
		}
		logger.debug(StringDecoder.decode(204361));
	}
	
	private final QueueReadEndListener readEndListener = new QueueReadEndListener() {
		public void messageArrived(QueueReadEnd in, QueueMessage msg) {
			synchronized (wakeLock) {
				messagesArrived = true;
				wakeLock.notify();
			}
		}
		public void readEndClosed(QueueReadEnd in) {
			synchronized (queues) {
				queues.remove(in);
				in.unregisterQueueReadEndListener(this);
			}
		}
		public void messageReleased(QueueReadEnd in, QueueMessage msg) {
			//nada a fazer
		}
	};

}
