/*
 * ASN.1 ENUMERATED built on ASN1Integer. Each constructor sets the ENUMERATED tag as the implicit
 * tag after the integer value is set.
 */
package br.com.jalvalor.asn1;

import br.com.jalvalor.license.License;

import java.math.BigInteger;

// Implementation is completely inherited from superclass (ASN1Integer).
public class ASN1Enumerated extends ASN1Integer {
	public ASN1Enumerated() {
		super();
		
		License.checkSDKJava();
		
		setImplicitTag(ASN1Constants.ENUMERATED_TAG);
	}

	public ASN1Enumerated(BigInteger value) {
		super(value);
		
		License.checkSDKJava();
		
		setImplicitTag(ASN1Constants.ENUMERATED_TAG);
	}

	public ASN1Enumerated(long value) {
		super(value);
		
		License.checkSDKJava();
		
		setImplicitTag(ASN1Constants.ENUMERATED_TAG);
	}
}
