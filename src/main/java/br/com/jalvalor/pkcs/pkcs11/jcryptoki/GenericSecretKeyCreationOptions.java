package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

/**
 * Options to create a generic secret key.
 */
public class GenericSecretKeyCreationOptions extends
		SecretKeyCreationOptions {

	/**
	 * Sets the value of the key.
	 * @param value Value of the key.
	 */
	public void setValue(byte[] value) {
		
	}
}
