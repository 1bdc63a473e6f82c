package br.com.jalvalor.pkcs.pkcs7;

import br.com.jalvalor.asn1.ASN1Object;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;

/**
 * Identifies the certificate of a signer, as the sid of a SignerInfo does.
 */
public interface SignerIdentifier {

	/**
	 * @return the ASN.1 form of this identifier, as a SignerInfo holds it (an
	 *         IssuerAndSerialNumber or a SubjectKeyIdentifier).
	 * @throws GeneralSecurityException if it cannot be built.
	 */
	ASN1Object getASN1SignerIdentifier() throws GeneralSecurityException;

	/**
	 * @return true if the given certificate is the one this identifier names.
	 */
	boolean identify(Certificate cert);
}
