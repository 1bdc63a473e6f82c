package br.com.jalvalor.ades.cades;

import br.com.jalvalor.pkix.x509.X509CertificateImpl;

/**
 * A certificate that fails the rules of the signature policy. It keeps the offending certificate,
 * with an optional message and cause.
 */
public class CertificateValidationException extends SigningRulesException {

	/**
	 * Serial Version UID
	 */
	static final private long serialVersionUID = 0x01L;

	protected X509CertificateImpl badCert;

	public CertificateValidationException(X509CertificateImpl badCert) {
		this(badCert, badCert != null ? "Invalid certificate " + badCert.getSubjectDN() : "Invalid certificate");
	}

	public CertificateValidationException(X509CertificateImpl badCert, String message) {
		super(message);
		this.badCert = badCert;
	}

	public CertificateValidationException(X509CertificateImpl badCert, Throwable cause) {
		this(badCert, String.valueOf(cause), cause);
	}

	public CertificateValidationException(X509CertificateImpl badCert, String message, Throwable cause) {
		super(message, cause);
		this.badCert = badCert;
	}

}
