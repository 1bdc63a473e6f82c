/*
 * Declares the PKCS#9 attribute-type object identifiers as shared constants, each built by
 * appending one arc to a parent identifier. The attribute classes use them both to register
 * themselves and as their getAttributeType result.
 */
package br.com.jalvalor.pkcs.pkcs9.asn1;

import br.com.jalvalor.asn1.ASN1ObjectIdentifier;

/**
 * Object identifiers of the PKCS#9 attribute types (RFC 2985, section 5).
 */
public interface PKCS9Constants {

    /** pkcs-9 OBJECT IDENTIFIER ::= { iso(1) member-body(2) us(840) rsadsi(113549) pkcs(1) 9 } */
    public static final ASN1ObjectIdentifier PKCS_9 = new ASN1ObjectIdentifier("1.2.840.113549.1.9");

    /** pkcs-9-at OBJECT IDENTIFIER ::= { pkcs-9 25 } */
    public static final ASN1ObjectIdentifier PKCS_9_AT = new ASN1ObjectIdentifier(PKCS_9, "25");

    /**
     * Each constant from here through LOCALKEYID appends one arc to PKCS_9, which has to stay
     * declared above them because interface constants are initialized in textual order; this one
     * becomes 1.2.840.113549.1.9.1.
     */
    public static final ASN1ObjectIdentifier PKCS_9_AT_EMAILADDRESS = new ASN1ObjectIdentifier(PKCS_9, "1");

    public static final ASN1ObjectIdentifier PKCS_9_AT_UNSTRUCTUREDNAME = new ASN1ObjectIdentifier(PKCS_9, "2");

    public static final ASN1ObjectIdentifier PKCS_9_AT_CONTENTTYPE = new ASN1ObjectIdentifier(PKCS_9, "3");

    public static final ASN1ObjectIdentifier PKCS_9_AT_MESSAGEDIGEST = new ASN1ObjectIdentifier(PKCS_9, "4");

    public static final ASN1ObjectIdentifier PKCS_9_AT_SIGNINGTIME = new ASN1ObjectIdentifier(PKCS_9, "5");

    public static final ASN1ObjectIdentifier PKCS_9_AT_COUNTERSIGNATURE = new ASN1ObjectIdentifier(PKCS_9, "6");

    public static final ASN1ObjectIdentifier PKCS_9_AT_CHALLENGEPASSWORD = new ASN1ObjectIdentifier(PKCS_9, "7");

    public static final ASN1ObjectIdentifier PKCS_9_AT_UNSTRUCTUREDADDRESS = new ASN1ObjectIdentifier(PKCS_9, "8");

    public static final ASN1ObjectIdentifier PKCS_9_AT_EXTENDEDCERTIFICATEATTRIBUTES = new ASN1ObjectIdentifier(PKCS_9, "9");

    /**
     * Arc 14 under PKCS_9, giving 1.2.840.113549.1.9.14.
     */
    public static final ASN1ObjectIdentifier PKCS_9_AT_EXTENSIONREQUEST = new ASN1ObjectIdentifier(PKCS_9, "14");

    public static final ASN1ObjectIdentifier PKCS_9_AT_FRIENDLYNAME = new ASN1ObjectIdentifier(PKCS_9, "20");

    public static final ASN1ObjectIdentifier PKCS_9_AT_LOCALKEYID = new ASN1ObjectIdentifier(PKCS_9, "21");

    /**
     * Hangs under PKCS_9_AT rather than PKCS_9, giving 1.2.840.113549.1.9.25.2.
     */
    public static final ASN1ObjectIdentifier PKCS_9_AT_ENCRYPTEDPRIVATEKEYINFO = new ASN1ObjectIdentifier(PKCS_9_AT, "2");
}
