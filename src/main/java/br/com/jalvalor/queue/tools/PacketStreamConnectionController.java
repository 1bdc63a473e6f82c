/*
 * Keeps one packet-stream connection alive between two queue ends. A daemon thread sleeps while
 * the status is connected or disconnected. Once connect() sets connecting, it retries the factory
 * until a connection opens, the retry limit runs out or disconnect() intervenes. Each opened
 * connection becomes a PacketStreamConnector, and the inner status listener turns a close or error
 * back into connect() unless a disconnect was requested. Listeners learn of opened, closed and
 * failed attempts through a separate dispatch thread.
 */
package br.com.jalvalor.queue.tools;

import strings.StringDecoder;

import br.com.jalvalor.queue.PacketInputStream;
import br.com.jalvalor.queue.PacketOutputStream;
import br.com.jalvalor.queue.PacketStreamConnector;
import br.com.jalvalor.queue.PacketStreamConnectorStatusListener;
import br.com.jalvalor.queue.QueueMessageDecodingException;
import br.com.jalvalor.queue.QueueMessageEncodingException;
import br.com.jalvalor.queue.QueueMessagePacketFactory;
import br.com.jalvalor.queue.QueueReadEnd;
import br.com.jalvalor.queue.QueueWriteEnd;

import java.io.IOException;

import org.apache.log4j.Logger;

public class PacketStreamConnectionController {

	private static final Logger logger = Logger
			.getLogger(PacketStreamConnectionController.class);

	/**
	 * Status codes also index statusNames, so they must stay 0, 1 and 2.
	 */
	public static final int STATUS_CONNECTED = 0;
	public static final int STATUS_DISCONNECTED = 1;
	public static final int STATUS_CONNECTING = 2;

	/**
	 * As a retry limit, it means attempts never run out.
	 */
	public static final int UNLIMITED = -1;

	private static final String[] statusNames = new String[] { StringDecoder.decode(204974),
			StringDecoder.decode(204991), StringDecoder.decode(205011) };

	private QueueReadEnd outputEnd;
	private QueueWriteEnd inputEnd;
	private PacketStreamFactory factory;
	private final QueueMessagePacketFactory packetFactory;
	private boolean allowListeners;
	private boolean waitForClose;

	private volatile PacketStreamConnector connector;
	private volatile int status = STATUS_DISCONNECTED;
	private volatile int retryCountLimit = UNLIMITED;
	/**
	 * Pause in milliseconds between failed attempts, read again before each sleep.
	 */
	private volatile long retryDelay = 5000L;

	// ligada por disconnect(): o fechamento da comunicação ainda é avisado aos listeners
	private boolean disconnectRequested = false;

	/**
	 * Guards status changes and is the monitor the connection loop waits on while not connecting.
	 */
	private final Object statusLock = new Object();
	/**
	 * Held for a whole attempt, so a factory set by setPacketStreamFactory only applies from the
	 * next attempt on.
	 */
	private final Object factoryLock = new Object();
	/**
	 * Held by the loop during a round of attempts; blockedDisconnect and reconnect acquire it to
	 * wait for that round to end.
	 */
	private final Object connectionLock = new Object();

	private final PacketStreamListenerManager listenerManager = new PacketStreamListenerManager();
	private final PacketStreamConListener connectionListener = new PacketStreamConListener();

	public PacketStreamConnectionController(QueueReadEnd outputEnd,
			QueueWriteEnd inputEnd, PacketStreamFactory factory, QueueMessagePacketFactory packetFactory) {
		this(outputEnd, inputEnd, factory, packetFactory, true, false);
	}

	public PacketStreamConnectionController(QueueReadEnd outputEnd,
			QueueWriteEnd inputEnd, PacketStreamFactory factory,
			QueueMessagePacketFactory packetFactory, boolean allowListeners,
			boolean waitForClose) {
		this.outputEnd = outputEnd;
		this.inputEnd = inputEnd;
		this.factory = factory;
		this.packetFactory = packetFactory;
		this.allowListeners = allowListeners;
		this.waitForClose = waitForClose;

		// The loop thread takes the caller's thread name plus a fixed suffix; as a daemon it does
		// not keep the JVM running.
		String name = Thread.currentThread().getName();
		Thread connectLoopThread = new Thread(new Runnable() {
			public void run() {
				startConnectionLoop();
			}
		}, name + StringDecoder.decode(207907));
		connectLoopThread.setDaemon(true);
		connectLoopThread.start();
	}

