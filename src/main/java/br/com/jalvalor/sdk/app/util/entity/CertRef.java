package br.com.jalvalor.sdk.app.util.entity;

import br.com.jalvalor.pkix.x509.X509CertificateImpl;

import java.security.PrivateKey;

/**
 * A private key of a key store with its certificate chain, leaf first, and the chain of the
 * certificate that documents are encrypted for.
 */
public class CertRef
{
	private X509CertificateImpl[] certChain;
	private X509CertificateImpl[] encryptCertChain;
	private PrivateKey privateKey;
	private String providerName;

	/**
	 * @param certChain the key's certificate chain, or null when the key was found without it
	 * @param privateKey the key
	 * @param providerName the provider that works with the key
	 */
	public CertRef(X509CertificateImpl[] certChain, PrivateKey privateKey, String providerName)
	{
		this.certChain = certChain;
		this.privateKey = privateKey;
		this.providerName = providerName;
	}

	public X509CertificateImpl[] getCertChain()
	{
		return certChain;
	}

	public void setEncryptCertChain(X509CertificateImpl[] encryptCertChain)
	{
		this.encryptCertChain = encryptCertChain;
	}

	/**
	 * @return the leaf of the encryption chain, or null when there is none
	 */
	public X509CertificateImpl getEncryptCert()
	{
		if (encryptCertChain == null || encryptCertChain.length == 0)
		{
			return null;
		}
		return encryptCertChain[0];
	}
}
