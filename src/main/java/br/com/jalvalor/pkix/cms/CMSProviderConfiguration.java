package br.com.jalvalor.pkix.cms;

import br.com.jalvalor.pkcs.pkcs7.PKCS7ProviderConfiguration;
import br.com.jalvalor.providerconf.SimpleMessageDigestFactory;

/**
 * PKCS#7 provider configuration plus the factory of the digests a CMS signer information takes
 * of its content.
 */
public class CMSProviderConfiguration extends PKCS7ProviderConfiguration {

	private final SimpleMessageDigestFactory signerInfoSignMessageDigest;

	/** Every engine from the first installed provider that has the algorithm. */
	public CMSProviderConfiguration() {
		this(null);
	}

	/**
	 * Every engine from the named provider.
	 * @param provider JCA provider name; null means the first provider that has the algorithm.
	 */
	public CMSProviderConfiguration(String provider) {
		super(provider);
		signerInfoSignMessageDigest = new SimpleMessageDigestFactory(provider);
	}

	public SimpleMessageDigestFactory getSignerInfoSignMessageDigest() {
		return signerInfoSignMessageDigest;
	}
}
