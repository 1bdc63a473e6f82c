/*
 * Drives the Cryptoki object layer and the raw CryptokiFunctions interface over the in-memory soft
 * token. Each flow follows the PKCS#11 order: initialize, init the token with an SO PIN, log in as
 * SO, set the user PIN, log out, then log in as user before any key work. The jcryptoki flow runs
 * behind the licence check. The raw-function tests assert sensitive-key rules, that PINs stay out
 * of the log, and that a collected log filter does not uninitialize the module it wraps.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import static br.com.jalvalor.license.LicenceRefusal.assertRefused;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.CryptokiFunctions;
import br.com.jalvalor.pkcs.pkcs11.Handle;
import br.com.jalvalor.pkcs.pkcs11.MechanismType;
import br.com.jalvalor.pkcs.pkcs11.ObjectClass;
import br.com.jalvalor.pkcs.pkcs11.OpenSessionFlags;
import br.com.jalvalor.pkcs.pkcs11.ReturnValue;
import br.com.jalvalor.pkcs.pkcs11.SessionHandle;
import br.com.jalvalor.pkcs.pkcs11.SlotId;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttribute;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;
import br.com.jalvalor.pkcs.pkcs11.UserType;
import br.com.jalvalor.pkcs.pkcs11.softtoken.SoftTokenCryptokiFunctions;

import java.io.StringWriter;
import java.lang.ref.WeakReference;

import javax.crypto.Cipher;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

/**
 * The library entries: loading a native module, and a token's life through Cryptoki over the soft
 * token. The second runs behind the licence check, which refuses; the assertions inside give the
 * results a licensed run must have.
 */
public class CryptokiJobsTest {

	/**
	 * The native path reads the operating system's name under a hidden system-property key, which is
	 * not set in this build.
	 */
	@Test
	public void loadStopsAtTheHiddenPropertyKey() throws Exception {
		// The only accepted failure is a NullPointerException raised directly in
		// loadNativeLibrary. A different exception, or one raised elsewhere, fails the test.
		try {
			Cryptoki.load("softhsm2", "softhsm2");
			fail("the native library was loaded");
		} catch (NullPointerException e) {
			assertEquals("loadNativeLibrary", e.getStackTrace()[0].getMethodName());
		}
	}

	@Test
	public void tokenSessionsObjectsKeysSignaturesAndCiphers() {
		Throwable thrown = null;
		try {
			Cryptoki cryptoki = new Cryptoki("soft", "soft", new SoftTokenCryptokiFunctions());
			Token token = cryptoki.getSlot(0).getToken();
			assertFalse(token.isRemoved());
			// The token must be initialized and a user PIN set before loginUser can succeed. The
			// SO session is closed with logout first.
			token.initialize("so-pin".toCharArray(), "test");
			token.loginSo("so-pin".toCharArray());
			token.initPIN("1234".toCharArray());
			token.logout();
			token.loginUser("1234".toCharArray());
			assertTrue(token.isLoggedUser());

			Session session = token.openSession(true);
			TemplateAttributeMap publicTemplate = new TemplateAttributeMap();
			publicTemplate.addAttribute(AttributeType.LABEL, "public");
			publicTemplate.addAttribute(AttributeType.TOKEN, Boolean.TRUE);
			publicTemplate.addAttribute(AttributeType.MODULUS_BITS, Long.valueOf(1024));
			TemplateAttributeMap privateTemplate = new TemplateAttributeMap();
			privateTemplate.addAttribute(AttributeType.LABEL, "private");
			privateTemplate.addAttribute(AttributeType.TOKEN, Boolean.TRUE);
			// The private template comes before the public one. The returned array holds the
			// private key at index 0 and the public key at index 1.
			KeyObject[] keys = session.generateKeyPair(MechanismType.RSA_PKCS_KEY_PAIR_GEN, null,
					privateTemplate, publicTemplate);
			assertEquals("public", keys[1].getLabel());
			// Object class 3 is the PKCS#11 private-key class. Exactly one private key is on the
			// token after generation, because TOKEN was true.
			assertEquals(1, token.getObjectStore().getObjects(new ObjectClass(3L)).length);

			byte[] data = "hello".getBytes();
			// Signs with the private key and verifies with the public key, using the same RSA_PKCS
			// mechanism.
			byte[] signature = session.getSignOperation(SignOperation.MODE_SIGN, MechanismType.RSA_PKCS, keys[0], null)
					.singleOperationSign(data, 0, data.length);
			assertTrue(session.getSignOperation(SignOperation.MODE_VERIFY, MechanismType.RSA_PKCS, keys[1], null)
					.singleOperationVerify(data, 0, data.length, signature));

			byte[] encrypted = session.getCipherOperation(Cipher.ENCRYPT_MODE, MechanismType.RSA_PKCS, keys[1], null)
					.singleOperation(data, 0, data.length);
			CipherOperation decrypt = session.getCipherOperation(Cipher.DECRYPT_MODE, MechanismType.RSA_PKCS, keys[0], null);
			byte[] out = new byte[2 + data.length];
			// The plaintext is written starting at offset 2 of out, so the first two bytes stay
			// zero. doFinal reports the five plaintext bytes.
			decrypt.update(encrypted, 0, encrypted.length, out, 2, 0);
			assertEquals(data.length, decrypt.doFinal(out, 2, data.length));
			assertArrayEquals("\0\0hello".getBytes(), out);

			TemplateAttributeMap certificate = new TemplateAttributeMap();
			// Class 1 is the PKCS#11 certificate class, and certificate type 0 is X.509. A
			// certificate created this way is not marked trusted.
			certificate.addAttribute(AttributeType.CLASS, Long.valueOf(1L));
			certificate.addAttribute(AttributeType.CERTIFICATE_TYPE, Long.valueOf(0L));
			CryptokiObject created = token.getObjectStore().createObject(certificate);
			assertFalse(new CertificateObject(token, created.getHandle()).isTrusted());
			token.logout();
		} catch (Throwable t) {
			thrown = t;
		}
		// The Throwable caught above, or null if the block completed, is what assertRefused
		// checks.
		assertRefused(thrown);
	}

