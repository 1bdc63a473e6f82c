package br.com.jalvalor.ades.cades;

/**
 * A certificate chain that does not reach a trust point of the signature policy.
 */
public class NotCompleteCertificateChainException extends PolicyBaseSigningException {

	/**
	 * Serial Version UID
	 */
	static final private long serialVersionUID = 0x01L;

	public NotCompleteCertificateChainException(String message) {
		super(message);
	}

	public NotCompleteCertificateChainException(String message, Throwable cause) {
		super(message, cause);
	}

}
