/*
 * Hands each SSL role a Choice object that creates its KeyPairGenerator, KeyFactory or Cipher
 * through the JCA's default provider order. Every role accessor returns the same shared instance,
 * so callers pick a role and then call the matching create method.
 */
package br.com.jalvalor.ssl;

import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

/**
 * Where each SSL role gets its JCA objects. Every role uses the JCA's default
 * provider order.
 */
final class CryptoProviders {
	/**
	 * Single shared instance with no fields, so every role and thread can use it as is.
	 */
	private static final Choice DEFAULT = new Choice();

	private CryptoProviders() {
	}

	/**
	 * Makes JCA objects from the default providers.
	 */
	static final class Choice {
		KeyPairGenerator createKeyPairGenerator(String algorithm)
				throws NoSuchAlgorithmException, NoSuchProviderException {
			return KeyPairGenerator.getInstance(algorithm);
		}

		KeyFactory createKeyFactory(String algorithm)
				throws NoSuchAlgorithmException, NoSuchProviderException {
			return KeyFactory.getInstance(algorithm);
		}

		Cipher createCipher(String transformation) throws NoSuchAlgorithmException,
				NoSuchProviderException, NoSuchPaddingException {
			return Cipher.getInstance(transformation);
		}
	}

	static Choice getDHKeyPairGenOnServer() {
		return DEFAULT;
	}

	static Choice getRSAKeyFacServerKeyExchOnServer() {
		return DEFAULT;
	}

	static Choice getRSAKeyFacServerKeyExchOnClient() {
		return DEFAULT;
	}

	static Choice getRSAEncryptOnClient() {
		return DEFAULT;
	}

	static Choice getRSADecryptOnServer() {
		return DEFAULT;
	}
}
