package br.com.jalvalor.pkix.ess.asn1;

import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;

/**
 * Visitor of the ASN.1 types that the Enhanced Security Services module (RFC 2634, RFC 5035)
 * uses.
 */
public interface ExtendedSecurityServicesVisitor {

	void visit(AlgorithmIdentifier value) throws VisitorException;
}
