package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import br.com.jalvalor.pkcs.pkcs11.ReturnValue;

/**
 * Indicates that an error occurred when accessing the token,
 * or the given information cannot be converted into a valid
 * value for the operation.
 * @see Token
 */
public class CryptokiException extends Exception {
	/**
	 * Set only by the ReturnValue constructors; it stays null when the exception is built from a
	 * message alone or from a nested exception.
	 */
	private ReturnValue rv;
	
	/**
	 * Creates an exception setting a specific message and return value. 
	 * @param message The message of the exception.
	 * @param rv The return value that raised this exception.
	 */
	public CryptokiException(String message, ReturnValue rv) {
		// The return value is appended between two fixed strings from the shared table, so
		// getMessage always includes it.
		super(message + I.I_2.I(1691) + rv + I.I_2.I(33));
		this.rv = rv;
	}
	
	/**
	 * Creates an exception with a specific return value. 
	 * @param rv The return value that raised this exception.
	 */
	public CryptokiException(ReturnValue rv) {
		// An empty message still gets the return value text appended.
		this("", rv);
	}
	
	/**
	 * Creates an exception setting a specific message and nested exception. 
	 * @param message The message of the exception.
	 * @param e The nested exception.
	 */
	public CryptokiException(String message, Exception e) {
		super(message + I.I_2.I(1691) + e + I.I_2.I(33), e);
	}
	
	/**
	 * Creates an exception with a specific message. 
	 * @param message The message of the exception.
	 */
	public CryptokiException(String message) {
		super(message);
	}

	/**
	 * Returns the return value that raised this exception.
	 * @return The return value that raised this exception.
	 */
	public ReturnValue getReturnValue() {
		return rv;
	}
	
	/**
	 * Returns the nested exception, if any.
	 * @return The nested exception.
	 */
	public Exception getNestedException() {
		// Only the (String, Exception) constructor sets a cause; for the others this returns null.
		return (Exception)getCause();
	}
}
