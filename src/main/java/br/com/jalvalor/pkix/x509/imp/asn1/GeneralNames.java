/*
 * Holds an ordered list of GeneralName elements for decoding and building; the tag map from a
 * GeneralName prototype registers every alternative's tag as an element start.
 */
package br.com.jalvalor.pkix.x509.imp.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;

/**
 * GeneralNames ::= SEQUENCE SIZE (1..MAX) OF GeneralName
 */
public class GeneralNames extends ASN1SequenceOf {
    private static TagMap tagMap = new TagMap();

    static {
        new GeneralName()._fillTagMap(tagMap);
    }

    public GeneralNames() {
        super(tagMap);
    }

    public GeneralName get(int index) {
        return (GeneralName)get_Object(index);
    }

    /**
     * Returns this so calls can be chained.
     */
    public GeneralNames add(GeneralName value) {
        add_Object(value);
        return this;
    }
}
