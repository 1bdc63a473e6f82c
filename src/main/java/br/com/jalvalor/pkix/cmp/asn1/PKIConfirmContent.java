package br.com.jalvalor.pkix.cmp.asn1;

import br.com.jalvalor.asn1.ASN1Null;
import br.com.jalvalor.asn1.VisitorException;

/**
 * ASN.1 type for PKIConfirmContent (RFC 4210), the pkiconf body. <br/>
 * <pre>
 * PKIConfirmContent ::= NULL
 * </pre>
 */
public class PKIConfirmContent extends ASN1Null {

	public void accept(PKIXCMPVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
}
