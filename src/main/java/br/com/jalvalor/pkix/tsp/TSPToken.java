/*
 * Reads an RFC 3161 time-stamp token and exposes its parts. The constructor checks the ContentInfo
 * and SignedData layers, decodes the encapsulated TSTInfo into a TSPTokenInfo, parses the whole
 * token again as a PKCS7SignedMessage, and then reads the signer's signing-certificate attribute
 * from that message. All four fields are filled once in the constructor and are only read
 * afterwards, and getSignerInformation, readSigningCertificate and toString rely on signedMessage
 * being set. elements splits an attribute value into raw element encodings, and readCertID turns
 * each one into an ESS certificate ID. checkExtendedKeyUsage is a static test on a certificate and
 * uses no token state.
 */
package br.com.jalvalor.pkix.tsp;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.pkcs.pkcs7.PKCS7Message;
import br.com.jalvalor.pkcs.pkcs7.PKCS7SignedMessage;
import br.com.jalvalor.pkix.cms.CMSSignerInformation;
import br.com.jalvalor.pkix.cms1999.asn1.ContentInfo;
import br.com.jalvalor.pkix.cms1999.asn1.SignedData;
import br.com.jalvalor.pkix.ess.ESSCertificateID;
import br.com.jalvalor.pkix.ess.ESSCertificateIDv2;
import br.com.jalvalor.pkix.ess.ESSIssuerSerial;
import br.com.jalvalor.pkix.ess.ESSSigningCertificateV2;
import br.com.jalvalor.pkix.ess.ISigningCertificate;
import br.com.jalvalor.pkix.ess.asn1.IssuerSerial;
import br.com.jalvalor.pkix.tsp.asn1.TSTInfo;
import br.com.jalvalor.pkix.tsp.asn1.TimeStampToken;
import br.com.jalvalor.pkix.x509.AlgorithmMap;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;
import br.com.jalvalor.pkix.x509.exp.asn1.Attribute;

import java.security.GeneralSecurityException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * A time-stamp token (RFC 3161 2.4.2): a CMS SignedData whose encapsulated content is a TSTInfo,
 * signed by the TSA.
 */
public class TSPToken
{
	/** id-signedData (RFC 5652). */
	static final String ID_SIGNED_DATA = "1.2.840.113549.1.7.2";

	/** id-ct-TSTInfo (RFC 3161). */
	static final String ID_CT_TSTINFO = "1.2.840.113549.1.9.16.1.4";

	/** id-kp-timeStamping (RFC 3161 2.3). */
	static final String ID_KP_TIMESTAMPING = "1.3.6.1.5.5.7.3.8";

	/** The extended key usage extension (RFC 5280). */
	static final String EXTENDED_KEY_USAGE = "2.5.29.37";

	/** id-aa-signingCertificate (RFC 2634). */
	public static final String SIGNING_CERTIFICATE = "1.2.840.113549.1.9.16.2.12";

	/** id-aa-signingCertificateV2 (RFC 5035). */
	public static final String SIGNING_CERTIFICATE_V2 = "1.2.840.113549.1.9.16.2.47";

	private TimeStampToken timeStampToken;
	private PKCS7SignedMessage signedMessage;
	private TSPTokenInfo tokenInfo;
	/**
	 * Null when the signer carries neither the V2 nor the version 1 signing-certificate attribute.
	 */
	private ISigningCertificate signingCertificate;

