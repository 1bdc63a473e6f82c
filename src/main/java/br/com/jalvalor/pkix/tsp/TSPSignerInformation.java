package br.com.jalvalor.pkix.tsp;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.pkcs.pkcs7.IssuerAndSerialNumberIdentifier;
import br.com.jalvalor.pkcs.pkcs7.SignerIdentifier;
import br.com.jalvalor.pkcs.pkcs7.asn1.IssuerAndSerialNumber;
import br.com.jalvalor.pkix.cms.SubjectKeyIdentifierSID;
import br.com.jalvalor.pkix.cms1999.asn1.AuthAttributes;
import br.com.jalvalor.pkix.cms1999.asn1.SignerInfo;
import br.com.jalvalor.pkix.cms2004.asn1.SubjectKeyIdentifier;
import br.com.jalvalor.pkix.x509.AlgorithmMap;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.exp.asn1.Attribute;

/**
 * The SignerInfo of a time-stamp token: who signed it, with which algorithms, and its signed
 * attributes.
 */
public class TSPSignerInformation
{
	private SignerInfo signerInfo;
	private SignerIdentifier signerIdentifier;

	/**
	 * @throws TSPDecodingException if the signer's identifier cannot be read.
	 */
	public TSPSignerInformation(SignerInfo signerInfo) throws TSPDecodingException
	{
		this.signerInfo = signerInfo;
		ASN1Object sid = signerInfo.getSid();
		try
		{
			if (sid instanceof IssuerAndSerialNumber)
			{
				signerIdentifier = new IssuerAndSerialNumberIdentifier((IssuerAndSerialNumber) sid);
			}
			else
			{
				signerIdentifier = new SubjectKeyIdentifierSID(((SubjectKeyIdentifier) sid).getByteArray());
			}
		}
		catch (X509Exception e)
		{
			throw new TSPDecodingException("Cannot read the signer identifier of the token", e);
		}
	}

	public SignerIdentifier getSignerIdentifier()
	{
		return signerIdentifier;
	}

	/**
	 * @return the digest algorithm's name (e.g. SHA-256), or its dotted OID if it has none.
	 */
	public String getDigestAlgorithm()
	{
		return AlgorithmMap.getInstance().getAlgorithm(signerInfo.getDigestAlgorithm());
	}

	/**
	 * @return the signature algorithm's name (e.g. RSA or SHA256withRSA), or its dotted OID.
	 */
	public String getSignatureAlgorithm()
	{
		return AlgorithmMap.getInstance().getAlgorithm(signerInfo.getSignatureAlgorithm());
	}

	/**
	 * @return the first signed attribute of the given type, or null if there is none.
	 */
	public Attribute getSignedAttribute(String oid)
	{
		AuthAttributes attrs = signerInfo.getSignedAttrs();
		for (int i = 0; attrs != null && i < attrs.size(); i++)
		{
			if (attrs.get(i).getType().toString().equals(oid))
			{
				return attrs.get(i);
			}
		}
		return null;
	}

	public SignerInfo getSignerInfo()
	{
		return signerInfo;
	}
}
