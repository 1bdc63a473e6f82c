/*
 * Decodes a sequence of key purpose object identifiers; the tag map, filled once from an
 * ASN1ObjectIdentifier prototype, lets each element be read as an OID.
 */
package br.com.jalvalor.pkix.x509.imp.asn1;

import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;

/**
 * ExtKeyUsageSyntax ::= SEQUENCE SIZE (1..MAX) OF KeyPurposeId, KeyPurposeId ::= OBJECT IDENTIFIER
 */
public class ExtKeyUsageSyntax extends ASN1SequenceOf {
    private static TagMap tagMap = new TagMap();

    static {
        new ASN1ObjectIdentifier()._fillTagMap(tagMap);
    }

    public ExtKeyUsageSyntax() {
        super(tagMap);
    }

    /**
     * The cast holds because OBJECT IDENTIFIER is the only element type registered.
     */
    public ASN1ObjectIdentifier get(int index) {
        return (ASN1ObjectIdentifier)get_Object(index);
    }
}
