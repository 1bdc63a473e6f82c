package br.com.jalvalor.ades.cades;

import br.com.jalvalor.pkix.x509.X509CertificateImpl;

/**
 * Certificate validation failure for the signer's certificate. Each constructor passes the
 * offending certificate, with an optional message and cause, to CertificateValidationException.
 */
public class SignerCertException extends CertificateValidationException {
	
	/**
	 * Constructor.
	 * @param badCert O certificado problemático.
	 */
	public SignerCertException(X509CertificateImpl badCert) {
		super(badCert);
	}
	
	/**
	 * Constructor.
	 * @param badCert O certificado problemático.
	 * @param message Descrição do erro.
	 */
	public SignerCertException(X509CertificateImpl badCert, String message) {
		super(badCert, message);
	}
	
	/**
	 * Constructor.
	 * @param badCert O certificado problemático.
	 * @param cause Causa da exceção.
	 */
	public SignerCertException(X509CertificateImpl badCert, Throwable cause) {
		super(badCert, cause);
	}

	
	/**
	 * Constructor.
	 * @param badCert O certificado problemático.
	 * @param message Descrição do erro.
	 * @param cause Causa da exceção.
	 */
	public SignerCertException(X509CertificateImpl badCert, String message, Throwable cause) {
		super(badCert, message, cause);
	}


}
