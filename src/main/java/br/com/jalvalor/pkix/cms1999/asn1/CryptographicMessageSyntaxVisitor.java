package br.com.jalvalor.pkix.cms1999.asn1;

import br.com.jalvalor.asn1.VisitorException;

/**
 * Visitor of the Cryptographic Message Syntax (1999) ASN.1 types.
 */
public interface CryptographicMessageSyntaxVisitor {

	void visit(AuthAttributes value) throws VisitorException;
}
