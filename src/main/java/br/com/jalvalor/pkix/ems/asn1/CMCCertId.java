/*
 * Reuses IssuerSerial unchanged, adding only an accept method that dispatches to
 * EnrollmentMessageSyntaxVisitor.
 */
package br.com.jalvalor.pkix.ems.asn1;

import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.ess.asn1.IssuerSerial;

public class CMCCertId extends IssuerSerial {
	public void accept(EnrollmentMessageSyntaxVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
}
