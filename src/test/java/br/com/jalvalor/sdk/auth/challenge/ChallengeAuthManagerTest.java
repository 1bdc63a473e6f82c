package br.com.jalvalor.sdk.auth.challenge;

import static br.com.jalvalor.license.LicenceRefusal.assertRefused;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.jalvalor.pkix.x509.X509CertificateImpl;
import br.com.jalvalor.sdk.certificate.CertificateVerifierTest;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;

import org.junit.Test;

public class ChallengeAuthManagerTest {

	/**
	 * A challenge is the Base64 form of as many random bytes as asked; two are never the same;
	 * fewer than one byte is refused.
	 */
	@Test
	public void generatesRandomChallenges() {
		ChallengeAuthManager manager = new ChallengeAuthManager(null, null);
		byte[] first = ChallengeAuthManager.decode(manager.generateChallange(32));
		byte[] second = ChallengeAuthManager.decode(manager.generateChallange(32));
		assertEquals(32, first.length);
		assertEquals(1, ChallengeAuthManager.decode(manager.generateChallange(1)).length);
		assertFalse(Arrays.equals(first, second));
		try {
			manager.generateChallange(0);
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	/**
	 * The client encrypts the challenge with its private key, and the server decrypts it with the
	 * certificate's key and then verifies the certificate. The certificate is decoded with the
	 * SDK's ASN.1 types, so the licence check refuses on both sides.
	 */
	@Test
	public void checksResponses() throws Exception {
		ChallengeAuthManager manager = new ChallengeAuthManager(null, null);
		String challenge = manager.generateChallange(20);
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair keys = generator.generateKeyPair();
		byte[] leaf = CertificateVerifierTest.resource("/certstore/leaf.der");
		Throwable thrown = null;
		try {
			manager.checkResponse(challenge, challenge, ChallengeAuthManager.encode(leaf));
		} catch (Throwable t) {
			thrown = t;
		}
		assertRefused(thrown);
		thrown = null;
		try {
			ChallengeAuthResponse response = manager.generateResponse(challenge, new X509CertificateImpl(leaf), keys.getPrivate(), "SunJCE");
			assertArrayEquals(leaf, ChallengeAuthManager.decode(response.getCertificate()));
			assertTrue(response.getResponse().length() > 0);
		} catch (Throwable t) {
			thrown = t;
		}
		assertRefused(thrown);
	}
}
