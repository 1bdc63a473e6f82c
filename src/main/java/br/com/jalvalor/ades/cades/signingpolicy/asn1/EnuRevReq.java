/*
 * An enumerated value with six named constants, numbered 0 to 5. The three constructors pass
 * straight to ASN1Enumerated, and accept routes the object to the visitor's EnuRevReq overload.
 */
package br.com.jalvalor.ades.cades.signingpolicy.asn1;

import br.com.jalvalor.asn1.ASN1Enumerated;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

public class EnuRevReq extends ASN1Enumerated {
	
	/**
	 * The constants are single static instances shared by all code that uses them.
	 */
	public final static EnuRevReq CLR_CHECK = new EnuRevReq(0);
	
	public final static EnuRevReq OCSP_CHECK = new EnuRevReq(1);
	
	public final static EnuRevReq BOTH_CHECK = new EnuRevReq(2);
	
	public final static EnuRevReq EITHER_CHECK = new EnuRevReq(3);
	
	public final static EnuRevReq NO_CHECK = new EnuRevReq(4);
	
	public final static EnuRevReq OTHER = new EnuRevReq(5);
	
	// Construtor básico
	public EnuRevReq() {
		super();
	}
	
	public EnuRevReq(final long initialValue) {
		super(initialValue);
	}
	
	/**
	 * RevReq.setEnuRevReq(BigInteger) builds its stored value through this constructor.
	 */
	public EnuRevReq(final BigInteger initialValue) {
		super(initialValue);
	}
	
	public void accept(final ETSElectronicSignaturePolicies88syntaxVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
	
}
