/*
 * Exercises the queue tools: a packet link between two TCP controllers, single and priority pumps
 * between queues, a thread-pool filter, and the SSL packet stream factory. The link test uses a
 * packet factory that turns a message into a type-1 packet holding its identification bytes and
 * back. Several tests block on queue synchronizers or shared gates with bounded waits, backed by
 * JUnit timeouts.
 */
package br.com.jalvalor.queue.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.jalvalor.queue.ArrayListQueue;
import br.com.jalvalor.queue.Packet;
import br.com.jalvalor.queue.QueueMessage;
import br.com.jalvalor.queue.QueueMessageDecodingException;
import br.com.jalvalor.queue.QueueMessageEncodingException;
import br.com.jalvalor.queue.QueueMessageIdentification;
import br.com.jalvalor.queue.QueueMessagePacketFactory;
import br.com.jalvalor.queue.QueueReadSynchronizer;
import br.com.jalvalor.queue.QueueWriteEnd;
import br.com.jalvalor.queue.SimpleMessage;
import br.com.jalvalor.threadpool.ThreadPool;

import java.io.ByteArrayInputStream;
import java.net.ServerSocket;
import java.security.KeyPairGenerator;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.junit.Test;

/**
 * The pumps, the thread pool filter, the packet link over TCP and the SSL
 * packet streams.
 */
public class QueueToolsTest {

	/**
	 * PEM certificate parsed by the JDK X.509 factory in the SSL test, where it serves as both the
	 * own and the trusted certificate.
	 */
	private static final String CERTIFICATE = "-----BEGIN CERTIFICATE-----\n"
			+ "MIIBNjCB3aADAgECAghVsK4QmuvMczAKBggqhkjOPQQDAjAPMQ0wCwYDVQQDEwR0\n"
			+ "ZXN0MCAXDTI2MTIxNzExMjExMFoYDzIxMjYxMTIzMTEyMTEwWjAPMQ0wCwYDVQQD\n"
			+ "EwR0ZXN0MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEFQk31D6AhJh76CSEnmC7\n"
			+ "aJcLKgne0ZcSWpeCB1yTC980LQk0Ed4VLt/AfOWkBcLvuJYFJwkEAJ8x3WE7vrbm\n"
			+ "g6MhMB8wHQYDVR0OBBYEFB5U3X6bqQTviQw2NjDPTREgQsmCMAoGCCqGSM49BAMC\n"
			+ "A0gAMEUCIQCsd7aJA6b78sziv5o7atvIhBtQoNsPPtgbewHq4Dn0rwIgNaieOdrK\n"
			+ "aFfcpcWYLkRjO7TTnaow3vREJof/9bV/8Jo=\n"
			+ "-----END CERTIFICATE-----\n";

	/**
	 * A message that is only its identification.
	 */
	private static QueueMessage message(final byte[] id) {
		// Each call to getIdentification builds a new identification around the same id array.
		return new QueueMessage() {
			public QueueMessageIdentification getIdentification() {
				return new QueueMessageIdentification(id);
			}
		};
	}

	/**
	 * Sends a message as a packet of type 1 holding its identification.
	 */
	private static final QueueMessagePacketFactory PACKETS = new QueueMessagePacketFactory() {
		// Only type-1 packets decode; any other type throws, naming the type.
		public QueueMessage decodeMessage(Packet packet) throws QueueMessageDecodingException {
			if (packet.getType() != 1) {
				throw new QueueMessageDecodingException("type " + packet.getType());
			}
			return message(packet.getContent());
		}

		// A decoding error produces no message.
		public QueueMessage generateErrorOnDecodingPacket(Packet packet, QueueMessageDecodingException error) {
			return null;
		}

		// Encoding and decoding are inverse: an id of {1, 2, 3} goes out as packet type 1 with
		// content {1, 2, 3} and comes back as a message with that id.
		public Packet encodeMessage(QueueMessage message) {
			return new Packet(1, message.getIdentification().getId());
		}
	};

