/*
 * Checks INTEGER and OBJECT IDENTIFIER round trips, both through the byte-array entry points and
 * through Decoder and Encoder used directly; each body's outcome is kept in thrown and must be the
 * licence refusal.
 */
package br.com.jalvalor.asn1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static br.com.jalvalor.license.LicenceRefusal.assertRefused;

import java.math.BigInteger;

import org.junit.Test;

/**
 * Encoding and decoding through the runtime's entries. Each runs behind the licence check, which
 * refuses; the assertions inside give the results a licensed run must have.
 */
public class ASN1CodecTest {

	/**
	 * Arcs 2.100.3: the first two combine to 2*40+100 = 180, written in base 128 as 0x81 0x34
	 * (1*128 + 52), then 3; before them come tag 6 and length 3.
	 */
	private static final byte[] OID_2_100_3 = { 6, 3, (byte) 0x81, 0x34, 3 };

	@Test
	public void integerEncodes() {
		Throwable thrown = null;
		try {
			// Tag 2 is INTEGER, then one content byte holding 5.
			assertArrayEquals(new byte[] { 2, 1, 5 }, new ASN1Integer(5).getBytes());
		} catch (Throwable t) {
			thrown = t;
		}
		assertRefused(thrown);
	}

	@Test
	public void integerDecodes() {
		Throwable thrown = null;
		try {
			ASN1Integer value = new ASN1Integer();
			value.decode(new byte[] { 2, 1, 5 });
			assertEquals(BigInteger.valueOf(5), value.getValue());
		} catch (Throwable t) {
			thrown = t;
		}
		assertRefused(thrown);
	}

	@Test
	public void objectIdentifierDecodesFromDecoder() {
		Throwable thrown = null;
		try {
			ASN1ObjectIdentifier oid = new ASN1ObjectIdentifier();
			oid._decode(new Decoder(OID_2_100_3, 0, OID_2_100_3.length));
			assertEquals("2.100.3", oid.toString());
		} catch (Throwable t) {
			thrown = t;
		}
		assertRefused(thrown);
	}

	@Test
	public void objectIdentifierEncodesToEncoder() {
		Throwable thrown = null;
		try {
			byte[] buffer = new byte[OID_2_100_3.length];
			// The target wraps a buffer sized to the five expected bytes, so the array comparison
			// sees exactly what was written into it.
			Encoder encoder = new Encoder(new ByteArrayEncodingTarget(buffer));
			ASN1ObjectIdentifier oid = new ASN1ObjectIdentifier("2.100.3");
			oid._recalculateSize(encoder);
			oid._encode(encoder);
			assertArrayEquals(OID_2_100_3, buffer);
		} catch (Throwable t) {
			thrown = t;
		}
		assertRefused(thrown);
	}
}
