/*
 * Holds the result for one certificate during path building and verification: the certificate, its
 * issuer once found, the errors and the CRL and OCSP evidence. The self-signed flag is derived
 * when the certificate is set. Status starts as OK and becomes error on the first added exception;
 * nothing here sets it back.
 */
package br.com.jalvalor.sdk.certificate;

import strings.StringDecoder;

import br.com.jalvalor.pkix.PKIXCertificate;
import br.com.jalvalor.pkix.ocsp.BasicOCSPResponse;
import br.com.jalvalor.pkix.ocsp.OCSPResponse;
import br.com.jalvalor.pkix.x509.X509CRLImpl;
import br.com.jalvalor.pkix.x509.X509CertificateImpl;
import br.com.jalvalor.sdk.certificate.exceptions.CertificateVerifierException;

import java.util.ArrayList;
import java.util.Date;

public class CertificateStatus
{
	public static final int STATUS_OK = 0;
	public static final int STATUS_ERROR = 1;
	private PKIXCertificate pkixCertificate;
	private X509CertificateImpl issuerCertificate;
	/**
	 * Starts as STATUS_OK and becomes STATUS_ERROR on any addException call, even one that is
	 * dropped as a repeat.
	 */
	private int status;
	private ArrayList exceptions;
	/**
	 * Derived from an issuer-equals-subject name comparison only, with no signature check, and set
	 * only for X509CertificateImpl certificates.
	 */
	private boolean selfSigned;
	private OCSPResponse ocspInfo;
	private ArrayList crlInfos;
	private Date baseDate;
	private BasicOCSPResponse basicOcspResponse;
	private SigningTimeSource baseDateSource;

	public CertificateStatus()
	{
		this.status = STATUS_OK;
		this.exceptions = new ArrayList();
		this.crlInfos = new ArrayList();
	}

	public Date getBaseDate() {
		return baseDate;
	}

	public void setBaseDate(Date baseDate) {
		this.baseDate = baseDate;
	}

	/**
	 * Returns a new array on each call, so callers may change it without touching this status.
	 */
	public X509CRLImpl[] getCrlInfo() {
		return (X509CRLImpl[]) this.crlInfos.toArray(new X509CRLImpl[0]);
	}

	public void addCrlInfo(X509CRLImpl crlInfo)

	{
		this.crlInfos.add(crlInfo);
	}

	public OCSPResponse getOcspInfo() {
		return this.ocspInfo;
	}

	public void setOcspInfo(OCSPResponse ocspInfo) {
		this.ocspInfo = ocspInfo;
	}

	public boolean hasCRLInfo()
	{
		return (this.crlInfos != null) && (this.crlInfos.size() > 0);
	}

	public boolean hasOCSPInfo()
	{
		return this.ocspInfo != null;
	}

	/**
	 * Throws IllegalStateException when the held certificate is not an X509CertificateImpl, which
	 * includes the case where no certificate was set yet.
	 */
	public X509CertificateImpl getCertificate()
	{  
		if (this.pkixCertificate instanceof X509CertificateImpl)
		{
			return (X509CertificateImpl) this.pkixCertificate;
		}

		throw new IllegalStateException(StringDecoder.decode(-20063));
	}

	public PKIXCertificate getPKIXCertificate()
	{
		return this.pkixCertificate;
	}

	/**
	 * Recomputes selfSigned for X509CertificateImpl certificates; CertificatePath relies on this
	 * flag to stop recursing.
	 */
	public void setCertificate(PKIXCertificate certificate)
	{
		this.pkixCertificate = certificate;
		if ((certificate instanceof X509CertificateImpl))
		{
			this.selfSigned = this.pkixCertificate.getIssuer().equals(((X509CertificateImpl) this.pkixCertificate).getSubject());
		}
	}

	public CertificateVerifierException[] getExceptionList()
	{
		CertificateVerifierException[] result = new CertificateVerifierException[this.exceptions.size()];
		for (int wi = 0; wi < this.exceptions.size(); wi++)
		{
			result[wi] = ((CertificateVerifierException) this.exceptions.get(wi));
		}

		return result;
	}

	/**
	 * Keeps one exception per class name, compared case-insensitively: adding two
	 * NotTrustedCertificateException instances stores one, yet the status is set to error both
	 * times.
	 */
	public void addException(CertificateVerifierException exception)
	{
		boolean addException = true;
		for (int i = 0; i < this.exceptions.size(); i++)
		{
			if (((CertificateVerifierException) this.exceptions.get(i)).getClass().getName()
					.equalsIgnoreCase(exception.getClass().getName()))
			{
				addException = false;
			}
		}

		if (addException)
		{
			this.exceptions.add(exception);
		}
		this.status = STATUS_ERROR;
	}

	public int getStatus()
	{
		return this.status;
	}

	public boolean isSelfSigned()
	{
		return this.selfSigned;
	}

	public void setBasicOCSPResponse(BasicOCSPResponse basicOCSPResponse)
	{
		this.basicOcspResponse = basicOCSPResponse;
	}

	public BasicOCSPResponse getBasicOCSPResponse()
	{
		return this.basicOcspResponse;
	}

	public SigningTimeSource getBaseDateSource() {
		return this.baseDateSource;
	}

	public void setBaseDateSource(SigningTimeSource baseDateSource) {
		this.baseDateSource = baseDateSource;
	}

	public X509CertificateImpl getIssuer() {
		return this.issuerCertificate;
	}

	public void setIssuer(X509CertificateImpl issuer) {
		this.issuerCertificate = issuer;
	}

}
