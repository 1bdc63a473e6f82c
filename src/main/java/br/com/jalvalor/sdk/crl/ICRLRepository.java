package br.com.jalvalor.sdk.crl;

import br.com.jalvalor.pkix.x509.X509Exception;

/**
 * A caller's store of CRLs. A CRL point read back from its encoded form (CRLPointInfo.getEncoded)
 * takes its CRL from here, by the id of the shared value it held (CRLSharedValue.getId).
 */
public interface ICRLRepository {

	/**
	 * Returns the stored CRL with this id.
	 *
	 * @param id the shared value's id
	 * @return the shared value, or null when the store has no CRL with this id
	 * @throws X509Exception if the stored CRL cannot be read
	 */
	CRLSharedValue getCRLSharedValue(String id) throws X509Exception;
}
