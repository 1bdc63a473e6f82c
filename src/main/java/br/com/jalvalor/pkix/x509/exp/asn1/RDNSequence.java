/*
 * Ordered list of RelativeDistinguishedName elements built on ASN1SequenceOf. A TagMap filled once
 * from a prototype element is shared by all instances. add returns this for chaining, and get
 * casts the stored element.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;

/**
 * RDNSequence ::= SEQUENCE OF RelativeDistinguishedName
 */
public class RDNSequence extends ASN1SequenceOf {
    private static TagMap tagMap = new TagMap();

    static {
        new RelativeDistinguishedName()._fillTagMap(tagMap);
    }

    public RDNSequence() {
        super(tagMap);
    }

    public RelativeDistinguishedName get(int index) {
        return (RelativeDistinguishedName)get_Object(index);
    }

    public RDNSequence add(RelativeDistinguishedName value) {
        add_Object(value);
        return this;
    }
}
