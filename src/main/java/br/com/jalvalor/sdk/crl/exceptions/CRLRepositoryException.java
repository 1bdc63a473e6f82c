/*
 * Checked GeneralSecurityException offering message, cause and message-plus-cause constructors;
 * the cause-only form copies e.getMessage(), so a null e throws NullPointerException there.
 */
package br.com.jalvalor.sdk.crl.exceptions;

import java.security.GeneralSecurityException;

public class CRLRepositoryException extends GeneralSecurityException {

    private static final long serialVersionUID = 1L;

    public CRLRepositoryException(String arg0) {
        super(arg0);
    }
	
	public CRLRepositoryException(Exception e) {
		super(e.getMessage(),e);
	}

	public CRLRepositoryException(String arg0, Exception e) {
		super(arg0, e);
	}

}
