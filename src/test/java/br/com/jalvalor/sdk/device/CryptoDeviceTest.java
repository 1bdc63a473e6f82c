package br.com.jalvalor.sdk.device;

import static br.com.jalvalor.license.LicenceRefusal.assertRefused;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.InputStream;

import org.junit.Test;

/**
 * The device entries.
 */
public class CryptoDeviceTest {

	/**
	 * The module is loaded through Cryptoki.load, which stops at the hidden system-property key; the
	 * failure comes back wrapped.
	 */
	@Test
	public void hsmDeviceStopsAtTheHiddenPropertyKey() {
		try {
			HSMCryptoDevice.getInstance(0, "/usr/lib/softhsm/libsofthsm2.so");
			fail("the module was loaded");
		} catch (CryptoDeviceException e) {
			assertTrue(e.getCause() instanceof NullPointerException);
			assertEquals("loadNativeLibrary", e.getCause().getStackTrace()[0].getMethodName());
		}
	}

	/**
	 * The key entry of a PKCS#12 file, read behind the licence check of the certificate parser.
	 */
	@Test
	public void genericDeviceReadsAPKCS12File() {
		Throwable thrown = null;
		try {
			InputStream in = getClass().getResourceAsStream("/sdk/device/tiny.p12");
			CryptoDevice device = GenericProviderCryptoDevice.getInstance("SUN", "PKCS12", null, in, "secret".toCharArray());
			CertificateAndKey[] keys = device.getUserCertificates();
			assertEquals(1, keys.length);
			assertEquals("signer", keys[0].getAlias());
		} catch (Throwable t) {
			thrown = t;
		}
		assertRefused(thrown);
	}
}
