/*
 * Gives the attribute-type OID its own Java type as a thin subclass of ASN1ObjectIdentifier. Each
 * constructor, including the parent-relative forms, passes its arguments straight to the matching
 * superclass constructor.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.ASN1ObjectIdentifier;

/**
 * AttributeType ::= OBJECT IDENTIFIER
 */
public class AttributeType extends ASN1ObjectIdentifier {
    public AttributeType() {
        super();
    }

    public AttributeType(int[] value) {
        super(value);
    }

    /**
     * Declares NumberFormatException for a string the superclass cannot parse.
     */
    public AttributeType(String value) throws NumberFormatException {
        super(value);
    }

    public AttributeType(ASN1ObjectIdentifier parent, int[] value) {
        super(parent, value);
    }

    public AttributeType(ASN1ObjectIdentifier parent, String value) throws NumberFormatException {
        super(parent, value);
    }
}
