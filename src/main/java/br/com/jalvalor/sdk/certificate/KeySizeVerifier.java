package br.com.jalvalor.sdk.certificate;

import br.com.jalvalor.pkix.PKIXCertificate;
import br.com.jalvalor.pkix.x509.X509CertificateImpl;
import br.com.jalvalor.sdk.certificate.exceptions.InvalidKeySizeException;

import java.security.PublicKey;
import java.security.interfaces.DSAPublicKey;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;

/**
 * Records an InvalidKeySizeException when the certificate's public key is shorter than the
 * minimum: the modulus of an RSA key, the prime p of a DSA key, the field of an EC key. Keys of
 * other types pass unchecked.
 */
public class KeySizeVerifier implements ICertificateVerifier {

	private int minimumKeySize;

	/**
	 * @param minimumKeySize the minimum key size in bits
	 */
	public KeySizeVerifier(int minimumKeySize) {
		this.minimumKeySize = minimumKeySize;
	}

	@Override
	public void verify(CertificateStatus certificateStatus) {
		PKIXCertificate p = certificateStatus.getPKIXCertificate();
		if (!(p instanceof X509CertificateImpl)) {
			return;
		}
		int size = keySize(((X509CertificateImpl) p).getPublicKey());
		if (size >= 0 && size < minimumKeySize) {
			certificateStatus.addException(new InvalidKeySizeException("The key has " + size
					+ " bits, less than the minimum of " + minimumKeySize));
		}
	}

	/**
	 * @return the size in bits, or -1 for a key type without a known size
	 */
	private static int keySize(PublicKey key) {
		if (key instanceof RSAPublicKey) {
			return ((RSAPublicKey) key).getModulus().bitLength();
		}
		if (key instanceof DSAPublicKey && ((DSAPublicKey) key).getParams() != null) {
			return ((DSAPublicKey) key).getParams().getP().bitLength();
		}
		if (key instanceof ECPublicKey) {
			return ((ECPublicKey) key).getParams().getCurve().getField().getFieldSize();
		}
		return -1;
	}
}
