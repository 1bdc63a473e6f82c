/*
 * An ASN1Integer subtype whose constructors pass straight to the base class. Its accept routes the
 * object to the visitor's PathLenConstraint overload.
 */
package br.com.jalvalor.ades.cades.signingpolicy.asn1;

import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

public class PathLenConstraint extends ASN1Integer {
	
	// Construtor básico
	public PathLenConstraint() {
		super();
	}
	
	public PathLenConstraint(final long initialValue) {
		super(initialValue);
	}
	
	public PathLenConstraint(final BigInteger initialValue) {
		super(initialValue);
	}
	
	public void accept(final ETSElectronicSignaturePolicies88syntaxVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
}
