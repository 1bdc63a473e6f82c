/*
 * A SecretKeyCreationOptions subtype adding only its own setValue override.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

public class TripleDESSecretKeyCreationOptions extends SecretKeyCreationOptions {
	public void setValue(byte[] val) {
	}
}
