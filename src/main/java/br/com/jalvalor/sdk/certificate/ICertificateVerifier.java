package br.com.jalvalor.sdk.certificate;

/**
 * A single check that CertificateVerifier runs on a certificate. A failure is recorded on the
 * status with addException; nothing is thrown.
 */
public interface ICertificateVerifier {

	/**
	 * Checks the certificate of the status and records any failure on it.
	 *
	 * @param certificateStatus the certificate to check, which receives the exceptions
	 */
	void verify(CertificateStatus certificateStatus);
}
