package br.com.jalvalor.pkix.ess;

import java.security.cert.X509Certificate;

/**
 * The ESSCertIDv2 of RFC 5035: like ESSCertID, with a hash algorithm of its own (SHA-256 by
 * default).
 * <pre>
 * ESSCertIDv2 ::= SEQUENCE {
 *   hashAlgorithm  AlgorithmIdentifier DEFAULT {algorithm id-sha256},
 *   certHash       Hash,
 *   issuerSerial   IssuerSerial OPTIONAL }
 * </pre>
 */
public class ESSCertificateIDv2 extends ESSCertificateID
{
	public static final String DEFAULT_HASH_ALGORITHM = "SHA-256";

	public ESSCertificateIDv2(X509Certificate certificate) throws ESSEncodingException, ESSEnvironmentException
	{
		super(certificate, DEFAULT_HASH_ALGORITHM);
	}

	/**
	 * An identifier as decoded: algorithm name, hash and optional issuer-serial (null when
	 * absent).
	 */
	public ESSCertificateIDv2(String hashAlgorithm, byte[] certHash, ESSIssuerSerial issuerSerial)
	{
		super(certHash, issuerSerial);
		this.hashAlgorithm = hashAlgorithm;
	}

	/**
	 * A JCA digest name, e.g. "SHA-256".
	 */
	public String getHashAlgorithm()
	{
		return hashAlgorithm;
	}

	/**
	 * Changes the algorithm; an identifier made from a certificate hashes it again with the new
	 * one.
	 */
	public void setHashAlgorithm(String hashAlgorithm) throws ESSEncodingException, ESSEnvironmentException
	{
		if (certificate != null)
		{
			certHash = hash(certificate, hashAlgorithm);
		}
		this.hashAlgorithm = hashAlgorithm;
	}
}