	/**
	 * Two controllers on 127.0.0.1 carry messages both ways; a 10000-byte
	 * message crosses whole.
	 */
	@Test(timeout = 30000)
	public void packetLinkCarriesMessagesBothWays() throws Exception {
		// Binding to port 0 lets the OS choose a free port; the probe is then closed so the server
		// controller can bind it.
		ServerSocket probe = new ServerSocket(0);
		int port = probe.getLocalPort();
		probe.close();
		ArrayListQueue serverOut = new ArrayListQueue("serverOut");
		ArrayListQueue serverIn = new ArrayListQueue("serverIn");
		ArrayListQueue clientOut = new ArrayListQueue("clientOut");
		ArrayListQueue clientIn = new ArrayListQueue("clientIn");
		PacketStreamConnectionController server = new PacketStreamConnectionController(
				serverOut.getQueueReadEnd(), serverIn.getQueueWriteEnd(),
				new ServerSocketPacketStreamFactory(port), PACKETS);
		PacketStreamConnectionController client = new PacketStreamConnectionController(
				clientOut.getQueueReadEnd(), clientIn.getQueueWriteEnd(),
				new SocketPacketStreamFactory("127.0.0.1", port), PACKETS);
		// The client retries every 100 ms, so it can connect even if the server is not listening
		// yet.
		client.setRetryDelay(100);
		server.connect();
		client.connect();

		// Filled with i cast to byte, so values wrap every 256 bytes; for example big[300] is 44.
		byte[] big = new byte[10000];
		for (int i = 0; i < big.length; i++) {
			big[i] = (byte) i;
		}
		clientOut.getQueueWriteEnd().putMessage(message(big));
		serverOut.getQueueWriteEnd().putMessage(message(new byte[] { 1, 2, 3 }));

		// Each side's incoming queue is waited on for up to 10 s for the message from the other
		// side.
		QueueMessage atServer = new QueueReadSynchronizer(serverIn.getQueueReadEnd()).readMessage(10000);
		QueueMessage atClient = new QueueReadSynchronizer(clientIn.getQueueReadEnd()).readMessage(10000);
		assertArrayEquals(big, atServer.getIdentification().getId());
		assertArrayEquals(new byte[] { 1, 2, 3 }, atClient.getIdentification().getId());
		assertEquals(PacketStreamConnectionController.STATUS_CONNECTED, client.getStatus());
		// Sent messages are released from the output queues.
		Thread.sleep(200);
		assertEquals(0, clientOut.getQueueReadEnd().getNumQueuedMessages());

		client.disconnect();
		server.disconnect();
		// The status must already read disconnected when disconnect returns.
		assertEquals(PacketStreamConnectionController.STATUS_DISCONNECTED, client.getStatus());
	}

	/**
	 * The pump carries a message; when its source closes while a message is
	 * being put, the pump thread ends instead of looping.
	 */
	@Test(timeout = 10000)
	public void queueConnectorStopsWhenTheSourceCloses() throws Exception {
		ArrayListQueue source = new ArrayListQueue("source");
		final Object gate = new Object();
		final Thread[] pump = new Thread[1];
		final boolean[] open = { false };
		// This target records the pump thread and blocks it inside putMessage until open[0] is
		// set, so the source can be closed mid-put.
		QueueWriteEnd target = new QueueWriteEnd() {
			public QueueMessage putMessage(QueueMessage message) {
				synchronized (gate) {
					pump[0] = Thread.currentThread();
					gate.notifyAll();
					while (!open[0]) {
						try {
							gate.wait();
						} catch (InterruptedException e) {
						}
					}
				}
				return message;
			}

			public String getName() {
				return "target";
			}
		};
		new QueueConnector(source.getQueueReadEnd(), target);
		source.getQueueWriteEnd().putMessage(new SimpleMessage());
		synchronized (gate) {
			while (pump[0] == null) {
				gate.wait(5000);
			}
		}
		// Closed while the pump is still held inside putMessage.
		source.getQueueReadEnd().close();
		// Gives the close time to take effect before the pump is let go.
		Thread.sleep(300);
		synchronized (gate) {
			open[0] = true;
			gate.notifyAll();
		}
		// Once released, the pump must end within 3 s instead of looping on the closed source.
		pump[0].join(3000);
		assertFalse(pump[0].isAlive());
	}

