package br.com.jalvalor.ades.cades.signingpolicy;

/**
 * A certificate chain that breaks the signature policy's trust conditions: a link whose issuer or
 * signature does not match, or a trust point or path length the policy does not accept.
 */
public class InvalidCertificateChainException extends Exception {

	/**
	 * Serial Version UID
	 */
	static final private long serialVersionUID = 0x01L;

	public InvalidCertificateChainException(String message) {
		super(message);
	}

	public InvalidCertificateChainException(String message, Throwable cause) {
		super(message, cause);
	}

}
