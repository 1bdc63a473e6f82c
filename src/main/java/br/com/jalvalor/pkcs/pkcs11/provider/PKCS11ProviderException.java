package br.com.jalvalor.pkcs.pkcs11.provider;

/**
 * Thrown when a PKCS11Provider cannot be built over a token.
 */
public class PKCS11ProviderException extends Exception {

	private static final long serialVersionUID = 1L;

	public PKCS11ProviderException(String message) {
		super(message);
	}

	public PKCS11ProviderException(String message, Throwable cause) {
		super(message, cause);
	}
}
