package br.com.jalvalor.pkix.cms;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;

/**
 * Rules for the AlgorithmIdentifier of a digest algorithm in CMS.
 */
public class MessageDigestHandler {

	/** md2 and md5 (RFC 3370, 2.2): their parameters must be NULL. */
	private static final String[] NULL_PARAMETER_DIGESTS = { "1.2.840.113549.2.2", "1.2.840.113549.2.5" };

	/** DER encoding of NULL. */
	private static final byte[] DER_NULL = { 0x05, 0x00 };

	private MessageDigestHandler() {
	}

	/**
	 * Sets the parameters as RFC 3370 and RFC 5754 ask: NULL for MD2 and MD5, absent for SHA-1,
	 * the SHA-2 family and any other digest.
	 */
	public static void setParametersAsNullOrAbsent(AlgorithmIdentifier identifier) {
		String oid = identifier.getAlgorithm().toString();
		for (int i = 0; i < NULL_PARAMETER_DIGESTS.length; i++) {
			if (NULL_PARAMETER_DIGESTS[i].equals(oid)) {
				identifier.setParameters(new ASN1Any(DER_NULL));
				return;
			}
		}
		identifier.removeParameters();
	}
}
