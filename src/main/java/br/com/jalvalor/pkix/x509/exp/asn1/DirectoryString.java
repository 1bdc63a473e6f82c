/*
 * Models the directory-string CHOICE over five string types. A static block registers each
 * alternative's tag under its index in a shared TagMap and fills one ASN1ChoiceElementInfo per
 * alternative, and every instance hands both to ASN1Choice. Each setter stores a new string object
 * under its index and returns this for chaining. Each getter casts whatever object is currently
 * held.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.ASN1BMPString;
import br.com.jalvalor.asn1.ASN1Choice;
import br.com.jalvalor.asn1.ASN1ChoiceElementInfo;
import br.com.jalvalor.asn1.ASN1PrintableString;
import br.com.jalvalor.asn1.ASN1UTF8String;
import br.com.jalvalor.asn1.TagMap;

/**
 * <pre>
 * DirectoryString ::= CHOICE {
 *     teletexString       TeletexString (SIZE (1..MAX)),
 *     printableString     PrintableString (SIZE (1..MAX)),
 *     universalString     UniversalString (SIZE (1..MAX)),
 *     utf8String          UTF8String (SIZE (1..MAX)),
 *     bmpString           BMPString (SIZE (1..MAX)) }
 * </pre>
 * The alternative indexes are the X509DirectoryString type constants.
 */
public class DirectoryString extends ASN1Choice {
    public static final int TELETEX_STRING_INDEX = 0;

    public static final int PRINTABLE_STRING_INDEX = 1;

    public static final int UNIVERSAL_STRING_INDEX = 2;

    public static final int UTF8_STRING_INDEX = 3;

    public static final int BMP_STRING_INDEX = 4;

    /**
     * Holds one entry per alternative, indexed like the constants above; the static block creates
     * all five with default settings.
     */
    final public static ASN1ChoiceElementInfo[] _info = new ASN1ChoiceElementInfo[5];

    /**
     * Shared by all instances and filled once when the class loads.
     */
    private static TagMap tagMap = new TagMap();

    static {
        // The second argument ties each prototype's tag to the same index that set_Object later
        // uses.
        new TeletexString()._fillTagMap(tagMap, TELETEX_STRING_INDEX);
        new ASN1PrintableString()._fillTagMap(tagMap, PRINTABLE_STRING_INDEX);
        new UniversalString()._fillTagMap(tagMap, UNIVERSAL_STRING_INDEX);
        new ASN1UTF8String()._fillTagMap(tagMap, UTF8_STRING_INDEX);
        new ASN1BMPString()._fillTagMap(tagMap, BMP_STRING_INDEX);
        for (int i = 0; i < _info.length; i++) {
            _info[i] = new ASN1ChoiceElementInfo();
        }
    }

    public DirectoryString() {
        super(tagMap, _info);
    }

    public DirectoryString setTeletexString(String value) {
        set_Object(TELETEX_STRING_INDEX, new TeletexString(value));
        return this;
    }

    /**
     * The getters do not check which alternative is held: if a different one is selected, the cast
     * throws ClassCastException.
     */
    public TeletexString getTeletexString() {
        return (TeletexString)get_Object();
    }

    public DirectoryString setPrintableString(String value) {
        set_Object(PRINTABLE_STRING_INDEX, new ASN1PrintableString(value));
        return this;
    }

    public ASN1PrintableString getPrintableString() {
        return (ASN1PrintableString)get_Object();
    }

    /**
     * Unlike the other alternatives, the universal one is built from raw bytes rather than a
     * String.
     */
    public DirectoryString setUniversalString(byte[] value) {
        set_Object(UNIVERSAL_STRING_INDEX, new UniversalString(value));
        return this;
    }

    public UniversalString getUniversalString() {
        return (UniversalString)get_Object();
    }

    public DirectoryString setUtf8String(String value) {
        set_Object(UTF8_STRING_INDEX, new ASN1UTF8String(value));
        return this;
    }

    public ASN1UTF8String getUtf8String() {
        return (ASN1UTF8String)get_Object();
    }

    public DirectoryString setBmpString(String value) {
        set_Object(BMP_STRING_INDEX, new ASN1BMPString(value));
        return this;
    }

    public ASN1BMPString getBmpString() {
        return (ASN1BMPString)get_Object();
    }
}
