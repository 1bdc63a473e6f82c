/*
 * Delivers connection events to registered listeners on its own daemon thread. The fire methods
 * only append an Event to pendingEvents and notify. The dispatch loop drains that list in arrival
 * order and calls each listener's matching callback. Listeners are kept in a set, so adding one
 * twice has no effect. The loop runs until stopEventDispatcher is called.
 */
package br.com.jalvalor.queue.tools;

import strings.StringDecoder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public class PacketStreamListenerManager {

	private static final Logger logger = Logger.getLogger(PacketStreamListenerManager.class);

	private volatile boolean stopped = false; 

	private final List pendingEvents = new LinkedList();

	private final Set listeners = new HashSet();

	public PacketStreamListenerManager() {
		String name = Thread.currentThread().getName();
		Thread listenerLoopThread = new Thread(new Runnable() {
			public void run() {
				runDispatchLoop();
			}
		}, name + StringDecoder.decode(204929));
		listenerLoopThread.setDaemon(true);
		listenerLoopThread.start();
	}

	// *************************** API PÚBLICA ********************************

	/**
	 * Adiciona um listener que receberá avisos de
	 * conexão/desconexão/erro de conexão na thread de despacho de eventos.
	 */
	public void addListener(PacketStreamConnectionControllerListener listener) {
		logger.info(StringDecoder.decode(204911) + listener);
		synchronized (this.listeners) {
			this.listeners.add(listener);
		}
	}

	public void removeListener(
			PacketStreamConnectionControllerListener listener) {
		logger.info(StringDecoder.decode(204891) + listener);
		synchronized (this.listeners) {
			this.listeners.remove(listener);
		}
	}

	// *************** API USADA PELOS STATUS LISTENERS ***********************

	public void fireConnectionClosed() {
		logger.info(StringDecoder.decode(204860));
		enqueue(new Event(Event.CLOSED));
	}

	public void fireConnectionEstablished() {
		logger.info(StringDecoder.decode(204824));
		enqueue(new Event(Event.ESTABLISHED));
	}

	public void fireConnectionException(PacketStreamFactoryException ex) {
		logger.info(StringDecoder.decode(204772));
		enqueue(new Event(ex));
	}

	// ************ CONTROLE DA ESPERA ATIVA DE DESPACHO *******************

	public void stopEventDispatcher() {
		logger.info(StringDecoder.decode(204746));
		stopped = true;
		synchronized (pendingEvents) {
			// One notify is enough, since only the dispatch thread waits on pendingEvents.
			pendingEvents.notify();
		}
	}

	// ************ PRIVADOS ***********************

	private void enqueue(Event ev) {
		logger.info(StringDecoder.decode(204809) + ev);
		synchronized (this.pendingEvents) {
			// The dispatch loop holds this lock while delivering, so a fire call from another
			// thread waits for the current batch to end. A fire call from inside a callback
			// re-enters the lock, and its event is delivered in the same batch.
			this.pendingEvents.add(ev);
			this.pendingEvents.notifyAll();
		}
	}

	/**
	 * Roda até stopEventDispatcher() ser chamado.
	 */
	private void runDispatchLoop() {
		logger.info(StringDecoder.decode(204439));

		while (!stopped) {
			synchronized (this.pendingEvents) {
				while (pendingEvents.size() == 0 && !stopped) {
					try {
						logger.debug(StringDecoder.decode(204462));
						this.pendingEvents.wait();
					} catch (InterruptedException ex) {
						// ignora :D
					}
				}
				
				// After a stop, events still queued are never delivered.
				if (stopped) {
					break;
				}				
				
				// Every queued event is drained before the lock is released and the loop waits
				// again.
				while (pendingEvents.size() > 0) {
					// Retira evento da fila
					Event event = (Event) pendingEvents.remove(0);
					
					// A listener that throws ends delivery of that event to the remaining
					// listeners, but the loop goes on with the next event.
					try {
						dispatch(event);
					} catch (Exception ex) {
						logger.error(StringDecoder.decode(204481), ex);
					}
				}
			}
		}
	}

	private void dispatch(Event event) {
		logger.info(StringDecoder.decode(204506) + event + StringDecoder.decode(204516));
		synchronized (this.listeners) {
			// Iterates a copy, so a callback that adds or removes a listener does not disturb this
			// pass; the change applies from the next event. Order follows the HashSet, not
			// registration order.
			Iterator it = new ArrayList(this.listeners).iterator();
			while (it.hasNext()) {
				PacketStreamConnectionControllerListener listener = (PacketStreamConnectionControllerListener) it
						.next();
				switch (event.code) {
				case Event.ESTABLISHED:
					logger.debug(StringDecoder.decode(204527) + listener + StringDecoder.decode(33));
					listener.connectionEstablished();
					break;
				case Event.CLOSED:
					logger.debug(StringDecoder.decode(204580) + listener + StringDecoder.decode(33));
					listener.connectionClosed();
					break;
				case Event.EXCEPTION:
					logger.debug(StringDecoder.decode(204628) + listener + StringDecoder.decode(33));
					listener.connectionTryException(event.ex);
					break;
				default:
					logger.warn(StringDecoder.decode(204682));
				}
			}
		}
		logger.info(StringDecoder.decode(204719));
	}

	// ******************* CLASSE INTERNA *****************************

	private static class Event {

		public static final int ESTABLISHED = 0;
		public static final int CLOSED = 1;
		public static final int EXCEPTION = 2;

		/**
		 * ex is set only for EXCEPTION events and is null for the other codes.
		 */
		public final int code;
		public final PacketStreamFactoryException ex;

		public Event(int code) {
			this.code = code;
			this.ex = null;
		}

		public Event(PacketStreamFactoryException ex) {
			this.code = EXCEPTION;
			this.ex = ex;
		}
	}

}
