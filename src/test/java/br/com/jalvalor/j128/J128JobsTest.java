/*
 * Sets up a software PKCS#11 token with an RSA key pair and uses it through J128TokenProvider's
 * key store and cipher. It then builds the three IV parameter generators and checks that the
 * Windows personal key store cannot be made elsewhere. Each licensed step's throwable is kept and
 * must be the refusal.
 */
package br.com.jalvalor.j128;

import static br.com.jalvalor.license.LicenceRefusal.assertRefused;
import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeFalse;

import br.com.jalvalor.j128.mscapi.PersonalKeyStore;
import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.MechanismType;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Cryptoki;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Slot;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Token;
import br.com.jalvalor.pkcs.pkcs11.softtoken.SoftTokenCryptokiFunctions;

import java.security.AlgorithmParameterGenerator;
import java.security.Key;
import java.security.KeyStore;
import java.security.ProviderException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

import org.junit.Test;

/**
 * The j128 entries. All but the Windows key stores run behind the licence check, which refuses;
 * the assertions inside give the results a licensed run must have.
 */
public class J128JobsTest {

	/**
	 * The token's private key is found in the provider's key store by its label, and signs through
	 * the provider's cipher.
	 */
	@Test
	public void tokenProviderSignsWithTheTokenKey() {
		Throwable thrown = null;
		try {
			Cryptoki cryptoki = new Cryptoki("soft", "soft", new SoftTokenCryptokiFunctions());
			Slot slot = cryptoki.getSlot(0);
			Token token = slot.getToken();
			// The user PIN can be set only in a security officer session, so the officer logs in,
			// sets it and logs out before the user logs in to make keys.
			token.initialize("so".toCharArray(), "test");
			token.loginSo("so".toCharArray());
			token.initPIN("1234".toCharArray());
			token.logout();
			token.loginUser("1234".toCharArray());
			TemplateAttributeMap publicTemplate = new TemplateAttributeMap();
			publicTemplate.addAttribute(AttributeType.MODULUS_BITS, Long.valueOf(1024));
			TemplateAttributeMap privateTemplate = new TemplateAttributeMap();
			privateTemplate.addAttribute(AttributeType.LABEL, "signer");
			// A token object stays on the token after the session ends.
			privateTemplate.addAttribute(AttributeType.TOKEN, Boolean.TRUE);
			token.openSession(true).generateKeyPair(MechanismType.RSA_PKCS_KEY_PAIR_GEN, null, privateTemplate,
					publicTemplate);

			J128TokenProvider provider = new J128TokenProvider(slot);
			KeyStore store = KeyStore.getInstance("PKCS11", provider);
			store.load(null, null);
			// The alias names the object class and the label given in the private template.
			Key key = store.getKey("type:private,label:\"signer\"", null);
			Cipher cipher = Cipher.getInstance(key.getAlgorithm(), provider);
			cipher.init(Cipher.ENCRYPT_MODE, key);
			// A 1024-bit RSA key gives 128-byte output for a short input like this.
			assertEquals(128, cipher.doFinal("hello".getBytes()).length);
		} catch (Throwable t) {
			thrown = t;
		}
		assertRefused(thrown);
	}

	@Test
	public void ivParameterGenerators() {
		// One slot per generator, so each construction is tried even after another was refused.
		Throwable[] thrown = new Throwable[3];
		try {
			new IDEAParameterGeneratorSpi();
		} catch (Throwable t) {
			thrown[0] = t;
		}
		try {
			new RC2ParameterGeneratorSpi();
		} catch (Throwable t) {
			thrown[1] = t;
		}
		try {
			// AlgorithmParameterGenerator's constructor is protected, so an empty anonymous
			// subclass wraps the Spi directly without a provider lookup.
			AlgorithmParameterGenerator generator = new AlgorithmParameterGenerator(new TripleDESParameterGeneratorSpi(),
					null, "3DES") {
			};
			generator.init(64);
			// 64 bits make an 8-byte 3DES IV.
			assertEquals(8, generator.generateParameters().getParameterSpec(IvParameterSpec.class).getIV().length);
		} catch (Throwable t) {
			thrown[2] = t;
		}
		for (int i = 0; i < thrown.length; i++) {
			assertRefused(thrown[i]);
		}
	}

	/**
	 * The Windows key stores are handed on to the platform's, which exist on Windows only.
	 */
	@Test(expected = ProviderException.class)
	public void windowsKeyStoresExistOnWindowsOnly() {
		// Skipped on Windows, where the platform's store exists and no exception would come.
		assumeFalse(System.getProperty("os.name").toLowerCase().startsWith("windows"));
		new PersonalKeyStore();
	}
}
