/*
 * Declares one visit overload per PKCS#9 ASN.1 value class, so an implementation must handle every
 * one of them. Java picks the overload at compile time from the argument's static type, and each
 * overload may throw VisitorException.
 */
package br.com.jalvalor.pkcs.pkcs9.asn1;

import br.com.jalvalor.asn1.VisitorException;

/**
 * Visitor of the PKCS#9 ASN.1 types; each type's accept calls the overload for its own class.
 */
public interface PKCS9Visitor {

    void visit(ContentType value) throws VisitorException;

    void visit(CounterSignature value) throws VisitorException;

    void visit(CountryOfCitizenship value) throws VisitorException;

    void visit(CountryOfResidence value) throws VisitorException;

    void visit(DateOfBirth value) throws VisitorException;

    void visit(EmailAddress value) throws VisitorException;

    void visit(ExtendedCertificateAttributes value) throws VisitorException;

    void visit(ExtensionRequest value) throws VisitorException;

    void visit(FriendlyName value) throws VisitorException;

    void visit(Gender value) throws VisitorException;

    void visit(LocalKeyId value) throws VisitorException;

    void visit(MessageDigest value) throws VisitorException;

    /**
     * Implementations must supply this one as well, alongside the PKCS#9 attribute value types.
     */
    void visit(PKCS7PDU value) throws VisitorException;
}