	/**
	 * A private key generated sensitive and unextractable stays so: neither flag can be turned
	 * back, and its private exponent stays hidden.
	 */
	@Test
	public void generatedPrivateKeyStaysSensitive() {
		// Uses the CryptokiFunctions interface directly, with string PINs and handle objects
		// instead of the Token wrapper. The login result is checked because the later calls need a
		// user session.
		CryptokiFunctions functions = new SoftTokenCryptokiFunctions();
		functions.initialize();
		functions.initToken(new SlotId(0L), "so-pin", "test");
		OpenSessionFlags flags = new OpenSessionFlags();
		flags.setReadWrite();
		SessionHandle session = functions.openSession(new SlotId(0L), flags).getHandle();
		functions.login(session, UserType.SYSTEM_OPERATOR, "so-pin");
		functions.initPIN(session, "1234");
		functions.logout(session);
		assertEquals(ReturnValue.OK, functions.login(session, UserType.USER, "1234").getValue());
		Handle key = functions.generateKeyPair(session, MechanismType.RSA_PKCS_KEY_PAIR_GEN, null,
				new TemplateAttribute[] { new TemplateAttribute(AttributeType.MODULUS_BITS, Long.valueOf(1024)) },
				new TemplateAttribute[0]).getPrivateKeyHandle();

		// SENSITIVE may not be turned back to false, so the module answers ATTRIBUTE_READ_ONLY
		// instead of changing it.
		assertEquals(ReturnValue.ATTRIBUTE_READ_ONLY, functions.setAttributeValue(session, key,
				new TemplateAttribute[] { new TemplateAttribute(AttributeType.SENSITIVE, Boolean.FALSE) }).getValue());
		assertEquals(ReturnValue.ATTRIBUTE_READ_ONLY, functions.setAttributeValue(session, key,
				new TemplateAttribute[] { new TemplateAttribute(AttributeType.EXTRACTABLE, Boolean.TRUE) }).getValue());
		// A null-valued PRIVATE_EXPONENT asks for the value. A sensitive key refuses with
		// ATTRIBUTE_SENSITIVE.
		assertEquals(ReturnValue.ATTRIBUTE_SENSITIVE, functions.getAttributeValue(session, key,
				new TemplateAttribute[] { new TemplateAttribute(AttributeType.PRIVATE_EXPONENT, null) }).getValue());
	}

	/**
	 * The debugging filter writes each call and its result, but no PIN.
	 */
	@Test
	public void logFilterWritesNoPin() {
		StringWriter log = new StringWriter();
		WriterAppender appender = new WriterAppender(new SimpleLayout(), log);
		// Captures the output of the filter's own logger at INFO. The appender is removed in
		// finally so it does not collect output from other tests.
		Logger logger = Logger.getLogger(CryptokiFunctionsLogFilter.class.getName());
		logger.addAppender(appender);
		logger.setLevel(Level.INFO);
		try {
			CryptokiFunctions functions = new CryptokiFunctionsLogFilter(new SoftTokenCryptokiFunctions());
			functions.initialize();
			// A result of 0 is CKR_OK, so both the token init and the SO login really ran through
			// the filter with the PIN.
			assertEquals(0L, functions.initToken(new SlotId(0L), "so-secret", "test").getValue());
			OpenSessionFlags flags = new OpenSessionFlags();
			flags.setReadWrite();
			SessionHandle session = functions.openSession(new SlotId(0L), flags).getHandle();
			assertEquals(0L, functions.login(session, UserType.SYSTEM_OPERATOR, "so-secret").getValue());
		} finally {
			logger.removeAppender(appender);
		}
		// The login call was logged, but the SO PIN text does not appear anywhere in the captured
		// output.
		assertTrue(log.toString().contains("login("));
		assertFalse(log.toString().contains("so-secret"));
	}

	/**
	 * A filter that the collector takes leaves the module it wraps initialized for its other users.
	 */
	@Test
	public void filterCollectedLeavesTheModuleInitialized() throws Exception {
		CryptokiFunctions module = new SoftTokenCryptokiFunctions();
		module.initialize();
		// Only a weak reference is kept, so the filter becomes unreachable at once while the
		// module stays strongly held.
		WeakReference filter = new WeakReference(new CryptokiFunctionsLogFilter(module));
		// Up to twenty rounds of gc, finalization and a short sleep give the collector a chance to
		// clear the reference and run any finalizer.
		for (int i = 0; i < 20; i++) {
			System.gc();
			System.runFinalization();
			Thread.sleep(20);
		}
		// A null referent shows the filter was actually collected, so the next assertion tests the
		// case after collection.
		assertEquals(null, filter.get());
		// getInfo succeeding shows the module is still initialized after its wrapper was
		// collected.
		assertEquals(ReturnValue.OK, module.getInfo().getReturnValue().getValue());
	}
}
