package br.com.jalvalor.pkix.cmp.asn1;

import br.com.jalvalor.asn1.VisitorException;

/**
 * ASN.1 type for NestedMessageContent (RFC 4210), the nested body. <br/>
 * <pre>
 * NestedMessageContent ::= PKIMessages
 * </pre>
 */
public class NestedMessageContent extends PKIMessages {

	public void accept(PKIXCMPVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
}
