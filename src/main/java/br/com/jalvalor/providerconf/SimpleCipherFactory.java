package br.com.jalvalor.providerconf;

import br.com.jalvalor.jca.CryptoFactory;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

/**
 * Creates the Cipher objects of a PKCS#7/CMS provider configuration from one named JCA provider.
 * A null provider name means the first installed provider that has the transformation.
 */
public class SimpleCipherFactory {

	private final String provider;

	/**
	 * @param provider name of the JCA provider to take the ciphers from, or null for any.
	 */
	public SimpleCipherFactory(String provider) {
		this.provider = provider;
	}

	public Cipher createCipher(String transformation)
	throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException {
		if (provider == null) {
			return CryptoFactory.getFactory().createCipher(transformation);
		}
		return CryptoFactory.getFactory().createCipher(transformation, provider);
	}
}
