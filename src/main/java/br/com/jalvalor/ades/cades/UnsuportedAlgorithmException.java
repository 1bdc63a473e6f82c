package br.com.jalvalor.ades.cades;

/**
 * An algorithm, or a key length, that the signature policy's algorithm constraints do not allow.
 */
public class UnsuportedAlgorithmException extends PolicyBaseSigningException {

	/**
	 * Serial Version UID
	 */
	static final private long serialVersionUID = 0x01L;

	public UnsuportedAlgorithmException(String message) {
		super(message);
	}

	public UnsuportedAlgorithmException(String message, Throwable cause) {
		super(message, cause);
	}

}
