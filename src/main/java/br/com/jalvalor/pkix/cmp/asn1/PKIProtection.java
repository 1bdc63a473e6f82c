/*
 * Carries the protection value of a PKIMessage as a bit string, adding only constructors and
 * visitor dispatch to the shared bit-string type.
 */
package br.com.jalvalor.pkix.cmp.asn1;

import br.com.jalvalor.asn1.CommomBitString;
import br.com.jalvalor.asn1.VisitorException;

public class PKIProtection extends CommomBitString {

	public PKIProtection() {
		super();
	}

	public PKIProtection(byte[] value) {
		super(value);
	}

	public void accept(PKIXCMPVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
}
