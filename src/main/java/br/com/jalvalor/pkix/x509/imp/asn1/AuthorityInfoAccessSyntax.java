/*
 * Decodes a sequence of AccessDescription elements; the static tag map, filled once from a
 * prototype, tells the sequence which tag starts each element.
 */
package br.com.jalvalor.pkix.x509.imp.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;

/**
 * AuthorityInfoAccessSyntax ::= SEQUENCE SIZE (1..MAX) OF AccessDescription
 */
public class AuthorityInfoAccessSyntax extends ASN1SequenceOf {
    private static TagMap tagMap = new TagMap();

    static {
        new AccessDescription()._fillTagMap(tagMap);
    }

    public AuthorityInfoAccessSyntax() {
        super(tagMap);
    }

    /**
     * The cast holds because AccessDescription is the only element type registered in the tag map.
     */
    public AccessDescription get(int index) {
        return (AccessDescription)get_Object(index);
    }
}
