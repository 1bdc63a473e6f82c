package br.com.jalvalor.providerconf;

import br.com.jalvalor.jca.CryptoFactory;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Signature;

/**
 * Creates the Signature objects of a PKCS#7/CMS provider configuration from one named JCA
 * provider. A null provider name means the first installed provider that has the algorithm.
 */
public class SimpleSignatureFactory {

	private final String provider;

	/**
	 * @param provider name of the JCA provider to take the signatures from, or null for any.
	 */
	public SimpleSignatureFactory(String provider) {
		this.provider = provider;
	}

	public Signature createSignature(String algorithm) throws NoSuchAlgorithmException, NoSuchProviderException {
		if (provider == null) {
			return CryptoFactory.getFactory().createSignature(algorithm);
		}
		return CryptoFactory.getFactory().createSignature(algorithm, provider);
	}
}
