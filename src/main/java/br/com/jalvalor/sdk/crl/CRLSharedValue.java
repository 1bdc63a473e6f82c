package br.com.jalvalor.sdk.crl;

import br.com.jalvalor.misc.BaseConvertion;
import br.com.jalvalor.pkix.x509.X509CRLImpl;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A CRL that several distribution points can share, with an id that names it in a CRL
 * repository. The id is the hex SHA-1 digest of the CRL's issuer name, thisUpdate time and CRL
 * number, which together tell one issue of a CRL from another (RFC 5280, 5.2.3).
 */
public class CRLSharedValue {

	private final X509CRLImpl crl;

	private final String id;

	/**
	 * @param crl the CRL
	 * @throws NoSuchAlgorithmException if SHA-1 is not available
	 * @throws UnsupportedEncodingException if UTF-8 is not available
	 */
	public CRLSharedValue(X509CRLImpl crl) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		this.crl = crl;
		MessageDigest digest = MessageDigest.getInstance("SHA-1");
		digest.update(crl.getIssuerDN().getName().getBytes("UTF-8"));
		digest.update(Long.toString(crl.getThisUpdate().getTime()).getBytes("UTF-8"));
		BigInteger number = crl.getCRLNumber();
		if (number != null) {
			digest.update(number.toByteArray());
		}
		this.id = BaseConvertion.toHex(digest.digest());
	}

	public X509CRLImpl getCrl() {
		return crl;
	}

	public String getId() {
		return id;
	}
}
