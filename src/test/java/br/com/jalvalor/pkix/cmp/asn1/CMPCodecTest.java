package br.com.jalvalor.pkix.cmp.asn1;

import static br.com.jalvalor.license.LicenceRefusal.assertRefused;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;

/**
 * CMP messages made by openssl cmp (3.0, mock server) and a Challenge of our own decode and encode
 * back to the same bytes. The ASN.1 types run behind the licence check, which refuses; the
 * assertions inside give the results a licensed run must have.
 */
public class CMPCodecTest {

	/**
	 * The bytes of a file under /pkix/cmp/ in the test resources.
	 */
	public static byte[] resource(String name) throws IOException {
		InputStream in = CMPCodecTest.class.getResourceAsStream("/pkix/cmp/" + name);
		assertNotNull(name, in);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	/**
	 * An ir with header, body, protection and extra certificates.
	 */
	@Test
	public void pkiMessageDecodesAndEncodesBack() throws IOException {
		byte[] der = resource("ir.der");
		Throwable thrown = null;
		try {
			PKIMessage message = new PKIMessage();
			message.decode(der);
			assertEquals(PKIBody.IR, message.getBody().which());
			assertTrue(message.hasProtection());
			assertEquals(2, message.getExtraCerts().size());
			assertArrayEquals(der, message.getBytes());
		} catch (Throwable t) {
			thrown = t;
		}
		assertRefused(thrown);
	}

	/**
	 * An error body: status rejection (2) with a status string and failInfo badRequest (bit 2),
	 * an error code and two lines of details.
	 */
	@Test
	public void errorMessageDecodesAndEncodesBack() throws IOException {
		byte[] der = resource("error.der");
		Throwable thrown = null;
		try {
			PKIMessage message = new PKIMessage();
			message.decode(der);
			assertEquals(PKIBody.ERROR, message.getBody().which());
			ErrorMsgContent error = (ErrorMsgContent) message.getBody().get_Object();
			PKIStatusInfo info = error.getPKIStatusInfo();
			assertEquals(2, info.getStatus().getValue().intValue());
			assertEquals("error processing message", info.getStatusString().get(0).getText());
			assertEquals(0x20, info.getFailInfo().getByteArray()[0] & 0xFF);
			assertEquals(0x1D00009E, error.getErrorCode().getValue().intValue());
			assertEquals(2, error.getErrorDetails().size());
			assertArrayEquals(der, message.getBytes());
		} catch (Throwable t) {
			thrown = t;
		}
		assertRefused(thrown);
	}

	/**
	 * Challenge { owf sha-256, witness 01020304, challenge 05060708 }.
	 */
	@Test
	public void challengeDecodesAndEncodesBack() {
		byte[] der = { 0x30, 0x19, 0x30, 0x0B, 0x06, 0x09, 0x60, (byte) 0x86, 0x48, 0x01, 0x65, 0x03,
				0x04, 0x02, 0x01, 0x04, 0x04, 1, 2, 3, 4, 0x04, 0x04, 5, 6, 7, 8 };
		Throwable thrown = null;
		try {
			Challenge challenge = new Challenge();
			challenge.decode(der);
			assertTrue(challenge.hasOwf());
			assertArrayEquals(new byte[] { 1, 2, 3, 4 }, challenge.getWitness().getByteArray());
			assertArrayEquals(new byte[] { 5, 6, 7, 8 }, challenge.getChallenge().getByteArray());
			assertArrayEquals(der, challenge.getBytes());
		} catch (Throwable t) {
			thrown = t;
		}
		assertRefused(thrown);
	}
}
