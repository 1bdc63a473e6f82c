package br.com.jalvalor.ades.cades;

/**
 * The signature policy has no commitment rule for the requested commitment type.
 */
public class UnsuportedCommitmentException extends PolicyBaseSigningException {

	/**
	 * Serial Version UID
	 */
	static final private long serialVersionUID = 0x01L;

	public UnsuportedCommitmentException(String message) {
		super(message);
	}

	public UnsuportedCommitmentException(String message, Throwable cause) {
		super(message, cause);
	}

}
