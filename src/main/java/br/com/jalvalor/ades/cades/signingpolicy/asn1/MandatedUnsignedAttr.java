/*
 * A CMSAttrs subtype that changes only accept, so visitors receive it through their
 * MandatedUnsignedAttr overload.
 */
package br.com.jalvalor.ades.cades.signingpolicy.asn1;

import br.com.jalvalor.asn1.VisitorException;

public class MandatedUnsignedAttr extends CMSAttrs {
	
	@Override
	public void accept(final ETSElectronicSignaturePolicies88syntaxVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
	
}
