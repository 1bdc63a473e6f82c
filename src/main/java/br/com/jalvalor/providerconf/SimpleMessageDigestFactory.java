package br.com.jalvalor.providerconf;

import br.com.jalvalor.jca.CryptoFactory;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

/**
 * Creates the MessageDigest objects of a CMS provider configuration from one named JCA provider.
 * A null provider name means the first installed provider that has the algorithm.
 */
public class SimpleMessageDigestFactory {

	private final String provider;

	/**
	 * @param provider name of the JCA provider to take the digests from, or null for any.
	 */
	public SimpleMessageDigestFactory(String provider) {
		this.provider = provider;
	}

	public MessageDigest createMessageDigest(String algorithm) throws NoSuchAlgorithmException, NoSuchProviderException {
		if (provider == null) {
			return CryptoFactory.getFactory().createMessageDigest(algorithm);
		}
		return CryptoFactory.getFactory().createMessageDigest(algorithm, provider);
	}
}
