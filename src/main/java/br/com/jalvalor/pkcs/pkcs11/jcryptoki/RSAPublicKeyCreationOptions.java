/*
 * Adds modulus and public exponent setters, both taking BigInteger with empty bodies, to
 * PublicKeyCreationOptions.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import java.math.BigInteger;

public class RSAPublicKeyCreationOptions extends PublicKeyCreationOptions {

	public void setModulus(final BigInteger modulus) {}
	
	public void setPublicExponent(final BigInteger publicExponent) {}
}
