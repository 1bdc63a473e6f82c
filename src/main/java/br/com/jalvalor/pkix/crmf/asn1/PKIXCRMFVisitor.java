package br.com.jalvalor.pkix.crmf.asn1;

import br.com.jalvalor.asn1.VisitorException;

/**
 * Double dispatch over the CRMF (RFC 4211) registration types: each type's accept calls
 * visit(this), and the overload is chosen from its static type.
 */
public interface PKIXCRMFVisitor {

	void visit(RegInfo regInfo) throws VisitorException;

	void visit(RegToken regToken) throws VisitorException;

	void visit(SinglePubInfo singlePubInfo) throws VisitorException;

	void visit(SubsequentMessage subsequentMessage) throws VisitorException;

	void visit(UTF8Pairs utf8Pairs) throws VisitorException;
}
