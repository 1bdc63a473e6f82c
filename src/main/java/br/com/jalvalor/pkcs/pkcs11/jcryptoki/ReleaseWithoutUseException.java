package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

/**
 * Thrown by Token.release when the token is not the one most recently made current by use on the
 * calling thread.
 */
public class ReleaseWithoutUseException extends Exception {

	private static final long serialVersionUID = 1L;

	public ReleaseWithoutUseException(String message) {
		super(message);
	}
}
