package br.com.jalvalor.pkix.ess;

import br.com.jalvalor.misc.Tools;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.X509Principal;
import br.com.jalvalor.pkix.x509.imp.X509DirectoryName;
import br.com.jalvalor.pkix.x509.imp.X509GeneralNameList;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

/**
 * The ESSCertID of RFC 2634 (5.4.1): the SHA-1 hash of a whole certificate, optionally with its
 * issuer and serial number.
 * <pre>
 * ESSCertID ::= SEQUENCE {
 *   certHash      Hash,
 *   issuerSerial  IssuerSerial OPTIONAL }
 * </pre>
 */
public class ESSCertificateID
{
	/**
	 * The hash algorithm of ESSCertID, fixed by RFC 2634.
	 */
	public static final String SHA1 = "SHA-1";

	/**
	 * The certificate the hash was computed from; null for an identifier built from its parts.
	 */
	protected X509Certificate certificate;

	protected String hashAlgorithm;

	protected byte[] certHash;

	protected ESSIssuerSerial issuerSerial;

	/**
	 * Hashes the certificate with SHA-1 and takes its issuer and serial number.
	 */
	public ESSCertificateID(X509Certificate certificate) throws ESSEncodingException, ESSEnvironmentException
	{
		this(certificate, SHA1);
	}

	/**
	 * An identifier as decoded: hash and optional issuer-serial (null when absent).
	 */
	public ESSCertificateID(byte[] certHash, ESSIssuerSerial issuerSerial)
	{
		this.hashAlgorithm = SHA1;
		this.certHash = certHash;
		this.issuerSerial = issuerSerial;
	}

	protected ESSCertificateID(X509Certificate certificate, String hashAlgorithm)
		throws ESSEncodingException, ESSEnvironmentException
	{
		this.certificate = certificate;
		this.hashAlgorithm = hashAlgorithm;
		this.certHash = hash(certificate, hashAlgorithm);
		try
		{
			X509GeneralNameList names = new X509GeneralNameList();
			names.add(new X509DirectoryName(new X509Principal(certificate.getIssuerX500Principal().getEncoded())));
			this.issuerSerial = new ESSIssuerSerial(names, certificate.getSerialNumber());
		}
		catch (X509Exception e)
		{
			throw new ESSEncodingException("Cannot encode the certificate issuer", e);
		}
	}

	/**
	 * Hashes the whole DER encoding of the certificate.
	 */
	protected static byte[] hash(X509Certificate certificate, String hashAlgorithm)
		throws ESSEncodingException, ESSEnvironmentException
	{
		try
		{
			return MessageDigest.getInstance(hashAlgorithm).digest(certificate.getEncoded());
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new ESSEnvironmentException("Hash algorithm not available: " + hashAlgorithm, e);
		}
		catch (CertificateEncodingException e)
		{
			throw new ESSEncodingException("Cannot encode the certificate", e);
		}
	}

	/**
	 * The hash of the certificate's DER encoding.
	 */
	public byte[] getCertHash()
	{
		return certHash;
	}

	public boolean hasIssuerSerial()
	{
		return issuerSerial != null;
	}

	/**
	 * Null when the identifier has no issuer-serial.
	 */
	public ESSIssuerSerial getIssuerSerial()
	{
		return issuerSerial;
	}

	/**
	 * Equal when the hash algorithms and hashes are equal, and, when both carry an issuer-serial,
	 * the serial numbers too.
	 */
	public boolean equals(Object obj)
	{
		if (!(obj instanceof ESSCertificateID))
		{
			return false;
		}
		ESSCertificateID other = (ESSCertificateID) obj;
		if (!normalize(hashAlgorithm).equals(normalize(other.hashAlgorithm)) || !Arrays.equals(certHash, other.certHash))
		{
			return false;
		}
		if (issuerSerial != null && other.issuerSerial != null)
		{
			return issuerSerial.getSerialNumber().equals(other.issuerSerial.getSerialNumber());
		}
		return true;
	}

	public int hashCode()
	{
		return Arrays.hashCode(certHash);
	}

	/**
	 * "SHA-256", "sha256" and "SHA256" name the same algorithm.
	 */
	private static String normalize(String algorithm)
	{
		return algorithm == null ? "" : algorithm.replace("-", "").toUpperCase();
	}

	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append(getClass().getName() + " {\n");
		buf.append("  hashAlgorithm: " + hashAlgorithm + "\n");
		buf.append("  certHash: " + (certHash == null ? null : Tools.toHex(certHash)) + "\n");
		if (issuerSerial != null)
		{
			buf.append("  issuerSerial: " + issuerSerial.getIssuer() + ", " + issuerSerial.getSerialNumber() + "\n");
		}
		buf.append("}");
		return buf.toString();
	}
}
