package br.com.jalvalor.pkcs.pkcs7.asn1;

import br.com.jalvalor.asn1.ASN1ObjectIdentifier;

/**
 * ContentType (PKCS#7, RFC 5652 5.1): <CODE>ContentType ::= OBJECT IDENTIFIER</CODE>
 */
public class ContentType extends ASN1ObjectIdentifier {

	public ContentType() {
		super();
	}

	/**
	 * @param aValue the identifier in dotted form.
	 * @throws NumberFormatException if aValue is not a dotted object identifier.
	 */
	public ContentType(String aValue) throws NumberFormatException {
		super(aValue);
	}
}
