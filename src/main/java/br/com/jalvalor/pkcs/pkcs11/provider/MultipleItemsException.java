package br.com.jalvalor.pkcs.pkcs11.provider;

import java.security.UnrecoverableKeyException;

/**
 * Thrown by PKCS11KeyStoreSpi.engineGetKey when an alias without an index matches several
 * objects. The caller then asks for each with ",index:N".
 */
public class MultipleItemsException extends UnrecoverableKeyException {

	private static final long serialVersionUID = 1L;

	public MultipleItemsException(String message) {
		super(message);
	}
}
