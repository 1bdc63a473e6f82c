/*
 * Checks the RFC 3161 TCP framing: a 4-byte big-endian length that counts the flag byte plus the
 * value, then the flag, then the value. One test frames a query, sends it over a loopback socket
 * and lets TcpMessage.read choose the class by flag; the other feeds hand-made frames that must be
 * refused.
 */
package br.com.jalvalor.pkix.tsp.transport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import br.com.jalvalor.pkix.tsp.TSPDecodingException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

/**
 * RFC 3161 3.3 framing: length (flag and value), flag, value.
 */
public class TcpTsaMessageTest {

	@Test
	public void requestCrossesLoopbackSocket() throws Exception {
		byte[] query = read(getClass().getResourceAsStream("/pkix/tsp/request.tsq"));
		byte[] encoded = new TcpTsaMessage(query).getEncoded();
		// Bytes 0 to 3 rebuild the length big-endian; it counts the flag byte too, so a 60-byte
		// query gives 61.
		assertEquals(query.length + 1, ((encoded[0] & 0xFF) << 24) | ((encoded[1] & 0xFF) << 16)
				| ((encoded[2] & 0xFF) << 8) | (encoded[3] & 0xFF));
		assertEquals(TcpTsaMessage.FLAG, encoded[4]);

		ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		try {
			// The client writes and closes before accept; the queued connection keeps the bytes
			// until the server reads them.
			Socket client = new Socket("127.0.0.1", server.getLocalPort());
			client.getOutputStream().write(encoded);
			client.close();
			Socket accepted = server.accept();
			TcpMessage message = TcpMessage.read(accepted.getInputStream());
			accepted.close();
			assertEquals(TcpTsaMessage.class, message.getClass());
			assertArrayEquals(query, ((TcpTsaMessage) message).getMessage());
		} finally {
			server.close();
		}
	}

	@Test
	public void unknownFlagAndShortMessageAreRefused() throws Exception {
		try {
			// Length 2 covers flag 6 and one value byte, so the frame is whole and only the
			// unknown flag fails.
			TcpMessage.read(new ByteArrayInputStream(new byte[] { 0, 0, 0, 2, 6, 1 }));
			fail("flag 6 has no class");
		} catch (TSPDecodingException expected) {
		}
		try {
			// Length 9 claims eight value bytes after the flag, but only one follows, so reading
			// runs out.
			TcpMessage.read(new ByteArrayInputStream(new byte[] { 0, 0, 0, 9, 0, 1 }));
			fail("the value is cut short");
		} catch (TransportIOException expected) {
		}
	}

	private static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int b; (b = in.read()) >= 0;) {
			out.write(b);
		}
		return out.toByteArray();
	}
}
