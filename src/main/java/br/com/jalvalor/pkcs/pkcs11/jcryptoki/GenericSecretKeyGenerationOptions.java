package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

/**
 * Options to generate a generic secret key.
 */
public class GenericSecretKeyGenerationOptions extends
		SecretKeyGenerationOptions {

	/**
	 * Sets the length of the generated value of the key.
	 */
	public void setValueLength(int valueLength) {
		
	}
}
