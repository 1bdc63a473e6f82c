package br.com.jalvalor.pkcs.pkcs11.jni;

/**
 * A PKCS#11 module can't be loaded or bound.
 */
public class NativeCryptokiException extends Exception {

	public NativeCryptokiException(String message) {
		super(message);
	}
}
