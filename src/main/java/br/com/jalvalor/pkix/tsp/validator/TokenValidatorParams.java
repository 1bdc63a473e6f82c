/*
 * Holds the inputs that a token validation reads, such as ResponseProfileValidator.validateToken.
 * It is a mutable bean filled through setters before validation runs. Every field starts null or
 * false except the extended-key-usage flag, which starts true. Setters store references as given,
 * so arrays and streams set here stay shared with the caller.
 */
package br.com.jalvalor.pkix.tsp.validator;

import br.com.jalvalor.pkix.tsp.TSPRequest;
import br.com.jalvalor.pkix.x509.X509CertificateImpl;
import br.com.jalvalor.pkix.x509.certstore.CertificateValidationParams;

import java.io.InputStream;
import java.security.cert.X509Certificate;

/**
 * The parameters to be used when validating a {@link br.com.jalvalor.pkix.tsp.TSPToken}
 *
 */
public class TokenValidatorParams {
	
	/**
	 * Stored as given and never opened, read or closed in this class, so whoever sets it keeps
	 * ownership of the stream.
	 */
	private InputStream source;
	
	private TSPRequest request;
	private byte[] hashedMessage;
	
	private X509Certificate signerCertificate;
	private X509CertificateImpl[] trustedCertificates;
	/**
	 * Plain flag with no link to signerCertificate or trustedCertificates in this class; it stays
	 * false until setSignerCertificateTrusted is called.
	 */
	private boolean signerCertificateTrusted;
	
	private CertificateValidationParams certValidationParams;
	
	/**
	 * Starts true, so relaxing the extended-key-usage requirement takes an explicit call to the
	 * setter with false.
	 */
	private boolean forceExplicityTSPExtendedKeyUsage = true;
	
	public TSPRequest getRequest() {
		return request;
	}
	
	public X509Certificate getSignerCertificate() {
		return signerCertificate;
	}
	
	public InputStream getSource() {
		return source;
	}
	public X509CertificateImpl[] getTrustedCertificates() {
		return trustedCertificates;
	}
	public byte[] getHashedMessage() {
		return hashedMessage;
	}
	
	public void setRequest(TSPRequest request) {
		this.request = request;
	}
	
	public void setSignerCertificate(X509Certificate signerCertificate) {
		this.signerCertificate = signerCertificate;
	}
	
	public void setSource(InputStream source) {
		this.source = source;
	}
	
	public void setTrustedCertificates(X509CertificateImpl[] trustedCertificates) {
		this.trustedCertificates = trustedCertificates;
	}
	
	public void setSignerCertificateTrusted(boolean trusted) {
		this.signerCertificateTrusted = trusted;
	}
	public boolean isSignerCertificateTrusted() {
		return this.signerCertificateTrusted;
	}
	
	public void setHashedMessage(byte[] hashedMessage) {
		this.hashedMessage = hashedMessage;
	}
	
	public CertificateValidationParams getCertValidationParams() {
		return certValidationParams;
	}
	
	public void setCertValidationParams(
			CertificateValidationParams certValidationParams) {
		this.certValidationParams = certValidationParams;
	}
	
	/**
	 * Force the validation of eKU extension on TST certificate. 
	 */
	
	public boolean isForceExplicityTSPExtendedKeyUsage() {
		return forceExplicityTSPExtendedKeyUsage;
	}
	
	public void setForceExplicityTSPExtendedKeyUsage(
			boolean forceExplicityTSPExtendedKeyUsage) {
		this.forceExplicityTSPExtendedKeyUsage = forceExplicityTSPExtendedKeyUsage;
	}
}
