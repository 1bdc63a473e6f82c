package br.com.jalvalor.sdk.certificate;

import br.com.jalvalor.pkix.PKIXCertificate;
import br.com.jalvalor.pkix.x509.X509CertificateImpl;
import br.com.jalvalor.sdk.certificate.exceptions.NotAfterException;
import br.com.jalvalor.sdk.certificate.exceptions.NotBeforeException;
import br.com.jalvalor.sdk.date.CurrentDateFactory;

import java.util.Date;

/**
 * Checks that the base date lies in the certificate's validity period: a date before notBefore
 * records a NotBeforeException, a date after notAfter a NotAfterException.
 */
public class ValidityDateVerifier implements ICertificateVerifier {

	private Date date;

	/**
	 * @param date the base date; null means the SDK's current date (CurrentDateFactory)
	 */
	public ValidityDateVerifier(Date date) {
		this.date = date;
	}

	@Override
	public void verify(CertificateStatus certificateStatus) {
		PKIXCertificate p = certificateStatus.getPKIXCertificate();
		// Only X.509 certificates carry a validity period here; others pass unchecked.
		if (!(p instanceof X509CertificateImpl)) {
			return;
		}
		X509CertificateImpl cert = (X509CertificateImpl) p;
		Date baseDate = date != null ? date : CurrentDateFactory.getInstance().getCurrentDate();
		if (baseDate.before(cert.getNotBefore())) {
			certificateStatus.addException(new NotBeforeException());
		} else if (baseDate.after(cert.getNotAfter())) {
			certificateStatus.addException(new NotAfterException());
		}
	}
}
