/*
 * Wraps the single-alternative name CHOICE. The static block registers the RDNSequence tag under
 * index 0 with one default ASN1ChoiceElementInfo, and getRdnSequence casts the held object.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.ASN1Choice;
import br.com.jalvalor.asn1.ASN1ChoiceElementInfo;
import br.com.jalvalor.asn1.TagMap;

/**
 * Name ::= CHOICE { rdnSequence RDNSequence }
 */
public class Name extends ASN1Choice {
    public static final int RDN_SEQUENCE_INDEX = 0;

    /**
     * Sized for the single alternative at RDN_SEQUENCE_INDEX.
     */
    final public static ASN1ChoiceElementInfo[] _info = new ASN1ChoiceElementInfo[1];

    private static TagMap tagMap = new TagMap();

    static {
        new RDNSequence()._fillTagMap(tagMap, RDN_SEQUENCE_INDEX);
        _info[RDN_SEQUENCE_INDEX] = new ASN1ChoiceElementInfo();
    }

    public Name() {
        super(tagMap, _info);
    }

    public RDNSequence getRdnSequence() {
        return (RDNSequence)get_Object();
    }
}
