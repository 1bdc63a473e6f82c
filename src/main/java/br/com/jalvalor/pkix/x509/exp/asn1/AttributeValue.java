/*
 * Gives an attribute value its own Java type as a thin subclass of ASN1Any. The constructors
 * forward to ASN1Any, and the one taking an ASN1Object may throw EncodingException.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.EncodingException;

/**
 * AttributeValue ::= ANY -- DEFINED BY AttributeType
 */
public class AttributeValue extends ASN1Any {
    public AttributeValue() {
        super();
    }

    public AttributeValue(ASN1Any value) {
        super(value);
    }

    public AttributeValue(ASN1Object value) throws EncodingException {
        super(value);
    }
}
