/*
 * Checked exception for ASN.1 errors. The two-argument form appends the cause's message between
 * two decoded strings and keeps the cause.
 */
package br.com.jalvalor.asn1;

import strings.StringDecoder;

import br.com.jalvalor.license.License;

public class ASN1Exception extends Exception {
	private static final long serialVersionUID = 1L;

	public ASN1Exception(String message) {
		super(message);
		
		License.checkSDKJava();
	}

	public ASN1Exception(String message, Exception cause) {
		super(message + StringDecoder.decode(30) + cause.getMessage() + StringDecoder.decode(33), cause);
		
		License.checkSDKJava();
	}
}
