package br.com.jalvalor.ades.cades;

import br.com.jalvalor.pkix.x509.X509CertificateImpl;

/**
 * A caller's store for the certificates of the signer's chain, so that they can be found again
 * when the signature is verified.
 */
public interface ISignerCertificateRepository {

	/**
	 * Keeps a certificate of the chain of a signature.
	 */
	void addCertificate(X509CertificateImpl certificate) throws SignerCertRepositoryException;

}
