/*
 * Wraps an ASN.1 UTF8String value so that a PKIXCRMFVisitor can dispatch on it through accept;
 * storage and encoding come from ASN1UTF8String.
 */
package br.com.jalvalor.pkix.crmf.asn1;

import br.com.jalvalor.asn1.ASN1UTF8String;
import br.com.jalvalor.asn1.VisitorException;

public class RegToken extends ASN1UTF8String {

	public RegToken() {
	}

	public RegToken(String string) {
		super(string);
	}

	public void accept(PKIXCRMFVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
}
