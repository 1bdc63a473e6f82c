package br.com.jalvalor.pkix.cms;

import br.com.jalvalor.pkcs.pkcs7.PKCS7MessageException;

/**
 * A CMS message is malformed or incomplete, or its signature does not verify.
 */
public class CMSMessageException extends PKCS7MessageException {

	private static final long serialVersionUID = 1L;

	public CMSMessageException(String message) {
		super(message);
	}

	public CMSMessageException(String message, Throwable cause) {
		super(message, cause);
	}
}
