package br.com.jalvalor.pkix.cms2004.asn1;

import br.com.jalvalor.asn1.ASN1OctetString;

/**
 * SubjectKeyIdentifier (RFC 5652, 5.3): <BR>
 * <CODE>SubjectKeyIdentifier ::= OCTET STRING</CODE><BR>
 * In a SignerIdentifier it is tagged [0] IMPLICIT by the SignerInfo that holds it.
 */
public class SubjectKeyIdentifier extends ASN1OctetString {

	public SubjectKeyIdentifier() {
		super();
	}

	public SubjectKeyIdentifier(byte[] keyId) {
		super(keyId);
	}
}
