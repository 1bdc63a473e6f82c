/*
 * Checked exception for a rejected peer certificate or response, carrying either a cause or the
 * failing chain status.
 */
package br.com.jalvalor.sdk.auth;

import strings.StringDecoder;

import br.com.jalvalor.sdk.certificate.CertificateStatusChain;

public class InvalidPeerCertificateException extends Exception {

	private static final long serialVersionUID = 1L;
	
	private CertificateStatusChain chainStatus;
	

	public InvalidPeerCertificateException(String message, Throwable cause) {
		super(message, cause);
	}

	public InvalidPeerCertificateException(String message, CertificateStatusChain chainStatus) {
		super(message);
		
		// A status of 0 is refused with IllegalArgumentException, so a stored chainStatus is
		// nonzero. The cause constructor leaves it null.
		if (chainStatus.getCertChainStatus() == 0) {
			throw new IllegalArgumentException(StringDecoder.decode(254862));
		}
		
		this.chainStatus = chainStatus;
	}
	
	public CertificateStatusChain getChainStatus() {
		return chainStatus;
	}
}
