/*
 * Pairs a certificate chain with its private key, alias and provider name. When no key was given,
 * the key is requested from the owning CryptoDevice by alias.
 */
package br.com.jalvalor.sdk.device;

import br.com.jalvalor.pkix.x509.X509CertificateImpl;

import java.security.PrivateKey;

public class CertificateAndKey {

	private X509CertificateImpl[] certificateChain;
	private PrivateKey privateKey;
	private CryptoDevice cryptoDevice;
	private String alias;
	private String provider;

	/**
	 * 
	 * @param certificateChain Cadeia de certificados que constituem o caminho de certificao.
	 * @param cryptoDevice Dispositivo criptografico ao qual pertence o certificado.
	 */
	public CertificateAndKey(X509CertificateImpl[] certificateChain, CryptoDevice cryptoDevice, String alias, PrivateKey privateKey, String provider) {
		this.certificateChain = certificateChain;
		this.cryptoDevice = cryptoDevice;
		this.alias = alias;
		this.privateKey = privateKey;
		this.provider = provider;
	}

	public X509CertificateImpl[] getCertificateChain() {
		return certificateChain;
	}

	public PrivateKey getPrivateKey() {
		if (privateKey == null) {
			// The fetched key is not stored, so each call queries the device again and may return
			// null if the device supplies none.
			return cryptoDevice.getPrivateKey(alias);
		}
		return privateKey;
	}

	public String getProvider() {
		return provider;
	}

	public String getAlias() {
		return alias;
	}

}