	/**
	 * A disconnect that comes before the pump thread has run closes the source.
	 */
	@Test(timeout = 10000)
	public void queueConnectorDisconnectedAtOnceClosesTheSource() throws Exception {
		// Repeated 20 times because the case depends on disconnect winning the race against the
		// new pump thread's start.
		for (int i = 0; i < 20; i++) {
			ArrayListQueue source = new ArrayListQueue("source");
			new QueueConnector(source.getQueueReadEnd(), new ArrayListQueue("target").getQueueWriteEnd()).disconnect(true);
			assertTrue(source.getQueueReadEnd().isClosed());
		}
	}

	/**
	 * Earlier queues of the list are drained first.
	 */
	@Test(timeout = 10000)
	public void priorityConnectorDrainsQueuesInListOrder() throws Exception {
		ArrayListQueue high = new ArrayListQueue("high");
		ArrayListQueue low = new ArrayListQueue("low");
		ArrayListQueue target = new ArrayListQueue("target");
		QueueMessage l1 = new SimpleMessage();
		QueueMessage h1 = new SimpleMessage();
		QueueMessage h2 = new SimpleMessage();
		low.getQueueWriteEnd().putMessage(l1);
		high.getQueueWriteEnd().putMessage(h1);
		high.getQueueWriteEnd().putMessage(h2);
		// Messages are already queued before the connector exists; the order of addQueue calls,
		// high before low, decides which queue drains first.
		PriorityQueueConnector connector = new PriorityQueueConnector(target.getQueueWriteEnd());
		connector.addQueue(high.getQueueReadEnd());
		connector.addQueue(low.getQueueReadEnd());

		QueueReadSynchronizer reader = new QueueReadSynchronizer(target.getQueueReadEnd());
		// h1 and h2 come first although l1 was put before them.
		assertSame(h1, reader.readMessage(5000));
		assertSame(h2, reader.readMessage(5000));
		assertSame(l1, reader.readMessage(5000));
		connector.disconnect(true);
		// With true, disconnect leaves the added read ends closed, as checked on high.
		assertTrue(high.getQueueReadEnd().isClosed());
	}

	@Test(timeout = 10000)
	public void threadPoolFilterHandsMessagesToAPoolThread() throws Exception {
		ArrayListQueue queue = new ArrayListQueue("pooled");
		ThreadPoolFilter filter = new ThreadPoolFilter("filter", new ThreadPool("pool", 2), queue.getQueueWriteEnd());
		QueueMessage message = new SimpleMessage();
		// The filter returns the message at once; a pool thread then puts it into the queue, so
		// the read below has to wait for it.
		assertSame(message, filter.putMessage(message));
		assertSame(message, new QueueReadSynchronizer(queue.getQueueReadEnd()).readMessage(5000));
	}

	/**
	 * The SSL packet stream opens the SSL socket, which the licence check
	 * refuses.
	 */
	@Test
	public void sslPacketStreamIsRefusedByTheLicence() throws Exception {
		// The PEM text is ASCII, so its bytes are taken as US-ASCII.
		X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
				.generateCertificate(new ByteArrayInputStream(CERTIFICATE.getBytes("US-ASCII")));
		// The private key is generated fresh for this test.
		SSLPacketStreamFactory factory = new SSLPacketStreamFactory(new X509Certificate[] { cert },
				new X509Certificate[] { cert }, KeyPairGenerator.getInstance("EC").generateKeyPair().getPrivate(),
				"127.0.0.1", 1, null, null);
		try {
			factory.newConnection();
			fail("the licence check must refuse");
		} catch (PacketStreamFactoryException e) {
			// The factory reports the failure as a PacketStreamFactoryException whose cause must
			// be a SecurityException.
			assertTrue(e.getCause() instanceof SecurityException);
		}
	}
}
