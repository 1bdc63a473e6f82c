package br.com.jalvalor.ades.cades.signingpolicy.asn1;

import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.VisitorException;

/**
 * RFC 3125 SignPolicyHash: the OCTET STRING holding the hash of the policy's SignPolicyInfo.
 */
public class SignPolicyHash extends ASN1OctetString {
	
	public SignPolicyHash() {
		super();
	}
	
	public void accept(final ETSElectronicSignaturePolicies88syntaxVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
	
}
