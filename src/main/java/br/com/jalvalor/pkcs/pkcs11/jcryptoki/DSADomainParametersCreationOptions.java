package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import java.math.BigInteger;

/**
 * Parameters to create a set of DSA domain parameters within a token.
 */
public class DSADomainParametersCreationOptions extends DomainParametersCreationOptions {

	/**
	 * Sets the prime for the parameters.
	 * @param p Prime for the parameters.
	 */
	public void setPrime(BigInteger p) {
		
	}

	/**
	 * Sets the sub prime for the parameters.
	 * @param q Sub prime for the parameters.
	 */
	public void setSubPrime(BigInteger q) {
		
	}

	/**
	 * Sets the base for the parameters.
	 * @param g Base for the parameters.
	 */
	public void setBase(BigInteger g) {
		
	}
}