	/**
	 * Reads a token: a SignedData with one signer whose content is a TSTInfo. The SignedData is
	 * read as PKCS7Message.getInstance reads a ContentInfo.
	 *
	 * @throws TSPDecodingException if the token is not of that form.
	 */
	public TSPToken(TimeStampToken timeStampToken) throws TSPDecodingException
	{
		this.timeStampToken = timeStampToken;
		try
		{
			// String.valueOf turns a missing content type into the text "null", so an absent type
			// fails this comparison instead of throwing.
			if (!ID_SIGNED_DATA.equals(String.valueOf(timeStampToken.getContentType())) || timeStampToken.getContent() == null)
			{
				throw new TSPDecodingException("A time-stamp token is a SignedData, not " + timeStampToken.getContentType());
			}
			SignedData signedData = new SignedData();
			// The content is copied into a SignedData so that its encapContentInfo can be checked
			// before the full PKCS7 parse.
			timeStampToken.getContent().copyContent(signedData);
			ContentInfo encap = signedData.getEncapContentInfo();
			if (!ID_CT_TSTINFO.equals(String.valueOf(encap.getContentType())) || encap.getContent() == null)
			{
				throw new TSPDecodingException("The token does not hold a TSTInfo");
			}
			// eContent is an OCTET STRING that wraps the DER TSTInfo, so its bytes are decoded in
			// a separate step.
			ASN1OctetString eContent = new ASN1OctetString();
			encap.getContent().copyContent(eContent);
			byte[] content = eContent.getByteArray();
			TSTInfo tstInfo = new TSTInfo();
			tstInfo.decode(content);
			tokenInfo = new TSPTokenInfo(tstInfo);
			// The signer count is checked only after the TSTInfo has decoded, so malformed content
			// is reported before a wrong number of signers.
			if (signedData.getSignerInfoCount() != 1)
			{
				throw new TSPDecodingException("A time-stamp token has one signer, not " + signedData.getSignerInfoCount());
			}
			try
			{
				// The token is encoded back to bytes and parsed by PKCS7Message.getInstance, and
				// the cast relies on that call returning a PKCS7SignedMessage for a SignedData
				// ContentInfo.
				signedMessage = (PKCS7SignedMessage) PKCS7Message.getInstance(timeStampToken.getBytes());
			}
			catch (EncodingException e)
			{
				throw new TSPDecodingException("Cannot encode the time-stamp token: " + e.getMessage(), e);
			}
			catch (GeneralSecurityException e)
			{
				throw new TSPDecodingException("Cannot read the SignedData of the token: " + e.getMessage(), e);
			}
			// This must come last, because readSigningCertificate reaches the signer through
			// signedMessage, which is set just above.
			signingCertificate = readSigningCertificate();
		}
		catch (DecodingException e)
		{
			throw new TSPDecodingException("Cannot decode the time-stamp token: " + e.getMessage(), e);
		}
	}

	public TimeStampToken getTimeStampToken() throws TSPEncodingException
	{
		return timeStampToken;
	}

	public TSPTokenInfo getTokenInfo()
	{
		return tokenInfo;
	}

	public PKCS7SignedMessage getSignedMessage()
	{
		return signedMessage;
	}

	/**
	 * @return the information of the token's one signer.
	 */
	public CMSSignerInformation getSignerInformation()
	{
		// Index 0 is the only signer, since the constructor rejects any other count.
		return signedMessage.getSignerInformation(0);
	}

	/**
	 * RFC 3161 2.3: the TSA's certificate has exactly one extended key usage, id-kp-timeStamping,
	 * in a critical extension.
	 *
	 * @return true if the certificate may sign time stamps.
	 * @throws TSPDecodingException if the extension cannot be read.
	 */
	public static boolean checkExtendedKeyUsage(X509Certificate cert) throws TSPDecodingException
	{
		List usages;
		try
		{
			// getExtendedKeyUsage returns null when the certificate has no such extension, and
			// that case gives false below.
			usages = cert.getExtendedKeyUsage();
		}
		catch (CertificateParsingException e)
		{
			throw new TSPDecodingException("Cannot read the extended key usage", e);
		}
		// getCriticalExtensionOIDs may be null when the certificate has no extensions. Example: a
		// certificate listing timeStamping plus one other usage has two entries and fails, and one
		// listing only timeStamping still fails if the extension is not critical.
		Set critical = cert.getCriticalExtensionOIDs();
		return usages != null && usages.size() == 1 && ID_KP_TIMESTAMPING.equals(usages.get(0))
				&& critical != null && critical.contains(EXTENDED_KEY_USAGE);
	}

	/**
	 * @return the signer's signing-certificate attribute (RFC 5035 SigningCertificateV2, else RFC
	 *         2634 SigningCertificate), or null if the token has neither.
	 */
	public ISigningCertificate getSigningCertificateAttribute()
	{
		return signingCertificate;
	}

