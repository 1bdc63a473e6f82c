package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

/**
 * Thrown when a token is asked of a slot that holds none. It is not a CryptokiException: no
 * library call failed.
 */
public class TokenNotPresentException extends Exception {

	private static final long serialVersionUID = 1L;

	public TokenNotPresentException(String message) {
		super(message);
	}
}
