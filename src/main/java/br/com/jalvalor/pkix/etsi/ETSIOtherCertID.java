/*
 * Identifies a certificate by a digest of its encoding plus an optional issuer name and serial
 * number, and converts that to and from ASN.1 OtherCertID. It is built either by decoding an
 * OtherCertID or by hashing an X509CertificateImpl's getEncoded bytes. getOtherCertID writes it
 * back, and identify tests a candidate certificate by hashing it with the stored algorithm.
 */
package br.com.jalvalor.pkix.etsi;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.pkix.ess.asn1.IssuerSerial;
import br.com.jalvalor.pkix.etsi.asn1.OtherCertID;
import br.com.jalvalor.pkix.etsi.asn1.OtherHash;
import br.com.jalvalor.pkix.etsi.asn1.OtherHashAlgAndValue;
import br.com.jalvalor.pkix.x509.AlgorithmMap;
import br.com.jalvalor.pkix.x509.X509CertificateImpl;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.X509Principal;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;
import br.com.jalvalor.pkix.x509.imp.X509DirectoryName;
import br.com.jalvalor.pkix.x509.imp.X509GeneralNameList;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.util.Arrays;

public class ETSIOtherCertID {
	private X509Principal issuer;
	private BigInteger serialNumber;
	/**
	 * The initial value stays in place when the decoded hash is in sha1Hash form, which names no
	 * algorithm; getOtherCertID compares against the same decode(16164) name to choose that form
	 * again.
	 */
	private String hashAlgorithmName = strings.StringDecoder.decode(16164);
	private byte[] hashValue;	
	/**
	 * Filled only while decoding an otherHash whose algorithm has parameters, so that
	 * getOtherCertID can write them back unchanged.
	 */
	private ASN1Any hashParameters;
	
	public ETSIOtherCertID(OtherCertID value) throws ETSIDecodingException {
		OtherHash hash = value.getOtherCertHash();

		if (hash.isSha1Hash()) {
			hashValue = value.getOtherCertHash().getSha1Hash().getByteArray();
		} else {
			hashAlgorithmName = AlgorithmMap.getInstance().getAlgorithm(hash.getOtherHash().getHashAlgorithm());
			
			if (hash.getOtherHash().getHashAlgorithm().hasParameters())
				hashParameters = hash.getOtherHash().getHashAlgorithm().getParameters();
			
			hashValue = hash.getOtherHash().getHashValue().getByteArray();
		}
		if (value.hasIssuerSerial()) {
			try {
				// Only the first entry of the issuer GeneralNames is read, and it is taken as a
				// directory name.
				issuer = ((X509DirectoryName)new X509GeneralNameList(value.getIssuerSerial().getIssuer()).getNames()[0]).getName();
			} catch (X509Exception e) {
				throw new ETSIDecodingException(e);
			}
			serialNumber = value.getIssuerSerial().getSerialNumber().getValue();
		}
	}
	
	public ETSIOtherCertID(X509CertificateImpl cert) throws NoSuchAlgorithmException {
		// Uses the decode(16164) digest name and keeps the issuer and serial number.
		this(cert, strings.StringDecoder.decode(16164), true);
	}
	
	public ETSIOtherCertID(X509CertificateImpl cert, String digestAlgorithm, boolean includeIssuerAndSerial) throws NoSuchAlgorithmException {
		// An unknown digest name throws here, before any field is set. If getEncoded fails,
		// hashValue stays null.
		MessageDigest md = MessageDigest.getInstance(digestAlgorithm);
		hashAlgorithmName = digestAlgorithm;
		try {
			hashValue = md.digest(cert.getEncoded());
		} catch (CertificateEncodingException e) {
		}
		
		// When false, issuer and serialNumber stay null, so hasIssuerSerial returns false and
		// getOtherCertID leaves out IssuerSerial.
		if (includeIssuerAndSerial) {
			issuer = cert.getIssuer();
			serialNumber = cert.getSerialNumber();			 
		}
	}
	
	public OtherCertID getOtherCertID() throws ETSIEncodingException{
		OtherCertID otherCertID = new OtherCertID();
	
		OtherHash hash = new OtherHash();
		// A name equal, ignoring case, to the decode(16164) value gives sha1Hash. Any other name
		// becomes an OID through AlgorithmMap, with any stored parameters.
		if (hashAlgorithmName.equalsIgnoreCase(strings.StringDecoder.decode(16164)))
			hash.setSha1Hash(hashValue);
		else {
			OtherHashAlgAndValue value = new OtherHashAlgAndValue();
			AlgorithmIdentifier algorithm = new AlgorithmIdentifier();
			algorithm.setAlgorithm(AlgorithmMap.getInstance().getAlgorithmOid(hashAlgorithmName));
			
			if (hashParameters != null)
				algorithm.setParameters(hashParameters);
			
			value.setHashAlgorithm(algorithm);
			value.setHashValue(hashValue);
			hash.setOtherHash(value);
		}
		
		otherCertID.setOtherCertHash(hash);
		
		// IssuerSerial is written only when both parts are set, with the issuer wrapped as the
		// only directory name in a GeneralNames list.
		if (issuer != null && serialNumber != null) {
			IssuerSerial issuerSerial = new IssuerSerial();
			X509DirectoryName name = new X509DirectoryName(issuer);
			X509GeneralNameList generalNames = new X509GeneralNameList();
			generalNames.add(name);
			
			try {
				issuerSerial.setIssuer(generalNames.getGeneralNames());
			} catch (X509Exception e) {
				throw new ETSIEncodingException(e);
			}
			issuerSerial.setSerialNumber(serialNumber);
			otherCertID.setIssuerSerial(issuerSerial);			
		}
		
		return otherCertID;
	}
	
	public boolean hasIssuerSerial() {
		return (issuer != null) && (serialNumber != null);
	}
	
	public X509Principal getIssuer() {
		return issuer;
	}
	
	public BigInteger getSerialNumber() {
		return serialNumber;
	}
	
	/**
	 * Returns the same array as getHashValue, whatever the algorithm is.
	 */
	public byte[] getSha1HashValue() {
		return hashValue;
	}	
	
	public String getHashAlgorithmName() {
		return hashAlgorithmName;
	}
	
	public byte[] getHashValue() {
		return hashValue;
	}
	
	/**
	 * Hashes the certificate with this object's algorithm and compares only the digests; issuer
	 * and serial number play no part. Any exception, such as an unknown algorithm name, gives
	 * false.
	 */
	public boolean identify(X509CertificateImpl cert) {
		try {
			ETSIOtherCertID otherCertID = new ETSIOtherCertID(cert, hashAlgorithmName, true);
			return Arrays.equals(hashValue, otherCertID.hashValue);
			
		} catch (Exception e) {
			return false;
		}
	}
}
