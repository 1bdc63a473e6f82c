package br.com.jalvalor.ades.cades;

import br.com.jalvalor.pkix.x509.X509CRLImpl;

/**
 * A caller's store for the CRLs that a policy-based signature relies on, so that they can be
 * found again when the signature is verified.
 */
public interface IReferencedCRLRepository {

	/**
	 * Keeps a CRL used to check the revocation status of the signer's chain.
	 */
	void addCRL(X509CRLImpl crl) throws ReferencedCRLRepositoryException;

}
