package br.com.jalvalor.queue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Category;

/**
 * Carries messages between two queues and a packet stream: a send loop reads
 * the output read end, encodes each message and writes it as a packet, then
 * releases it, so a message is only dropped once it has been written; a
 * receive loop decodes each packet read and puts it in the input write end.
 * Both loops run on daemon threads from {@link #startCommunication()}.
 * <p>
 * The connector ends once: on {@link #closeCommunication()} or at the end of
 * the input stream its listeners get {@link
 * PacketStreamConnectorStatusListener#communicationClosed()}; on a stream or
 * codec error they get the matching error event instead. Either way both
 * streams are closed.
 */
public class PacketStreamConnector {

	private static final Category logger = Category.getInstance(PacketStreamConnector.class.getName());

	/**
	 * Pause between two looks at the output end when listeners are not
	 * allowed.
	 */
	private static final long POLL_DELAY = 100L;

	private final PacketInputStream in;
	private final PacketOutputStream out;
	private final QueueReadEnd outputEnd;
	private final QueueWriteEnd inputEnd;
	private final QueueMessagePacketFactory packetFactory;
	private final boolean allowListeners;
	private final boolean waitForClose;

	private final List listeners = new ArrayList();
	private QueueReadSynchronizer synchronizer;
	private Thread sendThread;
	private Thread receiveThread;
	private volatile boolean ended = false;

	/**
	 * @param in Stream the packets come from.
	 * @param out Stream the packets go to.
	 * @param outputEnd Messages read here are sent.
	 * @param inputEnd Messages received are put here.
	 * @param packetFactory Converts messages to packets and back.
	 * @param allowListeners If <tt>true</tt> the send loop waits for new
	 * messages through a listener on the output end; otherwise it polls it.
	 * @param waitForClose If <tt>true</tt> {@link #closeCommunication()} waits
	 * for both loops to end.
	 */
	public PacketStreamConnector(PacketInputStream in, PacketOutputStream out,
			QueueReadEnd outputEnd, QueueWriteEnd inputEnd,
			QueueMessagePacketFactory packetFactory, boolean allowListeners,
			boolean waitForClose) {
		this.in = in;
		this.out = out;
		this.outputEnd = outputEnd;
		this.inputEnd = inputEnd;
		this.packetFactory = packetFactory;
		this.allowListeners = allowListeners;
		this.waitForClose = waitForClose;
	}

	public void addStatusListener(PacketStreamConnectorStatusListener listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	/**
	 * Starts the send and receive loops and tells the listeners.
	 */
	public void startCommunication() {
		if (allowListeners) {
			synchronizer = new QueueReadSynchronizer(outputEnd);
		}
		String name = Thread.currentThread().getName();
		sendThread = new Thread(new Runnable() {
			public void run() {
				runSendLoop();
			}
		}, name + "-send");
		receiveThread = new Thread(new Runnable() {
			public void run() {
				runReceiveLoop();
			}
		}, name + "-receive");
		sendThread.setDaemon(true);
		receiveThread.setDaemon(true);
		fire(0, null);
		sendThread.start();
		receiveThread.start();
	}

	/**
	 * Stops both loops, closes the streams and tells the listeners, unless the
	 * connector has already ended.
	 */
	public void closeCommunication() {
		if (end()) {
			fire(1, null);
		}
		if (waitForClose) {
			join(sendThread);
			join(receiveThread);
		}
	}

	private void runSendLoop() {
		try {
			while (!ended) {
				QueueMessage message = nextMessage();
				if (message == null) {
					continue;
				}
				Packet packet;
				try {
					packet = packetFactory.encodeMessage(message);
				} catch (QueueMessageEncodingException e) {
					// The message can never be sent, so it is dropped.
					release();
					if (end()) {
						fire(4, e);
					}
					return;
				}
				out.writePacket(packet);
				release();
			}
		} catch (ClosedReadEndException e) {
			if (end()) {
				fire(1, null);
			}
		} catch (IOException e) {
			if (end()) {
				fire(2, e);
			}
		}
	}

	/**
	 * @return The next message to send, or <tt>null</tt> if none came before
	 * the poll delay or the end.
	 */
	private QueueMessage nextMessage() throws ClosedReadEndException {
		if (allowListeners) {
			QueueMessage message = synchronizer.readMessage();
			if (message == null && synchronizer.isClosed() && !ended) {
				// The output end itself was closed.
				throw new ClosedReadEndException(outputEnd);
			}
			return message;
		}
		QueueMessage message = outputEnd.readMessage();
		if (message == null) {
			try {
				Thread.sleep(POLL_DELAY);
			} catch (InterruptedException e) {
				// Looks again.
			}
		}
		return message;
	}

	private void release() throws ClosedReadEndException {
		if (allowListeners) {
			synchronizer.releaseMessage();
		} else {
			outputEnd.releaseMessage();
		}
	}

	private void runReceiveLoop() {
		try {
			while (!ended) {
				Packet packet = in.nextPacket();
				if (packet == null) {
					// End of stream: the peer closed.
					if (end()) {
						fire(1, null);
					}
					return;
				}
				try {
					inputEnd.putMessage(packetFactory.decodeMessage(packet));
				} catch (QueueMessageDecodingException e) {
					sendDecodingError(packet, e);
					if (end()) {
						fire(3, e);
					}
					return;
				}
			}
		} catch (IOException e) {
			if (end()) {
				fire(2, e);
			}
		}
	}

	/**
	 * Answers a packet that could not be decoded with the error message that
	 * the packet factory makes for it.
	 */
	private void sendDecodingError(Packet packet, QueueMessageDecodingException error) {
		try {
			QueueMessage message = packetFactory.generateErrorOnDecodingPacket(packet, error);
			if (message != null) {
				out.writePacket(packetFactory.encodeMessage(message));
			}
		} catch (Exception e) {
			logger.warn("The error message for an undecodable packet could not be sent", e);
		}
	}

	/**
	 * Marks the end, stops the loops and closes the streams.
	 * @return <tt>true</tt> for the first caller only.
	 */
	private boolean end() {
		synchronized (this) {
			if (ended) {
				return false;
			}
			ended = true;
		}
		if (synchronizer != null) {
			synchronizer.close(false);
		}
		try {
			in.close();
		} catch (IOException e) {
			logger.debug("Closing the packet input failed", e);
		}
		try {
			out.close();
		} catch (IOException e) {
			logger.debug("Closing the packet output failed", e);
		}
		return true;
	}

	/**
	 * @param event 0 opened, 1 closed, 2 I/O error, 3 decoding error, 4
	 * encoding error.
	 */
	private void fire(int event, Exception ex) {
		PacketStreamConnectorStatusListener[] current;
		synchronized (listeners) {
			current = new PacketStreamConnectorStatusListener[listeners.size()];
			listeners.toArray(current);
		}
		for (int i = 0; i < current.length; i++) {
			switch (event) {
				case 0:
					current[i].communicationOpened();
					break;
				case 1:
					current[i].communicationClosed();
					break;
				case 2:
					current[i].ioExceptionOcurred((IOException) ex);
					break;
				case 3:
					current[i].messageDecodingExceptionOcurred((QueueMessageDecodingException) ex);
					break;
				default:
					current[i].messageEncodingExceptionOcurred((QueueMessageEncodingException) ex);
			}
		}
	}

	private static void join(Thread thread) {
		if (thread == null || thread == Thread.currentThread()) {
			return;
		}
		try {
			thread.join(5000L);
		} catch (InterruptedException e) {
			// Stops waiting.
		}
	}

}
