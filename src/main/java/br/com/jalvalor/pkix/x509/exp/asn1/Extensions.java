/*
 * Sequence-of container for Extension elements. A static TagMap filled from an Extension prototype
 * lets the superclass recognise each element. add returns this for chaining, and get casts the
 * stored object.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;

/**
 * Extensions ::= SEQUENCE SIZE (1..MAX) OF Extension
 */
public class Extensions extends ASN1SequenceOf {
    private static TagMap tagMap = new TagMap();

    static {
        new Extension()._fillTagMap(tagMap);
    }

    public Extensions() {
        super(tagMap);
    }

    public Extension get(int index) {
        return (Extension)get_Object(index);
    }

    public Extensions add(Extension value) {
        add_Object(value);
        return this;
    }
}
