package br.com.jalvalor.ssl;

import java.io.ByteArrayInputStream;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * An X.509 certificate as the SSL classes use it: its encoding, its public key
 * and, for an own certificate, the matching private key.
 */
public class SSLX509Certificate {
	private X509Certificate certificate;
	private PrivateKey privateKey;

	/**
	 * @param certificate The certificate.
	 * @param config The applicable configuration.
	 * @throws CertificateException If the certificate can not be encoded and
	 *             read back.
	 */
	public SSLX509Certificate(X509Certificate certificate,
			SSLProviderConfiguration config) throws CertificateException {
		this(certificate.getEncoded());
	}

	/**
	 * Reads a DER encoded certificate, as sent in a Certificate message.
	 * 
	 * @param encoded The DER encoding.
	 * @throws CertificateException If the encoding is not a certificate.
	 */
	SSLX509Certificate(byte[] encoded) throws CertificateException {
		CertificateFactory factory = CertificateFactory.getInstance("X.509");
		this.certificate = (X509Certificate) factory
				.generateCertificate(new ByteArrayInputStream(encoded));
	}

	public void setPrivateKey(PrivateKey privateKey) {
		this.privateKey = privateKey;
	}

	PrivateKey getPrivateKey() {
		return privateKey;
	}

	PublicKey getPublicKey() {
		return certificate.getPublicKey();
	}

	byte[] getEncoded() throws CertificateException {
		return certificate.getEncoded();
	}

	public X509Certificate toX509Certificate() {
		return certificate;
	}
}
