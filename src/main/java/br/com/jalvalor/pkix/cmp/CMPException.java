package br.com.jalvalor.pkix.cmp;

/**
 * A CMP message could not be encoded, decoded or handled.
 */
public class CMPException extends Exception {

	public CMPException(String message) {
		super(message);
	}

	public CMPException(String message, Throwable cause) {
		super(message, cause);
	}
}
