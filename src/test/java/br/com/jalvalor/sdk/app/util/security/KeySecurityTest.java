package br.com.jalvalor.sdk.app.util.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.jalvalor.sdk.app.util.entity.ConfigurationManager;
import br.com.jalvalor.sdk.app.util.exception.TokenNotPresentrException;
import br.com.jalvalor.sdk.app.util.i10n.AppResourceBundle;
import br.com.jalvalor.sdk.app.util.param.ParamUserTokenTerminal;
import br.com.jalvalor.sdk.app.util.param.Parameters;

import org.junit.After;
import org.junit.Test;

/**
 * The key mode, the PIN wiper and the token's key container.
 */
public class KeySecurityTest {

	@After
	public void restoreConfiguration() {
		ConfigurationManager conf = ConfigurationManager.getInstance();
		conf.setSelfEncryption(false);
		conf.setPKCS11Model(AppResourceBundle.getInstance(null).getString("AUTOMATIC"));
	}

	/**
	 * Encryption is for the recipients, or for the signer too when the settings say so; signing
	 * alone and nothing at all both sign.
	 */
	@Test
	public void keyModeFollowsTheRequestAndTheSelfEncryptionSetting() {
		ConfigurationManager conf = ConfigurationManager.getInstance();
		for (int self = 0; self < 2; self++) {
			conf.setSelfEncryption(self == 1);
			assertSame(self == 1 ? KeyMode.SIGN_AND_SELF_ENCRYPT_MODE : KeyMode.SIGN_AND_ENCRYPT_MODE, KeyMode.getKeyMode(true, true));
			assertSame(self == 1 ? KeyMode.SELF_ENCRYPT_MODE : KeyMode.ENCRYPT_MODE, KeyMode.getKeyMode(false, true));
			assertSame(KeyMode.SIGN_MODE, KeyMode.getKeyMode(true, false));
			assertSame(KeyMode.SIGN_MODE, KeyMode.getKeyMode(false, false));
		}
	}

	/**
	 * Each char becomes a random byte's value, so none of these accented ones can stay.
	 */
	@Test
	public void wipeOverwritesEveryChar() {
		char[] pin = "\u00e7\u00e3\u00e9\u00ea\u00f5".toCharArray();
		Wiper.wipe(pin);
		assertEquals(5, pin.length);
		for (int i = 0; i < pin.length; i++) {
			assertTrue("char " + (int) pin[i], pin[i] < 0x80 || pin[i] >= 0xff80);
		}
		char[] empty = new char[0];
		Wiper.wipe(empty);
		assertArrayEquals(new char[0], empty);
	}

	/**
	 * A chosen terminal's library is loaded through Cryptoki.load, which stops at its hidden
	 * system-property key before any token is opened (and the licence checked). The automatic
	 * search finds no terminal here and ends in the bundle's message.
	 */
	@Test
	public void keyContainerStopsBeforeTheToken() throws Exception {
		Parameters parameters = new Parameters();
		parameters.setParameter(new ParamUserTokenTerminal(""));
		ConfigurationManager.getInstance().setPKCS11Model("Leitor | Terminal 1");
		try {
			new KeyContainerPKCS11(parameters);
			fail("a token was opened");
		} catch (NullPointerException e) {
			assertEquals("loadNativeLibrary", e.getStackTrace()[0].getMethodName());
		}
		ConfigurationManager.getInstance().setPKCS11Model(AppResourceBundle.getInstance(null).getString("AUTOMATIC"));
		try {
			new KeyContainerPKCS11(parameters);
			fail("a token was found");
		} catch (TokenNotPresentrException e) {
			assertEquals(AppResourceBundle.getInstance(null).getString("TOKEN_NOT_PRESENT"), e.getMessage());
		}
	}
}