	private ISigningCertificate readSigningCertificate() throws TSPDecodingException
	{
		// V2 is looked up first, so a signer carrying both attributes yields the V2 form, and v2
		// then selects the ESSCertID layout that readCertID parses.
		boolean v2 = true;
		Attribute attr = getSignerInformation().getSignedAttribute(new ASN1ObjectIdentifier(SIGNING_CERTIFICATE_V2));
		if (attr == null)
		{
			v2 = false;
			attr = getSignerInformation().getSignedAttribute(new ASN1ObjectIdentifier(SIGNING_CERTIFICATE));
		}
		if (attr == null)
		{
			return null;
		}
		try
		{
			// SigningCertificate(V2) ::= SEQUENCE { certs SEQUENCE OF ESSCertID(v2), policies ... }
			byte[][] certs = elements(elements(attr.getValues().get(0).getByteArray())[0]);
			// Only the first attribute value is read, and its first element is the certs list,
			// each entry of which is split again into fields. In the v2 case the array has the
			// runtime type ESSCertificateIDv2[], which lets the cast below succeed.
			final ESSCertificateID[] ids = v2 ? new ESSCertificateIDv2[certs.length] : new ESSCertificateID[certs.length];
			for (int i = 0; i < certs.length; i++)
			{
				ids[i] = readCertID(elements(certs[i]), v2);
			}
			if (v2)
			{
				return new ESSSigningCertificateV2((ESSCertificateIDv2[]) ids);
			}
			// The version 1 attribute is returned as an anonymous ISigningCertificate that hands
			// out the same ids array on every call.
			return new ISigningCertificate()
			{
				public ESSCertificateID[] getCertIDs()
				{
					return ids;
				}
			};
		}
		catch (DecodingException e)
		{
			throw new TSPDecodingException("Cannot decode the signing-certificate attribute", e);
		}
		catch (X509Exception e)
		{
			throw new TSPDecodingException("Cannot decode the signing-certificate attribute", e);
		}
	}

	/**
	 * ESSCertID ::= SEQUENCE { certHash OCTET STRING, issuerSerial IssuerSerial OPTIONAL };
	 * ESSCertIDv2 puts hashAlgorithm AlgorithmIdentifier DEFAULT sha256 before them.
	 */
	private static ESSCertificateID readCertID(byte[][] fields, boolean v2) throws DecodingException, X509Exception
	{
		// i indexes the next unread field. Example: v2 fields [algorithm, hash, issuerSerial] move
		// i to 1 and then 2, so issuerSerial is read from index 2, while v1 fields [hash] leave i
		// at 1 and issuerSerial null.
		int i = 0;
		String hashAlgorithm = ESSCertificateIDv2.DEFAULT_HASH_ALGORITHM;
		// 0x30 is the DER tag byte of a SEQUENCE. An AlgorithmIdentifier is a SEQUENCE and
		// certHash is an OCTET STRING, so this test tells whether the optional hashAlgorithm is
		// present; when it is absent, the default stays.
		if (v2 && fields[0][0] == 0x30)
		{
			AlgorithmIdentifier alg = new AlgorithmIdentifier();
			alg.decode(fields[i++]);
			hashAlgorithm = AlgorithmMap.getInstance().getAlgorithm(alg);
		}
		ASN1OctetString hash = new ASN1OctetString();
		hash.decode(fields[i++]);
		ESSIssuerSerial issuerSerial = null;
		if (i < fields.length)
		{
			IssuerSerial is = new IssuerSerial();
			is.decode(fields[i]);
			issuerSerial = new ESSIssuerSerial(is);
		}
		if (v2)
		{
			return new ESSCertificateIDv2(hashAlgorithm, hash.getByteArray(), issuerSerial);
		}
		return new ESSCertificateID(hash.getByteArray(), issuerSerial);
	}

	/**
	 * @return the encodings of the elements of a DER SEQUENCE.
	 */
	private static byte[][] elements(byte[] sequence) throws DecodingException
	{
		// A TagMap whose undefined-tag object is ASN1Any lets the sequence accept elements of any
		// tag, each kept as its raw encoding for a later typed decode.
		TagMap anyMap = new TagMap();
		anyMap.setUndefinedTagObject(new ASN1Any(), 0);
		ASN1SequenceOf seq = new ASN1SequenceOf(anyMap);
		seq.decode(sequence);
		List result = new ArrayList();
		for (int i = 0; i < seq.size(); i++)
		{
			result.add(((ASN1Any) seq.get_Object(i)).getByteArray());
		}
		return (byte[][]) result.toArray(new byte[result.size()][]);
	}

	public void toString(StringBuffer buff, String linePrefix)
	{
		// Writes a header, the TSTInfo dump and a line with the signer's identifier, each starting
		// with linePrefix.
		buff.append(linePrefix).append("TSPToken\n").append(linePrefix);
		tokenInfo.getTSTInfo().toString(linePrefix, buff);
		buff.append('\n').append(linePrefix).append("signer ").append(getSignerInformation().getSignerIdentifier()).append('\n');
	}

	public String toString()
	{
		StringBuffer buff = new StringBuffer();
		toString(buff, "");
		return buff.toString();
	}
}
