/*
 * Double-dispatch contract: an implementer supplies one visit overload per listed type, and any
 * overload may signal failure by throwing VisitorException.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.VisitorException;

/**
 * Visitor of the PKIX1Explicit88 ASN.1 types (RFC 5280, appendix A.1).
 */
public interface PKIX1Explicit88Visitor {
    void visit(AdministrationDomainName value) throws VisitorException;

    void visit(AlgorithmIdentifier value) throws VisitorException;

    void visit(Attribute value) throws VisitorException;

    void visit(AttributeTypeAndValue value) throws VisitorException;

    void visit(Attributes value) throws VisitorException;
}
