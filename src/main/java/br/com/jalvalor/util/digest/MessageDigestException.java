/*
 * Checked exception for digest set-up failures. MessageDigestOperation's constructors wrap a
 * missing algorithm or provider into it and keep the original as cause.
 */
package br.com.jalvalor.util.digest;

import java.security.GeneralSecurityException;

public class MessageDigestException extends GeneralSecurityException {

	private static final long serialVersionUID = 1L;

	public MessageDigestException() {
		super();
	}

	public MessageDigestException(Exception e) {
		super(e);
	}

	public MessageDigestException(String str, Exception e) {
		super(str, e);
	}

	public MessageDigestException(String str) {
		super(str);
	}

}
