package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.ASN1OctetString;

/**
 * UniversalString: its content octets (UCS-4, big-endian) are kept as they are.
 */
public class UniversalString extends ASN1OctetString {
    public UniversalString() {
        super();
        setImplicitTag(PKIX1Explicit88Constants.UNIVERSAL_STRING_TAG);
    }

    public UniversalString(byte[] value) {
        super(value);
        setImplicitTag(PKIX1Explicit88Constants.UNIVERSAL_STRING_TAG);
    }
}
