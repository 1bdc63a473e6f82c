package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.Tag;

/**
 * Tags of the PKIX1Explicit88 module (RFC 5280, appendix A.1) that the ASN.1 runtime does not
 * define.
 */
public interface PKIX1Explicit88Constants {
    /** AdministrationDomainName ::= [APPLICATION 2] CHOICE {...}. */
    public static final Tag ADMINISTRATION_DOMAIN_NAME_TAG = new Tag(Tag.APPLICATION_CLASS, 2);

    /** Universal tag of TeletexString (T61String). */
    public static final Tag TELETEX_STRING_TAG = new Tag(Tag.UNIVERSAL_CLASS, 20);

    /** Universal tag of UniversalString. */
    public static final Tag UNIVERSAL_STRING_TAG = new Tag(Tag.UNIVERSAL_CLASS, 28);

    /** Version, [0] EXPLICIT in TBSCertificate. */
    public static final Tag VERSION_TAG = new Tag(Tag.CONTEXT_SPECIFIC_CLASS, 0);

    /** issuerUniqueID, [1] IMPLICIT in TBSCertificate. */
    public static final Tag ISSUER_UNIQUE_ID_TAG = new Tag(Tag.CONTEXT_SPECIFIC_CLASS, 1);

    /** subjectUniqueID, [2] IMPLICIT in TBSCertificate. */
    public static final Tag SUBJECT_UNIQUE_ID_TAG = new Tag(Tag.CONTEXT_SPECIFIC_CLASS, 2);

    /** extensions, [3] EXPLICIT in TBSCertificate. */
    public static final Tag EXTENSIONS_TAG = new Tag(Tag.CONTEXT_SPECIFIC_CLASS, 3);

    /** crlExtensions, [0] EXPLICIT in TBSCertList. */
    public static final Tag CRL_EXTENSIONS_TAG = new Tag(Tag.CONTEXT_SPECIFIC_CLASS, 0);
}
