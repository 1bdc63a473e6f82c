package br.com.jalvalor.pkix.tsp;

import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkcs.pkcs7.PKCS7MessageException;
import br.com.jalvalor.pkix.cms1999.asn1.SignedData;
import br.com.jalvalor.pkix.cms1999.asn1.SignerInfo;
import br.com.jalvalor.pkix.x509.exp.asn1.Attribute;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.X509Certificate;

/**
 * The CMS SignedData of a time-stamp token, whose encapsulated content is the DER TSTInfo, and
 * the check of its signature (RFC 5652 5.4 and 5.6).
 */
public class TSPSignedMessage
{
	/** PKCS#9 content-type attribute. */
	static final String CONTENT_TYPE_ATTRIBUTE = "1.2.840.113549.1.9.3";

	/** PKCS#9 message-digest attribute. */
	static final String MESSAGE_DIGEST_ATTRIBUTE = "1.2.840.113549.1.9.4";

	private SignedData signedData;
	private byte[] content;
	private TSPSignerInformation signerInformation;

	/**
	 * @param content the encapsulated content (the DER TSTInfo).
	 */
	public TSPSignedMessage(SignedData signedData, byte[] content) throws TSPDecodingException
	{
		if (signedData.getSignerInfoCount() != 1)
		{
			throw new TSPDecodingException("A time-stamp token has one signer, not " + signedData.getSignerInfoCount());
		}
		this.signedData = signedData;
		this.content = content;
		this.signerInformation = new TSPSignerInformation(signedData.getSignerInfo(0));
	}

	public TSPSignerInformation getSignerInformation()
	{
		return signerInformation;
	}

	/**
	 * @return the certificates the token carries (none if absent).
	 */
	public X509Certificate[] getCertificates() throws GeneralSecurityException
	{
		if (signedData.getCertificates() == null)
		{
			return new X509Certificate[0];
		}
		return signedData.getCertificates().getCertificates();
	}

	/**
	 * Checks the signature with the certificate's key: when there are signed attributes, their
	 * content type must be id-ct-TSTInfo, their message digest that of the content, and the
	 * signature covers their DER encoding (as a SET OF); else it covers the content.
	 *
	 * @throws PKCS7MessageException if the signature or the attributes do not match.
	 * @throws GeneralSecurityException if an algorithm or the key cannot be used.
	 */
	public void verifySignature(X509Certificate signerCert) throws GeneralSecurityException
	{
		SignerInfo si = signerInformation.getSignerInfo();
		String digestName = signerInformation.getDigestAlgorithm();
		byte[] signedBytes = content;
		try
		{
			if (si.getSignedAttrs() != null)
			{
				Attribute type = signerInformation.getSignedAttribute(CONTENT_TYPE_ATTRIBUTE);
				Attribute digest = signerInformation.getSignedAttribute(MESSAGE_DIGEST_ATTRIBUTE);
				if (type == null || digest == null)
				{
					throw new PKCS7MessageException("The content-type or message-digest attribute is missing");
				}
				ASN1ObjectIdentifier typeValue = new ASN1ObjectIdentifier();
				type.getValues().get(0).copyContent(typeValue);
				if (!TSPToken.ID_CT_TSTINFO.equals(typeValue.toString()))
				{
					throw new PKCS7MessageException("The content-type attribute is not id-ct-TSTInfo");
				}
				ASN1OctetString digestValue = new ASN1OctetString();
				digest.getValues().get(0).copyContent(digestValue);
				byte[] computed = MessageDigest.getInstance(digestName).digest(content);
				if (!MessageDigest.isEqual(computed, digestValue.getByteArray()))
				{
					throw new PKCS7MessageException("The message digest does not match the content");
				}
				signedBytes = si.getSignedAttrs().getBytes();
			}
		}
		catch (DecodingException e)
		{
			throw new PKCS7MessageException("Cannot read the signed attributes", e);
		}
		catch (EncodingException e)
		{
			throw new PKCS7MessageException("Cannot encode the signed attributes", e);
		}

		Signature signature = Signature.getInstance(getSignatureName(digestName, signerInformation.getSignatureAlgorithm()));
		signature.initVerify(signerCert.getPublicKey());
		signature.update(signedBytes);
		try
		{
			if (!signature.verify(si.getSignature().getByteArray()))
			{
				throw new PKCS7MessageException("The signature of the token does not verify");
			}
		}
		catch (SignatureException e)
		{
			throw new PKCS7MessageException("The signature of the token cannot be read", e);
		}
	}

	/**
	 * @return the JCA name of the signature: the signature algorithm's own name when it names a
	 *         digest (SHA256withRSA), else digest and key algorithm joined (SHA-256 and RSA give
	 *         SHA256withRSA).
	 */
	static String getSignatureName(String digestName, String signatureAlgorithm)
	{
		if (signatureAlgorithm.indexOf("with") >= 0)
		{
			return signatureAlgorithm;
		}
		String key = "EC".equals(signatureAlgorithm) ? "ECDSA" : signatureAlgorithm;
		return digestName.replace("-", "") + "with" + key;
	}

	public SignedData getSignedData()
	{
		return signedData;
	}
}
