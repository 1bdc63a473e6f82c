/*
 * Checked GeneralSecurityException offering message, cause and message-plus-cause constructors;
 * the cause-only form copies e.getMessage(), so a null e throws NullPointerException.
 */
package br.com.jalvalor.sdk.crl.exceptions;

import java.security.GeneralSecurityException;

public class CRLPointInfoException extends GeneralSecurityException {

	private static final long serialVersionUID = 1L;
	
	public CRLPointInfoException(String arg0) {
		super(arg0);
	}

	public CRLPointInfoException(Exception e) {
		super(e.getMessage(),e);
	}

	public CRLPointInfoException(String arg0, Exception e) {
		super(arg0, e);
	}

}
