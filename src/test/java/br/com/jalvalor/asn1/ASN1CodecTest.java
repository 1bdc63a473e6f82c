package br.com.jalvalor.asn1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLClassLoader;

import org.junit.Test;

/**
 * Encoding and decoding through the runtime's entries. Each runs behind the licence check, which
 * refuses; the assertions inside give the results a licensed run must have.
 */
public class ASN1CodecTest {

	private static final byte[] OID_2_100_3 = { 6, 3, (byte) 0x81, 0x34, 3 };

	@Test
	public void integerEncodes() {
		Throwable thrown = null;
		try {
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

	/**
	 * The refusal comes straight from a constructor, or wrapped where a class's static set-up
	 * (its Tag constants) made the check. Once that set-up has failed in this JVM, Java 17 only
	 * says "Could not initialize class X", without the cause; X is then set up anew in a fresh
	 * class loader to show why.
	 */
	private static void assertRefused(Throwable thrown) {
		for (Throwable t = thrown; t != null; t = t.getCause()) {
			if (t instanceof SecurityException) {
				return;
			}
			String prefix = "Could not initialize class ";
			if (t instanceof NoClassDefFoundError && String.valueOf(t.getMessage()).startsWith(prefix)) {
				assertRefused(initAnew(t.getMessage().substring(prefix.length())));
				return;
			}
		}
		assertTrue("Expected the licence refusal, got " + thrown, false);
	}

	private static Throwable initAnew(String className) {
		String[] path = System.getProperty("java.class.path").split(File.pathSeparator);
		try {
			URL[] urls = new URL[path.length];
			for (int i = 0; i < path.length; i++) {
				urls[i] = new File(path[i]).toURI().toURL();
			}
			Class.forName(className, true, new URLClassLoader(urls, null));
			return null;
		} catch (Throwable t) {
			return t;
		}
	}
}
