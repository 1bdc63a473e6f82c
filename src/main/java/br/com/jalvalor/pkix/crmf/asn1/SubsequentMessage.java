/*
 * An ASN.1 INTEGER subtype with two shared constants, 0 and 1, and an accept hook for
 * PKIXCRMFVisitor; value handling and encoding come from ASN1Integer.
 */
package br.com.jalvalor.pkix.crmf.asn1;

import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

public class SubsequentMessage extends ASN1Integer {

	public static final SubsequentMessage ENCR_CERT = new SubsequentMessage(0);
	public static final SubsequentMessage CHALLENGE_RESP = new SubsequentMessage(1);

	public SubsequentMessage() {
	}

	public SubsequentMessage(long n) {
		super(n);
	}

	public SubsequentMessage(BigInteger value) {
		super(value);
	}

	public void accept(PKIXCRMFVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
}
