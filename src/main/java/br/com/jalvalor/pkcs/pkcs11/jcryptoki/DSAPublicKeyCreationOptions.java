package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import java.math.BigInteger;

/**
 * Parameters to create a DSA public key within a token.
 */
public class DSAPublicKeyCreationOptions extends PublicKeyCreationOptions {

	/**
	 * Sets the prime P for the parameters of this key.
	 * @param p Prime P.
	 */
	public void setPrime(BigInteger p) {
		
	}

	/**
	 * Sets the sub prime Q for the parameters of this key.
	 * @param q Sub prime Q.
	 */
	public void setSubPrime(BigInteger q) {
		
	}

	/**
	 * Sets the base G for the parameters of this key.
	 * @param g Base G.
	 */
	public void setBase(BigInteger g) {
		
	}

	/**
	 * Sets the value Y of the key.
	 * @param value Value Y of the key.
	 */
	public void setValue(BigInteger value) {
		
	}
}
