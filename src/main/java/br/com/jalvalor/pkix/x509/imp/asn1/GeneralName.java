/*
 * Models the GeneralName CHOICE on ASN1Choice. The static block registers each alternative once,
 * in a shared tag map and in _info, both keyed by the context tag number, so decoding picks the
 * alternative by its tag and encoding finds tag and tagging mode by the index given to set_Object.
 * Only directoryName and uniformResourceIdentifier have setters; the getters cast whatever
 * alternative is held, so callers check which() first.
 */
package br.com.jalvalor.pkix.x509.imp.asn1;

import br.com.jalvalor.asn1.ASN1Choice;
import br.com.jalvalor.asn1.ASN1ChoiceElementInfo;
import br.com.jalvalor.asn1.ASN1IA5String;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.pkix.x509.exp.asn1.Name;

/**
 * <pre>
 * GeneralName ::= CHOICE {
 *     otherName                       [0] OtherName,
 *     rfc822Name                      [1] IA5String,
 *     dNSName                         [2] IA5String,
 *     x400Address                     [3] ORAddress,
 *     directoryName                   [4] Name,
 *     ediPartyName                    [5] EDIPartyName,
 *     uniformResourceIdentifier       [6] IA5String,
 *     iPAddress                       [7] OCTET STRING,
 *     registeredID                    [8] OBJECT IDENTIFIER }
 * </pre>
 * Tagged implicitly (PKIX1Implicit88), except directoryName, whose Name is a CHOICE and so is
 * tagged explicitly. The index of each alternative is its tag number; x400Address and
 * ediPartyName are kept undecoded.
 */
public class GeneralName extends ASN1Choice {
    public static final int OTHER_NAME_INDEX = 0;

    public static final int RFC822_NAME_INDEX = 1;

    public static final int DNS_NAME_INDEX = 2;

    public static final int X400_ADDRESS_INDEX = 3;

    public static final int DIRECTORY_NAME_INDEX = 4;

    public static final int EDI_PARTY_NAME_INDEX = 5;

    public static final int URI_INDEX = 6;

    public static final int IP_ADDRESS_INDEX = 7;

    public static final int REGISTERED_ID_INDEX = 8;

    /**
     * Slot i tells whether alternative i is explicit and holds its [i] tag; the static block fills
     * all nine slots.
     */
    final public static ASN1ChoiceElementInfo[] _info = new ASN1ChoiceElementInfo[9];

    private static TagMap tagMap = new TagMap();

    /**
     * The index doubles as the tag number, so URI_INDEX 6 gives the tag [6].
     */
    private static void alternative(ASN1Object proto, int index, boolean explicit) {
        Tag tag = new Tag(Tag.CONTEXT_SPECIFIC_CLASS, index);
        // Maps the tag to the index; with explicit true the [4] tag wraps Name's own tag instead
        // of replacing it.
        proto.fillTagMap(tagMap, explicit, tag, index);
        _info[index] = new ASN1ChoiceElementInfo(explicit, tag);
    }

    static {
        alternative(new OtherName(), OTHER_NAME_INDEX, false);
        alternative(new ASN1IA5String(), RFC822_NAME_INDEX, false);
        alternative(new ASN1IA5String(), DNS_NAME_INDEX, false);
        // x400Address and ediPartyName share UnparsedSequence, so their content is carried without
        // being interpreted.
        alternative(new UnparsedSequence(), X400_ADDRESS_INDEX, false);
        // Name is a CHOICE and has no tag of its own to replace, hence explicit.
        alternative(new Name(), DIRECTORY_NAME_INDEX, true);
        alternative(new UnparsedSequence(), EDI_PARTY_NAME_INDEX, false);
        alternative(new ASN1IA5String(), URI_INDEX, false);
        alternative(new ASN1OctetString(), IP_ADDRESS_INDEX, false);
        alternative(new ASN1ObjectIdentifier(), REGISTERED_ID_INDEX, false);
    }

    public GeneralName() {
        super(tagMap, _info);
    }

    public GeneralName setDirectoryName(Name value) {
        // Null is rejected so encoding never meets an empty alternative.
        if (value == null) {
            throw new IllegalArgumentException("directoryName must not be null");
        }
        set_Object(DIRECTORY_NAME_INDEX, value);
        return this;
    }

    public Name getDirectoryName() {
        // The cast fails when another alternative is held, so check which() first.
        return (Name)get_Object();
    }

    public GeneralName setUniformResourceIdentifier(String value) {
        if (value == null) {
            throw new IllegalArgumentException("uniformResourceIdentifier must not be null");
        }
        set_Object(URI_INDEX, new ASN1IA5String(value));
        return this;
    }

    /** Returns the IA5String of rfc822Name, dNSName or uniformResourceIdentifier. */
    public ASN1IA5String getIA5String() {
        // Any other alternative fails the cast.
        return (ASN1IA5String)get_Object();
    }
}
