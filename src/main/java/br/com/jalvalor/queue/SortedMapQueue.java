package br.com.jalvalor.queue;

import strings.StringDecoder;

import br.com.jalvalor.debug.Debug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Fila utilizando um {@link SortedMap TreeMap}, para poder manter um índice de
 * acesso por {@link QueueMessageIdentification ID} e por posição na fila.
 *
 * Esta implementação mantém as mensagens somente em memória, sem
 * persistência de dados.
 *
 */
public class SortedMapQueue implements Queue {

	/**
	 * Shared by all instances. It is read and incremented in one locked step, so the first unnamed
	 * queue gets suffix 1.
	 */
	private static int queueCount = 0;


	// ----------------------------------
	// --- QUEUE DECLARATION<->USE PART ---
	// ----------------------------------
	private SortedMap messages = new TreeMap(); // Data container
	private Map identifications = new HashMap(); // Message identification -> key in messages
	/**
	 * Must stay before listenerContainer. Field initializers run in text order, and that
	 * initializer passes this.readEnd to a constructor that rejects null.
	 */
	private ReadEnd readEnd = new ReadEnd();


	// Listener stuff
	private QueueReadEndListenerContainer listenerContainer = new QueueReadEndListenerContainer(this.readEnd);


	private WriteEnd writeEnd = new WriteEnd();
	private String name;


	/**
	 * Construtor sem argumentos. O nome da fila é formado por um prefixo
	 * fixo e por um contador incrementado a cada nova fila.
	 */
	public SortedMapQueue() {
		synchronized (SortedMapQueue.class) {
			queueCount++;
			this.name = StringDecoder.decode(208178) + queueCount;
		}
	}


	/**
	 * Cria uma nova fila baseada em mapas e utiliza o nome passado como
	 * parâmetro no argumento.
	 * @param name Nome da fila.
	 */
	public SortedMapQueue(String name) {
		// Named queues do not advance the unnamed-queue counter.
		Debug.checkParam(name!=null, StringDecoder.decode(22280));
		this.name = name;
	}


	public String getName() {
		return (this.name);
	}


	public QueueReadEnd getQueueReadEnd() {
		return (this.readEnd);
	}


	public QueueWriteEnd getQueueWriteEnd() {
		return (this.writeEnd);
	}


	// -----------------------------------
	// --- QUEUE IMPLEMENTATION PART ---
	// -----------------------------------
	protected class WriteEnd implements QueueWriteEnd {

		public QueueMessage putMessage(QueueMessage message) {
			Debug.checkParam(message != null, StringDecoder.decode(175000));

			synchronized (messages) {
				Long msgKey;

				// Each key is the last key plus one, so TreeMap order is insertion order. Example:
				// with keys 5 and 6 present the next key is 7; once the queue empties, numbering
				// restarts at 0.
				if (messages.size()>0) {
					Long lastKey = (Long)messages.lastKey();
					msgKey = new Long(lastKey.longValue()+1);
				} else {
					msgKey = new Long(0);
				}

				// Store the message
				messages.put(msgKey, message);
				// A later message with an equal identification replaces this mapping; the earlier
				// one is then reachable only by position.
				identifications.put(message.getIdentification(), msgKey);
			}

			// Notify listeners that a new message has been added
			listenerContainer.fireMessageArrived(message);

			return message;
		}

		public String getName() {
			return SortedMapQueue.this.name;
		}
	}


	protected class ReadEnd implements QueueReadEnd {


		/**
		 * Only reads and releases check this flag; the write end keeps accepting messages after
		 * close.
		 */
		private boolean closed=false;

		// Read ....................................................................................
		public QueueMessage readMessage() throws ClosedReadEndException {
			if (this.closed) throw new ClosedReadEndException(this);

			synchronized (messages) {
				if (messages.size()==0) return null;
				return (QueueMessage)messages.get( messages.firstKey() );
			}
		}

