package br.com.jalvalor.ades.cades;

import br.com.jalvalor.pkix.ocsp.BasicOCSPResponse;

/**
 * A caller's store for the OCSP responses that a policy-based signature relies on, so that they
 * can be found again when the signature is verified.
 */
public interface IReferencedOCSPRepository {

	/**
	 * Keeps an OCSP response used to check the revocation status of the signer's chain.
	 */
	void addOCSPResponse(BasicOCSPResponse response) throws ReferencedOCSPRepositoryException;

}
