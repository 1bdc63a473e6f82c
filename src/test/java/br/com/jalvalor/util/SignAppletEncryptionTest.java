package br.com.jalvalor.util;

import static br.com.jalvalor.license.LicenceRefusal.assertRefused;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Encryption with the embedded key, behind the licence check of the j128 key.
 */
public class SignAppletEncryptionTest {

	@Test
	public void encryptsWithTheEmbeddedKey() {
		Throwable thrown = null;
		try {
			assertEquals(256, SignAppletEncryption.encrypt("secret".getBytes()).length);
		} catch (Throwable t) {
			thrown = t;
		}
		assertRefused(thrown);
	}
}
