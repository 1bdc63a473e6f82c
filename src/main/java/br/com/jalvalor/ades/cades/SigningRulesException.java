package br.com.jalvalor.ades.cades;

/**
 * Base of the failures of a signature against the rules of its signature policy. The
 * verification result collects them.
 */
public class SigningRulesException extends Exception {

	/**
	 * Serial Version UID
	 */
	static final private long serialVersionUID = 0x01L;

	public SigningRulesException(String message) {
		super(message);
	}

	public SigningRulesException(String message, Throwable cause) {
		super(message, cause);
	}

}
