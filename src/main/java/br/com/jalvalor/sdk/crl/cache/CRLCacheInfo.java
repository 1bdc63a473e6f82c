package br.com.jalvalor.sdk.crl.cache;

import br.com.jalvalor.sdk.certificate.exceptions.CertificateVerifierException;
import br.com.jalvalor.sdk.crl.CRLPointInfo;

import java.security.cert.X509CRL;
import java.security.cert.X509CRLEntry;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * What the CRL cache gives for one distribution point in one lookup: the point with its CRL, and
 * the problems met while getting or checking that CRL.
 */
public class CRLCacheInfo {

	private final CRLPointInfo pointInfo;

	/** The platform's CRL for the same encoding, which reads the revoked entries; null without a CRL. */
	private final X509CRL revocationList;

	private final List exceptions = new ArrayList();

	CRLCacheInfo(CRLPointInfo pointInfo, X509CRL revocationList) {
		this.pointInfo = pointInfo;
		this.revocationList = revocationList;
	}

	public CRLPointInfo getCRLPointInfo() {
		return pointInfo;
	}

	/**
	 * Records a problem with this point's CRL.
	 */
	public void addException(CertificateVerifierException exception) {
		exceptions.add(exception);
	}

	public CertificateVerifierException[] getExceptions() {
		return (CertificateVerifierException[]) exceptions.toArray(new CertificateVerifierException[exceptions.size()]);
	}

	/**
	 * Looks the certificate up in the CRL (same issuer and serial number).
	 *
	 * @return the revocation date, or null when the CRL does not list the certificate or there is
	 *         no CRL
	 */
	public Date getRevocationDate(X509Certificate certificate) {
		X509CRLEntry entry = revocationList != null ? revocationList.getRevokedCertificate(certificate) : null;
		return entry != null ? entry.getRevocationDate() : null;
	}

	/**
	 * @return the CRL's nextUpdate time, or null when it has none or there is no CRL
	 */
	public Date getNextUpdate() {
		return revocationList != null ? revocationList.getNextUpdate() : null;
	}
}
