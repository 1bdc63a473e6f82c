package br.com.jalvalor.pkix.x509.exp.asn1;

import strings.StringDecoder;

import br.com.jalvalor.asn1.ASN1Choice;
import br.com.jalvalor.asn1.ASN1ChoiceElementInfo;
import br.com.jalvalor.asn1.ASN1NumericString;
import br.com.jalvalor.asn1.ASN1PrintableString;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

/**
 * Class that encapsulates the Object AdministrationDomainName in a X509 environment.
 */
public class AdministrationDomainName extends ASN1Choice {
    /** Represents the numeric string type. */
    public static final int NUMERIC_INDEX = 0;

    /** Represents the printable string type. */
    public static final int PRINTABLE_INDEX = 1;

    /** The internal choice table. */
    final public static ASN1ChoiceElementInfo[] _info = new ASN1ChoiceElementInfo[2];

    /**
     * Creates a new AdministrationDomainName object.
     */
    public AdministrationDomainName() {
        // The static block below runs at class initialisation, so the tag map is filled before any
        // constructor uses it.
        super(ADMINISTRATION_DOMAIN_NAME_TAG, _info);
        // The chosen string is wrapped in an explicit outer tag, so encodings carry that tag
        // around the NumericString or PrintableString.
        insertExplicitTag(PKIX1Explicit88Constants.ADMINISTRATION_DOMAIN_NAME_TAG);
    }

    // Tag map for identification of a concrete alternative

    private static TagMap ADMINISTRATION_DOMAIN_NAME_TAG;

    // Sets the alternative tags

    static {
        // Each index given to _fillTagMap must equal the matching _info slot and index constant.
        // which() reports that index, and the is/get methods depend on it.
        ADMINISTRATION_DOMAIN_NAME_TAG = new TagMap();
        (new ASN1NumericString())._fillTagMap(ADMINISTRATION_DOMAIN_NAME_TAG, NUMERIC_INDEX);
        _info[NUMERIC_INDEX] = new ASN1ChoiceElementInfo();
        (new ASN1PrintableString())._fillTagMap(ADMINISTRATION_DOMAIN_NAME_TAG, PRINTABLE_INDEX);
        _info[PRINTABLE_INDEX] = new ASN1ChoiceElementInfo();
    }

    /**
     * Sets the numeric string value.
     *
     * @param aNumericString
     *            The aNumericString to be set
     * @throws IllegalArgumentException
     *             if the aNumericString is null
     * @return this AdministrationDomainName instance
     * @see #getNumeric()
     */
    public AdministrationDomainName setNumeric(BigInteger aNumericString) {
        if (aNumericString == null) {
            throw new IllegalArgumentException(StringDecoder.decode(6894));
        }
        set_Object(NUMERIC_INDEX, new ASN1NumericString(aNumericString));
        return this;
    }

    /**
     * A primitive long cannot be null, so this overload needs no argument check.
     */
    public AdministrationDomainName setNumeric(long value) {
        set_Object(NUMERIC_INDEX, new ASN1NumericString(value));
        return this;
    }

    /**
     * Gets the numericString value.
     *
     * @return the numericString value
     * @see #setNumeric(BigInteger)
     */
    public ASN1NumericString getNumeric() {
        // The current alternative is cast without checking which one is set, so call isNumeric
        // first.
        return (ASN1NumericString)get_Object();
    }

    public boolean isNumeric() {
        return which() == NUMERIC_INDEX;
    }

    /**
     * Sets the printableString value.
     *
     * @param aPrintableString
     *            The aPrintableString to be set
     * @throws IllegalArgumentException
     *             if the aPrintableString is null
     * @return this AdministrationDomainName instance
     * @see #getPrintable()
     */
    public AdministrationDomainName setPrintable(String aPrintableString) {
        if (aPrintableString == null) {
            throw new IllegalArgumentException(StringDecoder.decode(6859));
        }
        set_Object(PRINTABLE_INDEX, (aPrintableString != null) ? new ASN1PrintableString(aPrintableString) : null);
        return this;
    }

    /**
     * Gets the printableString value.
     *
     * @return the printableString value
     * @see #setPrintable(String)
     */
    public ASN1PrintableString getPrintable() {
        // Same as getNumeric: call isPrintable before casting.
        return (ASN1PrintableString)get_Object();
    }

    public boolean isPrintable() {
        return which() == PRINTABLE_INDEX;
    }

    public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }
}
