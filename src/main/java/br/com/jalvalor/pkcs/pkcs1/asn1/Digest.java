package br.com.jalvalor.pkcs.pkcs1.asn1;

import br.com.jalvalor.asn1.ASN1OctetString;

/**
 * The digest value of a DigestInfo, an OCTET STRING.
 */
public class Digest extends ASN1OctetString {

	public Digest() {
		super();
	}

	/**
	 * The octets of the digest, without the tag and length.
	 */
	public byte[] getContentBytes() {
		return getByteArray();
	}
}
