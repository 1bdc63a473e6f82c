package br.com.jalvalor.pkcs.pkcs1.asn1;

import static br.com.jalvalor.license.LicenceRefusal.assertRefused;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateCrtKey;
import java.util.Arrays;

import org.junit.Test;

public class ASN1RSAPrivateCRTKeyTest {

	/**
	 * The nine integers of a JDK RSA key, encoded, must equal the PKCS#1 key that ends the JDK's
	 * PKCS#8 encoding, and decode back. The ASN.1 types run behind the licence check, which
	 * refuses.
	 */
	@Test
	public void crtKeyEncodesAsPKCS1() throws Exception {
		final KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(512);
		final RSAPrivateCrtKey jdkKey = (RSAPrivateCrtKey) generator.generateKeyPair().getPrivate();
		final byte[] pkcs8 = jdkKey.getEncoded();
		Throwable thrown = null;

		try {
			final ASN1RSAPrivateCRTKey key = new ASN1RSAPrivateCRTKey();
			key.setVersion(0).setModulus(jdkKey.getModulus()).setPublicExponent(jdkKey.getPublicExponent())
				.setPrivateExponent(jdkKey.getPrivateExponent()).setPrime1(jdkKey.getPrimeP())
				.setPrime2(jdkKey.getPrimeQ()).setExponent1(jdkKey.getPrimeExponentP())
				.setExponent2(jdkKey.getPrimeExponentQ()).setCoefficient(jdkKey.getCrtCoefficient());
			final byte[] encoded = key.getBytes();
			assertArrayEquals(Arrays.copyOfRange(pkcs8, pkcs8.length - encoded.length, pkcs8.length), encoded);

			final ASN1RSAPrivateCRTKey decoded = new ASN1RSAPrivateCRTKey();
			decoded.decode(encoded);
			assertTrue(jdkKey.getCrtCoefficient().equals(decoded.getCoefficient().getValue()));
		} catch (final Throwable t) {
			thrown = t;
		}

		assertRefused(thrown);
	}

}
