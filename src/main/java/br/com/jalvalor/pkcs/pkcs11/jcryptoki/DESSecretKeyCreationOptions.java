package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

/**
 * Options to create a DES secret key.
 */
public class DESSecretKeyCreationOptions extends SecretKeyCreationOptions {

	/**
	 * Sets the value of the key.
	 * @param value Raw value of the key.
	 */
	public void setValue(byte[] value) {
		
	}
}
