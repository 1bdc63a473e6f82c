package br.com.jalvalor.pkcs.pkcs7;

import java.security.GeneralSecurityException;

/**
 * A PKCS#7 message is malformed, of an unsupported type, or its signature does not verify.
 */
public class PKCS7MessageException extends GeneralSecurityException {

	private static final long serialVersionUID = 1L;

	public PKCS7MessageException(String message) {
		super(message);
	}

	public PKCS7MessageException(String message, Throwable cause) {
		super(message, cause);
	}
}
