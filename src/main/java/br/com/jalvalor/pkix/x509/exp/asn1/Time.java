/*
 * Holds either a UTCTime or a GeneralizedTime, and decoding picks between them by the tag of the
 * element found. The shared tagMap maps each alternative's tag to its index, _info has one slot
 * per index, and getDate reads the date from whichever alternative is set.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.ASN1Choice;
import br.com.jalvalor.asn1.ASN1ChoiceElementInfo;
import br.com.jalvalor.asn1.ASN1GeneralizedTime;
import br.com.jalvalor.asn1.ASN1UTCTime;
import br.com.jalvalor.asn1.TagMap;

import java.util.Date;

/**
 * Time ::= CHOICE { utcTime UTCTime, generalTime GeneralizedTime }
 */
public class Time extends ASN1Choice {
    public static final int UTC_TIME_INDEX = 0;

    public static final int GENERAL_TIME_INDEX = 1;

    final public static ASN1ChoiceElementInfo[] _info = new ASN1ChoiceElementInfo[2];

    private static TagMap tagMap = new TagMap();

    static {
        // Registering each alternative under its index is what lets the choice map a decoded tag
        // back to UTC_TIME_INDEX or GENERAL_TIME_INDEX.
        new ASN1UTCTime()._fillTagMap(tagMap, UTC_TIME_INDEX);
        _info[UTC_TIME_INDEX] = new ASN1ChoiceElementInfo();
        new ASN1GeneralizedTime()._fillTagMap(tagMap, GENERAL_TIME_INDEX);
        _info[GENERAL_TIME_INDEX] = new ASN1ChoiceElementInfo();
    }

    public Time() {
        super(tagMap, _info);
    }

    /**
     * Returns the date of whichever alternative is set, or null if none is.
     */
    public Date getDate() {
        // The cast holds because this index was registered in the static block for an ASN1UTCTime.
        if (which() == UTC_TIME_INDEX) {
            return ((ASN1UTCTime)get_Object()).getTime();
        }
        if (which() == GENERAL_TIME_INDEX) {
            return ((ASN1GeneralizedTime)get_Object()).getTime();
        }
        return null;
    }
}
