/*
 * An ASN.1 INTEGER subtype with thirteen shared named constants and an accept hook for
 * EnrollmentMessageSyntaxVisitor; value handling and encoding come from ASN1Integer.
 */
package br.com.jalvalor.pkix.ems.asn1;

import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

public class CMCFailInfo extends ASN1Integer {

	/**
	 * The values run without gaps from 0 through 12. The constants are just named instances, not a
	 * closed set.
	 */
	public static final CMCFailInfo BAD_ALG = new CMCFailInfo(0);
	public static final CMCFailInfo BAD_MESSAGE_CHECK = new CMCFailInfo(1);
	public static final CMCFailInfo BAD_REQUEST = new CMCFailInfo(2);
	public static final CMCFailInfo BAD_TIME = new CMCFailInfo(3);
	public static final CMCFailInfo BAD_CERT_ID = new CMCFailInfo(4);
	public static final CMCFailInfo UNSUPORTED_EXT = new CMCFailInfo(5);
	public static final CMCFailInfo MUST_ARCHIVE_KEYS = new CMCFailInfo(6);
	public static final CMCFailInfo BAD_IDENTITY = new CMCFailInfo(7);
	public static final CMCFailInfo POP_REQUIRED = new CMCFailInfo(8);
	public static final CMCFailInfo POP_FAILED = new CMCFailInfo(9);
	public static final CMCFailInfo NO_KEY_REUSE = new CMCFailInfo(10);
	public static final CMCFailInfo INTERNAL_CAERROR = new CMCFailInfo(11);
	public static final CMCFailInfo TRY_LATER = new CMCFailInfo(12);

	public CMCFailInfo() {
	}

	/**
	 * Takes any long without a range check, so a value such as 13 or -1 still builds an instance.
	 */
	public CMCFailInfo(long n) {
		super(n);
	}

	public CMCFailInfo(BigInteger value) {
		super(value);
	}

	public void accept(EnrollmentMessageSyntaxVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
}
