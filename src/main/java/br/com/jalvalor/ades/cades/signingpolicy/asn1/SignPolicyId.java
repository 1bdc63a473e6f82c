package br.com.jalvalor.ades.cades.signingpolicy.asn1;

import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.VisitorException;

/**
 * RFC 3125 SignPolicyId: the object identifier of a signature policy.
 */
public class SignPolicyId extends ASN1ObjectIdentifier {
	
	public SignPolicyId() {
	}
	
	public void accept(final ETSElectronicSignaturePolicies88syntaxVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
	
}
