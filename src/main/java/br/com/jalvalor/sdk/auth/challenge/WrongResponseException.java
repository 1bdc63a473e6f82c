/*
 * Checked exception for a challenge response that does not match; checkResponse rewraps it as
 * InvalidPeerCertificateException.
 */
package br.com.jalvalor.sdk.auth.challenge;

public class WrongResponseException extends Exception {

	private static final long serialVersionUID = 1L;

	public WrongResponseException(String message, Throwable cause) {
		super(message, cause);
		
	}

	public WrongResponseException(String message) {
		super(message);
	}

	public WrongResponseException(Throwable cause) {
		super(cause);
	}

}
