package br.com.jalvalor.pkix.cms1999.asn1;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1PrototypeSelector;
import br.com.jalvalor.asn1.ASN1SetOf;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.pkix.x509.X509CertificateImpl;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * CertificateSet (RFC 2630 / RFC 5652, 10.2.3): <BR>
 * <CODE>CertificateSet ::= SET OF CertificateChoices</CODE><BR>
 * Each choice is kept undecoded; getCertificates reads the plain X.509 certificates among them.
 */
public class CertificateSet extends ASN1SetOf {

	private static ASN1PrototypeSelector prototypeSelector = new ASN1PrototypeSelector() {
		ASN1Object choice = new ASN1Any();

		public ASN1Object select(Tag t) {
			return choice;
		}

		public String getDescription() {
			return "CertificateChoices";
		}
	};

	/** First octet of a certificate's encoding: a universal, constructed SEQUENCE. */
	private static final int SEQUENCE_OCTET = 0x30;

	public CertificateSet() {
		super(prototypeSelector);
	}

	/**
	 * Adds a certificate (the "certificate" alternative of CertificateChoices).
	 */
	public CertificateSet add(X509Certificate certificate) throws CertificateEncodingException {
		add_Object(new ASN1Any(certificate.getEncoded()));
		return this;
	}

	/**
	 * @return the X.509 certificates of this set, in set order; the other alternatives (extended,
	 *         attribute and other certificates) are skipped.
	 * @throws java.security.GeneralSecurityException (X509Exception) if a certificate cannot be read.
	 */
	public X509Certificate[] getCertificates() throws br.com.jalvalor.pkix.x509.X509Exception {
		List result = new ArrayList();
		for (int i = 0; i < size(); i++) {
			byte[] encoded = ((ASN1Any) get_Object(i)).getByteArray();
			if (encoded.length > 0 && (encoded[0] & 0xFF) == SEQUENCE_OCTET) {
				result.add(new X509CertificateImpl(encoded));
			}
		}
		return (X509Certificate[]) result.toArray(new X509Certificate[result.size()]);
	}
}
