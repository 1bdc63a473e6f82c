package br.com.jalvalor.sdk.manager.exceptions;

import java.security.GeneralSecurityException;

/**
 * A failure of the certificate manager: a store that cannot be read or written, or a
 * certificate that cannot be decoded or encoded.
 */
public class CertificateManagerException extends GeneralSecurityException {

	private static final long serialVersionUID = 1L;

	public CertificateManagerException(String message) {
		super(message);
	}

	public CertificateManagerException(String message, Exception cause) {
		super(message, cause);
	}
}
