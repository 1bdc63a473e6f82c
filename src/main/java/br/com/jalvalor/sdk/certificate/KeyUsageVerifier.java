package br.com.jalvalor.sdk.certificate;

import br.com.jalvalor.pkix.PKIXCertificate;
import br.com.jalvalor.pkix.x509.X509CertificateImpl;
import br.com.jalvalor.sdk.certificate.exceptions.KeyUsageException;

/**
 * Checks the key usage extension (RFC 5280, 4.2.1.3) for the given bits: 0 digitalSignature,
 * 1 nonRepudiation, 2 keyEncipherment, 3 dataEncipherment, 4 keyAgreement, 5 keyCertSign,
 * 6 cRLSign, 7 encipherOnly, 8 decipherOnly. A certificate without the extension is not
 * restricted and passes. A failure records a KeyUsageException.
 */
public class KeyUsageVerifier implements ICertificateVerifier {

	private int[] usages;

	private boolean requireAll;

	/**
	 * Every bit given must be set.
	 *
	 * @param usages the key usage bits
	 */
	public KeyUsageVerifier(int[] usages) {
		this(usages, true);
	}

	/**
	 * @param usages the key usage bits
	 * @param requireAll true when every bit must be set, false when one of them is enough
	 */
	public KeyUsageVerifier(int[] usages, boolean requireAll) {
		this.usages = usages;
		this.requireAll = requireAll;
	}

	@Override
	public void verify(CertificateStatus certificateStatus) {
		PKIXCertificate p = certificateStatus.getPKIXCertificate();
		if (!(p instanceof X509CertificateImpl) || usages == null || usages.length == 0) {
			return;
		}
		boolean[] keyUsage = ((X509CertificateImpl) p).getKeyUsage();
		if (keyUsage == null) {
			return;
		}
		int found = 0;
		for (int i = 0; i < usages.length; i++) {
			if (usages[i] >= 0 && usages[i] < keyUsage.length && keyUsage[usages[i]]) {
				found++;
			}
		}
		if (requireAll ? found < usages.length : found == 0) {
			StringBuffer bits = new StringBuffer();
			for (int i = 0; i < usages.length; i++) {
				bits.append(i == 0 ? "" : ", ").append(usages[i]);
			}
			certificateStatus.addException(new KeyUsageException("The key usage does not allow "
					+ (requireAll ? "all of" : "any of") + " the bits " + bits));
		}
	}
}
