/*
 * An enumerated value with three named constants, numbered 0 to 2. The constructors pass straight
 * to ASN1Enumerated, and accept routes the object to the visitor's HowCertAttribute overload.
 */
package br.com.jalvalor.ades.cades.signingpolicy.asn1;

import br.com.jalvalor.asn1.ASN1Enumerated;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

public class HowCertAttribute extends ASN1Enumerated {
	
	public final static HowCertAttribute CLAIMED_ATTRIBUTE = new HowCertAttribute(0);
	
	public final static HowCertAttribute CERTIFIED_ATTRIBTES = new HowCertAttribute(1);
	
	public final static HowCertAttribute EITHER = new HowCertAttribute(2);
	
	// Construtor básico
	public HowCertAttribute() {
		super();
	}
	
	public HowCertAttribute(final long initialValue) {
		super(initialValue);
	}
	
	public HowCertAttribute(final BigInteger initialValue) {
		super(initialValue);
	}
	
	public void accept(final ETSElectronicSignaturePolicies88syntaxVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
	
}
