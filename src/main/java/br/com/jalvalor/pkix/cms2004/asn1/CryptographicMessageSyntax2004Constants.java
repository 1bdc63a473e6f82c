package br.com.jalvalor.pkix.cms2004.asn1;

import br.com.jalvalor.asn1.ASN1ObjectIdentifier;

/**
 * Object identifiers of the Cryptographic Message Syntax (RFC 5652, module
 * CryptographicMessageSyntax2004): content types and the signed attributes that SignedData needs.
 */
public class CryptographicMessageSyntax2004Constants {

	/** id-data: arbitrary octet strings. */
	public static final ASN1ObjectIdentifier ID_DATA = new ASN1ObjectIdentifier("1.2.840.113549.1.7.1");

	/** id-signedData. */
	public static final ASN1ObjectIdentifier ID_SIGNED_DATA = new ASN1ObjectIdentifier("1.2.840.113549.1.7.2");

	/** id-envelopedData. */
	public static final ASN1ObjectIdentifier ID_ENVELOPED_DATA = new ASN1ObjectIdentifier("1.2.840.113549.1.7.3");

	/** id-encryptedData. */
	public static final ASN1ObjectIdentifier ID_ENCRYPTED_DATA = new ASN1ObjectIdentifier("1.2.840.113549.1.7.6");

	/** id-contentType, the signed attribute holding the type of the signed content. */
	public static final ASN1ObjectIdentifier ID_CONTENT_TYPE = new ASN1ObjectIdentifier("1.2.840.113549.1.9.3");

	/** id-messageDigest, the signed attribute holding the digest of the signed content. */
	public static final ASN1ObjectIdentifier ID_MESSAGE_DIGEST = new ASN1ObjectIdentifier("1.2.840.113549.1.9.4");

	private CryptographicMessageSyntax2004Constants() {
	}
}
