package br.com.jalvalor.queue;

import strings.StringDecoder;

import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Category;

/**
 * Counts the messages sent to another queue. Registered listeners are
 * notified from a separate thread whenever the message count changes.
 *
 */
public class QueueWriteEndCountFilter implements QueueWriteEnd {

	private static final Category logger =
		Category.getInstance( QueueWriteEndCountFilter.class.getName() );


	// The queue data is sent to.
	private final QueueWriteEnd target;

	// The count of messages sent to the target queue until now.
	private volatile long messageCount = 0;

	// Listeners that will be notified.
	private final Set listeners = new HashSet();

	// True if the count changed since the last notification.
	private boolean countChanged;

	// True if this filter has been closed.
	private boolean closed = false;


	/**
	 * Create a new QueueWriteEndCountFilter.
	 * @param target The queue data is directed to.
	 */
	public QueueWriteEndCountFilter(QueueWriteEnd target) {
		this.target = target;

		String threadName = Thread.currentThread().getName();
		// One daemon thread per filter, running the notification loop until close.
		Thread notifyThread = new Thread(new Runnable() {
			public void run() {
				notifyListeners();
			}
		}, threadName + StringDecoder.decode(208298));
		notifyThread.setDaemon(true);
		notifyThread.start();
	}


	/**
	 * Insere a mensagem na fila.
	 *
	 * @param message A mensagem a ser colocada na fila.
	 *
	 * @return A mensagem inserida na fila.
	 */
	public QueueMessage putMessage(QueueMessage message) {
		// After close, messages are neither forwarded nor counted, but are returned as if they had
		// been put.
		if (this.closed) {
			logger.info(StringDecoder.decode(208241));
			return message;
		}

		QueueMessage result = this.target.putMessage(message);

		synchronized (this.listeners) {
			// Counted only after the target accepted the message; if the target throws, the count
			// stays unchanged.
			++this.messageCount;
			// Changes coalesce: three puts before the thread wakes produce a single
			// countChanged(3).
			this.countChanged = true;
			this.listeners.notifyAll();
		}

		return result;
	}


	/**
	 * Retorna o nome da fila.
	 *
	 * @return Um String identificando essa fila.
	 */
	public String getName() {
		return this.target.getName();
	}


	/**
	 * Retorna o contador de mensages.
	 * @return Número de mensagens.
	 */
	public long getMessageCount() {
		// volatile, so it can be read without the lock.
		return this.messageCount;
	}


	/**
	 * Adiciona um listener do contador.
	 * @param listener Listener a ser adicionado.
	 */
	public void addListener(QueueWriteEndCountFilterListener listener) {
		synchronized (this.listeners) {
			this.listeners.add( listener );
		}
	}


	/**
	 * Remove um listener do contador.
	 * @param listener Listener a ser removido.
	 */
	public void removeListener(QueueWriteEndCountFilterListener listener) {
		synchronized (this.listeners) {
			this.listeners.remove( listener );
		}
	}


	/**
	 * Fecha o filtro da fila.
	 */
	public void close() {
		if (this.closed) {
			return; // Already closed
		}

		this.closed = true;
		logger.info(StringDecoder.decode(208227));

		synchronized (this.listeners) {
			// notify is enough because only the notification thread waits on this set.
			this.listeners.notify();
		}
	}


	/**
	 * Executa o loop de notificação dos listeners.
	 */
	private void notifyListeners() {
		while (true) {
			QueueWriteEndCountFilterListener[] currentListeners;
			// Wait until notification should be sent.
			long currentCount;
			synchronized (this.listeners) {
				while ( !this.countChanged && !this.closed ) {
					try {
						this.listeners.wait();
					} catch ( InterruptedException e ) {
						// Ignored, keeps waiting.
					}
				}
				// Closed is checked first, so a count change still pending at close is not
				// delivered.
				if (this.closed) {
					break;
				} else {
					this.countChanged = false;
					currentListeners = new QueueWriteEndCountFilterListener[this.listeners.size()];
					this.listeners.toArray(currentListeners);
					currentCount = this.messageCount;
				}
			}

			for (int i = 0; i<currentListeners.length; ++i)	{
				try {
					// Called outside the lock on a snapshot. An exception is logged so that one
					// listener cannot stop delivery to the rest or end the thread.
					currentListeners[i].countChanged(currentCount);
				} catch ( Exception e ) {
					logger.warn(StringDecoder.decode(208209), e);
				}
			}
		}

		logger.debug(StringDecoder.decode(189731));
	}
}
