package br.com.jalvalor.ades.cades;

/**
 * Checked exception for a failure of signing under a signature policy. Its subclasses name the
 * rule that was broken.
 */
public class PolicyBaseSigningException extends Exception {

	/**
	 * Serial Version UID
	 */
	static final private long serialVersionUID = 0x01L;

	public PolicyBaseSigningException(String message) {
		super(message);
	}

	public PolicyBaseSigningException(String message, Throwable cause) {
		super(message, cause);
	}

}
