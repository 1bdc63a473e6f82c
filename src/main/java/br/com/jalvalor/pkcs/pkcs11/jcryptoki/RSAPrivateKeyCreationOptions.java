/*
 * Declares setters for eight RSA private-key components, modulus, public and private exponents,
 * both primes, both exponents and coefficient, on top of PrivateKeyCreationOptions; each takes a
 * BigInteger and has an empty body.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import java.math.BigInteger;

public class RSAPrivateKeyCreationOptions extends PrivateKeyCreationOptions {

	public void setModulus(BigInteger modulus) {}

	public void setPublicExponent(BigInteger publicExponent) {}

	public void setPrivateExponent(BigInteger privateExponent) {}

	public void setPrime1(BigInteger prime1) {}

	public void setPrime2(BigInteger prime2) {}

	public void setExponent1(BigInteger exponent1) {}
	
	public void setExponent2(BigInteger exponent2) {}
	
	public void setCoefficient(BigInteger coefficient) {}
}
