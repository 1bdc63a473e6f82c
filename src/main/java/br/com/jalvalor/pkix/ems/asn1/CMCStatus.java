/*
 * An ASN.1 INTEGER subtype with four shared named constants and an accept hook for
 * EnrollmentMessageSyntaxVisitor; value handling and encoding come from ASN1Integer.
 */
package br.com.jalvalor.pkix.ems.asn1;

import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

public class CMCStatus extends ASN1Integer {

	/**
	 * The constants skip 1: SUCCESS is 0 and FAILED is 2. No constructor here rejects 1 or any
	 * other value.
	 */
	public static final CMCStatus SUCCESS = new CMCStatus(0);
	public static final CMCStatus FAILED = new CMCStatus(2);
	public static final CMCStatus PENDING = new CMCStatus(3);
	public static final CMCStatus NO_SUPPORT = new CMCStatus(4);

	public CMCStatus() {
	}

	public CMCStatus(long n) {
		super(n);
	}

	public CMCStatus(BigInteger value) {
		super(value);
	}

	public void accept(EnrollmentMessageSyntaxVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
}