	public void setPacketStreamFactory(PacketStreamFactory fact) {
		synchronized (factoryLock) {
			this.factory = fact;
		}
	}

	public void connect() {
		logger.info(StringDecoder.decode(207899));

		// Cleared even if already connected or connecting, so communicationClosed stops treating a
		// later close outside the connected state as requested.
		this.disconnectRequested = false;

		synchronized (statusLock) {
			// Calling connect while connected or connecting changes nothing; otherwise the notify
			// wakes the loop waiting on statusLock.
			if (this.status == STATUS_CONNECTED)
				return;
			if (this.status == STATUS_CONNECTING)
				return;
			setStatus(STATUS_CONNECTING);
			statusLock.notifyAll();
		}
	}

	public void disconnect() {
		logger.info(StringDecoder.decode(207888));
		synchronized (statusLock) {
			if (status == STATUS_DISCONNECTED)
				return;
			// Status turns disconnected before the connector is closed, so the resulting
			// communicationClosed callback only notifies and does not reconnect.
			setStatus(STATUS_DISCONNECTED);
			disconnectRequested = true;
			if (connector != null) {
				connector.closeCommunication();
			}
			statusLock.notifyAll();
		}
	}

	public void blockedDisconnect() {
		logger.info(StringDecoder.decode(207777));
		disconnect();
		logger.debug(StringDecoder.decode(207806));
		// The empty block returns only once the loop releases connectionLock, that is, when the
		// current round of attempts has ended.
		synchronized (connectionLock) {
			// espera o loop de conexão liberar o lock
		}
		logger.debug(StringDecoder.decode(207858));
	}

	/**
	 * Desconecta e volta a conectar assim que o loop de conexão libera o
	 * lock.
	 */
	public void reconnect() {
		logger.debug(StringDecoder.decode(207734));
		disconnect();
		// connect runs while this thread holds connectionLock, so the loop thread it wakes cannot
		// begin a new round until reconnect returns.
		synchronized (connectionLock) {
			connect();
		}
		logger.debug(StringDecoder.decode(207755));
	}

	public void addListener(PacketStreamConnectionControllerListener listener) {
		logger.info(StringDecoder.decode(204911) + listener);
		listenerManager.addListener(listener);
	}

	public void removeListener(
			PacketStreamConnectionControllerListener listener) {
		logger.info(StringDecoder.decode(204891) + listener);
		listenerManager.removeListener(listener);
	}

	public int getStatus() {
		return this.status;
	}

	public int getRetryCountLimit() {
		return this.retryCountLimit;
	}

	public void setRetryCountLimit(int retryCountLimit) {
		this.retryCountLimit = retryCountLimit;
	}

	public void setInputEnd(QueueWriteEnd inputEnd) {
		this.inputEnd = inputEnd;
	}

	public void setOutputEnd(QueueReadEnd outputEnd) {
		this.outputEnd = outputEnd;
	}

	public long getRetryDelay() {
		return this.retryDelay;
	}

	public void setRetryDelay(long retryDelay) {
		this.retryDelay = retryDelay;
	}

	// ************* privados ***************************+

	private void setStatus(int status) {
		logger.info(StringDecoder.decode(205029) + statusNames[status]);
		this.status = status;
	}