		public QueueMessage readMessage(int index) throws ClosedReadEndException {
			if (this.closed) throw new ClosedReadEndException(this);

			synchronized (messages) {
				// Walks the values in key order, so the cost is linear in the index. A negative
				// index matches no position and returns null.
				if (messages.size()<=index) return null;

				int loop = 0;
				Iterator iter = messages.values().iterator();
				while (iter.hasNext()) {
					QueueMessage msg = (QueueMessage)iter.next();
					if (loop==index) return msg;
					loop++;
				}

				return null;
			}
		}

		public QueueMessage readMessage(QueueMessageIdentification messageIdentification)
				throws ClosedReadEndException {
			Debug.checkParam(messageIdentification!=null, StringDecoder.decode(188879));
			if (this.closed) throw new ClosedReadEndException(this);

			// Locate the message
			synchronized (messages) {
				Long msgKey = (Long)identifications.get(messageIdentification);
				if (msgKey==null) return null;

				// Locate and return the message...
				return (QueueMessage)messages.get(msgKey);
			}
		}

		public QueueMessage[] readAllMessages() throws ClosedReadEndException {
			if (this.closed) throw new ClosedReadEndException(this);

			synchronized (messages) {
				QueueMessage[] messageArr = new QueueMessage[messages.size()];
				// A copy, so the array stays valid after the lock is released.
				messages.values().toArray(messageArr);
				return messageArr;
			}
		}

		public Iterator iterator()
				throws ClosedReadEndException {
			if (this.closed) throw new ClosedReadEndException(this);

			synchronized (messages) {
				// The iterator walks a copy taken under the lock, so puts and releases during the
				// walk do not alter it.
				return new ArrayList(messages.values()).iterator();
			}
		}


		// Release .........................................................................................
		public void releaseMessage() throws ClosedReadEndException {
			if (this.closed) throw new ClosedReadEndException(this);

			synchronized (messages) {
				// Releasing from an empty queue is reported through Debug.checkParam before
				// firstKey is reached.
				Debug.checkParam(messages.size()>0, StringDecoder.decode(208193));

				Long firstKey = (Long)messages.firstKey();
				QueueMessage msg = (QueueMessage)messages.remove(firstKey);
				if (firstKey.equals(identifications.get(msg.getIdentification())))
					identifications.remove(msg.getIdentification());
				// Only queues the event, so firing while holding the messages lock does not run
				// listener code here.
				listenerContainer.fireMessageReleased(msg);
			}
		}

		public boolean releaseMessage(QueueMessageIdentification messageIdentification)
				throws ClosedReadEndException {
			Debug.checkParam(messageIdentification!=null, StringDecoder.decode(188879));
			if (this.closed) throw new ClosedReadEndException(this);

			synchronized (messages) {
				// Locate the message
				Long msgKey = (Long)identifications.get(messageIdentification);
				if (msgKey==null) return false;

				QueueMessage msg = (QueueMessage)messages.remove(msgKey);
				identifications.remove(messageIdentification);
				listenerContainer.fireMessageReleased(msg);
				return true;
			}
		}


		// Status ............................................................................................
		public int getNumQueuedMessages() {
			synchronized (messages) {
				return messages.size();
			}
		}

		// Listener stuff ....................................................................................
		public void registerQueueReadEndListener(QueueReadEndListener listener) {
			Debug.checkParam(listener!=null, StringDecoder.decode(112251));
			listenerContainer.addListener(listener);
		}

		public void unregisterQueueReadEndListener(QueueReadEndListener listener) {
			Debug.checkParam(listener!=null, StringDecoder.decode(112251));
			listenerContainer.removeListener(listener);
		}


		// Closing ...........................................................................................
		public String getName() {
			return SortedMapQueue.this.name;
		}

		public void close() {
			if (this.closed) return; // is already closed
			// Messages are kept; getNumQueuedMessages still answers after close.
			this.closed = true;
			listenerContainer.fireReadEndClosed();
		}

		public boolean isClosed() {
			return this.closed;
		}
	}

}
