/*
 * An ASN.1 INTEGER subtype used as the element type of BodyIds and as a field of AddExtensions. It
 * adds only constructors mirroring ASN1Integer and an accept hook for
 * EnrollmentMessageSyntaxVisitor.
 */
package br.com.jalvalor.pkix.ems.asn1;

import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

public class BodyPartID extends ASN1Integer {
	public BodyPartID() {
	}

	public BodyPartID(long n) {
		super(n);
	}

	public BodyPartID(BigInteger value) {
		super(value);
	}

	public void accept(EnrollmentMessageSyntaxVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
}