	private void startConnectionLoop() {
		logger.info(StringDecoder.decode(205042));

		// Runs for the life of the process: each pass waits for connecting status, then runs one
		// round of attempts under connectionLock.
		while (true) {
			synchronized (statusLock) {
				// Waiting in a loop sends spurious wake-ups and notifies for other changes back to
				// waiting.
				while (status == STATUS_DISCONNECTED
						|| status == STATUS_CONNECTED) {
					logger.info(StringDecoder.decode(205062));
					try {
						statusLock.wait();
					} catch (InterruptedException e) {
						// ignora :D
					}
				}
			}

			logger.info(StringDecoder.decode(205094));

			// STATUS_CONNECTING
			int numero_de_faltas = 0;
			synchronized (connectionLock) {
				while (status == STATUS_CONNECTING) {
					// faz a conexão em si
					synchronized (factoryLock) {
						try {
							factory.newConnection();
							newConnection();
							// newConnection either marks the status connected or discards the
							// streams after a disconnect, and in both cases the round ends here.
							break;
						} catch (PacketStreamFactoryException e) {
							// falhou ao conectar...
							listenerManager.fireConnectionException(e);
						}
					}

					// conta as tentativas para o limite de retentativas
					numero_de_faltas++;

					synchronized (statusLock) {
						// The limit counts retries after the first failure: with a limit of 2,
						// failures 1 and 2 retry and failure 3 gives up (3 > 2); with 0 the first
						// failure gives up.
						if (retryCountLimit != UNLIMITED
								&& numero_de_faltas > retryCountLimit) {
							setStatus(STATUS_DISCONNECTED);
							logger.info(StringDecoder.decode(205132));
							listenerManager.fireConnectionClosed();
							break;
						}
					}

					try {
						// The sleep runs outside every lock except connectionLock, and a
						// disconnect during it is seen by the loop condition after the delay.
						Thread.sleep(this.retryDelay);
					} catch (InterruptedException e) {
						// ignora :D
					}
				}
			}
		}
	}

	private void newConnection() {
		logger.info(StringDecoder.decode(205201));
		// Called under factoryLock right after factory.newConnection() succeeded, so both streams
		// come from that connection.
		PacketInputStream in = factory.getPacketInputStream();
		PacketOutputStream out = factory.getPacketOutputStream();

		// cria uma nova conexão
		connector = new PacketStreamConnector(in, out, outputEnd,
				inputEnd, packetFactory, allowListeners, waitForClose);

		// escuta os eventos que precisa para reconectar
		connector.addStatusListener(connectionListener);

		// marca como conectado
		synchronized (statusLock) {
			if (status != STATUS_CONNECTING) {
				// disconnect() came during the attempt: the new streams are closed unused
				connector = null;
				try {
					in.close();
					out.close();
				} catch (IOException e) {
					logger.debug("Closing the unused connection failed", e);
				}
				return;
			}
			// Connected is set before startCommunication, so a close reported while starting finds
			// STATUS_CONNECTED and leads to a reconnect.
			setStatus(STATUS_CONNECTED);
		}

		// inicia a nova conexão
		connector.startCommunication();

		// The event is only queued; listeners receive it on the manager's dispatch thread.
		listenerManager.fireConnectionEstablished();
	}

	// ****************** classe interna *************************

	private class PacketStreamConListener implements
			PacketStreamConnectorStatusListener {

		private Logger logger = Logger.getLogger(getClass());

		public void communicationOpened() {
			// nada a fazer
			logger.info(StringDecoder.decode(208060));
		}

		/**
		 * I/O, decoding and encoding errors are all handled as a closed communication.
		 */
		public void ioExceptionOcurred(IOException ex) {
			logger.info(StringDecoder.decode(208033));
			communicationClosed();
		}

		public void messageDecodingExceptionOcurred(
				QueueMessageDecodingException ex) {
			logger.info(StringDecoder.decode(207983));
			communicationClosed();
		}

		public void messageEncodingExceptionOcurred(
				QueueMessageEncodingException ex) {
			logger.info(StringDecoder.decode(207935));
			communicationClosed();
		}

		public void communicationClosed() {
			logger.info(StringDecoder.decode(208091));
			synchronized (statusLock) {
				// An unexpected close while connected notifies listeners and calls connect(),
				// putting the loop back into retrying; a close after disconnect() only notifies.
				if (status == STATUS_CONNECTED) {
					// chama connect
					connector = null;
					setStatus(STATUS_DISCONNECTED);
					logger.debug(StringDecoder.decode(208122));
					listenerManager.fireConnectionClosed();
					logger.debug(StringDecoder.decode(208158));
					connect();
				} else if (disconnectRequested) {
					connector = null;
					logger.debug(StringDecoder.decode(208122));
					listenerManager.fireConnectionClosed();
				}
			}
		}
	}
}
