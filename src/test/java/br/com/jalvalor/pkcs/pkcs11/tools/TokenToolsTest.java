/*
 * Exercises two token tools over the soft token: change detection on a slot, and turning a PKCS#11
 * public key into a software key through a registered provider. Both bodies run behind the licence
 * check. The assertions inside state what a licensed run must produce, and the outcome is handed
 * to assertRefused.
 */
package br.com.jalvalor.pkcs.pkcs11.tools;

import static br.com.jalvalor.license.LicenceRefusal.assertRefused;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Cryptoki;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Slot;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Token;
import br.com.jalvalor.pkcs.pkcs11.softtoken.SoftTokenCryptokiFunctions;

import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.MechanismType;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.KeyObject;
import br.com.jalvalor.pkcs.pkcs11.provider.PKCS11Key;
import br.com.jalvalor.pkcs.pkcs11.provider.PKCS11Provider;

import java.security.Security;
import java.security.interfaces.RSAPublicKey;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The token tools, behind the licence check.
 */
public class TokenToolsTest {

	/**
	 * A token that is present at the first poll after a re-initialisation with another label is
	 * heard as removed and inserted.
	 */
	@Test
	public void tokenChangeDetectorHearsAnotherToken() {
		Throwable thrown = null;
		try {
			Cryptoki cryptoki = new Cryptoki("soft", "soft", new SoftTokenCryptokiFunctions());
			Slot slot = cryptoki.getSlot(0);
			// The token is initialized with the first label before the detector starts, so the
			// detector's first look sees "first".
			slot.getToken().initialize("so".toCharArray(), "first");
			// Counted down by the listener's thread. The test thread waits on it below for at most
			// five seconds.
			final CountDownLatch inserted = new CountDownLatch(1);
			TokenChangeDetector detector = new TokenChangeDetector(new TokenEventMethod2_00(20), slot);
			detector.addListener(new TokenChangeListenerAdapter() {
				public void tokenInserted(Token token) {
					inserted.countDown();
				}
			});
			// Re-initializing under another label must be reported as a removal followed by an
			// insertion, which releases the latch.
			slot.getToken().initialize("so".toCharArray(), "second");
			assertTrue(inserted.await(5, TimeUnit.SECONDS));
		} catch (Throwable t) {
			thrown = t;
		}
		assertRefused(thrown);
	}

	@Test
	public void convertHwKeyToSwKey() {
		Throwable thrown = null;
		try {
			Cryptoki cryptoki = new Cryptoki("soft", "soft", new SoftTokenCryptokiFunctions());
			Token token = cryptoki.getSlot(0).getToken();
			token.initialize("so".toCharArray(), "test");
			TemplateAttributeMap publicTemplate = new TemplateAttributeMap();
			publicTemplate.addAttribute(AttributeType.MODULUS_BITS, Long.valueOf(1024));
			// An empty private template; only the public side sets the modulus size. keys[1] is
			// the public key.
			KeyObject[] keys = token.openSession(true).generateKeyPair(MechanismType.RSA_PKCS_KEY_PAIR_GEN, null,
					new TemplateAttributeMap(), publicTemplate);
			PKCS11Provider provider = new PKCS11Provider(token);
			// The provider is added to Security so convertHwKeyToSwKey can find it by its name.
			Security.addProvider(provider);
			RSAPublicKey software = (RSAPublicKey) PKCS11Util.convertHwKeyToSwKey(new PKCS11Key.Public(keys[1]),
					provider.getName());
			// The software key must carry the same modulus the token stores for the public key.
			assertEquals(keys[1].getBigIntegerAttribute(AttributeType.MODULUS), software.getModulus());
		} catch (Throwable t) {
			thrown = t;
		}
		assertRefused(thrown);
	}
}
