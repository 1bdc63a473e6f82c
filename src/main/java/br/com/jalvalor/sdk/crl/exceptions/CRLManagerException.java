/*
 * Checked GeneralSecurityException with message and cause constructors; the cause-only form uses
 * e.getMessage() as its message, so e must not be null.
 */
package br.com.jalvalor.sdk.crl.exceptions;

import java.security.GeneralSecurityException;

public class CRLManagerException extends GeneralSecurityException {

	private static final long serialVersionUID = 1L;

	public CRLManagerException(String arg0) {
		super(arg0);
	}

	public CRLManagerException(Exception e) {
		super(e.getMessage(),e);
	}

	public CRLManagerException(String arg0, Exception e) {
		super(arg0, e);
	}

}
