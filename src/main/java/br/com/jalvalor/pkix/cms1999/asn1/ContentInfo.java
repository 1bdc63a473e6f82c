package br.com.jalvalor.pkix.cms1999.asn1;

/**
 * ContentInfo of the Cryptographic Message Syntax (RFC 2630, 3); the same type as PKCS#7's, whose
 * encoding and accessors it takes.
 */
public class ContentInfo extends br.com.jalvalor.pkcs.pkcs7.asn1.ContentInfo {

	public ContentInfo() {
		super();
	}
}
