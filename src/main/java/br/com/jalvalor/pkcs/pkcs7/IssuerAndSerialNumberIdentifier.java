/*
 * Identifies a signer's certificate by issuer name and serial number, and tests certificates
 * against them. It can be built from the two values, from an X509Certificate, or from a
 * SignerInfo's IssuerAndSerialNumber, and can rebuild that ASN.1 form. Both fields are final and
 * checked non-null, so equals, hashCode and identify never meet null.
 */
package br.com.jalvalor.pkcs.pkcs7;

import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.pkcs.pkcs7.asn1.IssuerAndSerialNumber;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.X509Principal;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

/**
 * Signer identifier naming the certificate by its issuer and serial number.
 */
public class IssuerAndSerialNumberIdentifier implements SignerIdentifier {

	private final X509Principal issuer;
	private final BigInteger serialNumber;

	public IssuerAndSerialNumberIdentifier(X509Principal issuer, BigInteger serialNumber) {
		// The other constructors delegate here, so every instance passes this check.
		if (issuer == null || serialNumber == null) {
			throw new IllegalArgumentException("issuer and serialNumber cannot be null");
		}
		this.issuer = issuer;
		this.serialNumber = serialNumber;
	}

	/**
	 * Identifies the given certificate.
	 * @throws X509Exception if its issuer name cannot be read.
	 */
	public IssuerAndSerialNumberIdentifier(X509Certificate certificate) throws X509Exception {
		// The issuer is rebuilt from its encoded name, the same way identify builds it, so the two
		// compare with equals.
		this(new X509Principal(certificate.getIssuerX500Principal().getEncoded()), certificate.getSerialNumber());
	}

	/**
	 * Reads the identifier of a SignerInfo.
	 * @throws X509Exception if the issuer name cannot be read.
	 */
	public IssuerAndSerialNumberIdentifier(IssuerAndSerialNumber asn1) throws X509Exception {
		this(new X509Principal(asn1.getIssuer()), asn1.getSerialNumber().getValue());
	}

	public X509Principal getIssuer() {
		return issuer;
	}

	public BigInteger getSerialNumber() {
		return serialNumber;
	}

	public ASN1Object getASN1SignerIdentifier() throws GeneralSecurityException {
		return new IssuerAndSerialNumber(issuer.getASN1Name(), new ASN1Integer(serialNumber));
	}

	public boolean identify(Certificate cert) {
		// A certificate that is not X.509 never matches.
		if (!(cert instanceof X509Certificate)) return false;
		X509Certificate x509 = (X509Certificate) cert;
		// The serial is compared first, so the issuer name is parsed only when the serials agree.
		if (!serialNumber.equals(x509.getSerialNumber())) return false;
		try {
			return issuer.equals(new X509Principal(x509.getIssuerX500Principal().getEncoded()));
		} catch (X509Exception e) {
			return false;
		}
	}

	public boolean equals(Object o) {
		if (!(o instanceof IssuerAndSerialNumberIdentifier)) return false;
		IssuerAndSerialNumberIdentifier other = (IssuerAndSerialNumberIdentifier) o;
		return serialNumber.equals(other.serialNumber) && issuer.equals(other.issuer);
	}

	public int hashCode() {
		// Uses the same two fields as equals, so equal identifiers hash alike.
		return serialNumber.hashCode() ^ issuer.hashCode();
	}

	public String toString() {
		// The serial is shown in hexadecimal, so 255 prints as "ff".
		return "IssuerAndSerialNumber: " + issuer.getName() + ", " + serialNumber.toString(16);
	}
}
