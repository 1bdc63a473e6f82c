package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

/**
 * Parameters to generate a set of DSA domain parameters within a token.
 */
public class DSADomainParametersGenerationOptions extends
		DomainParametersGenerationOptions {

	/**
	 * Sets the length of the generated prime of the parameters.
	 * @param primeWrapBits Length of the generated prime.
	 */
	public void setPrimeLength(int primeWrapBits) {
		
	}
}
