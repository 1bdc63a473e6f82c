/*
 * Encodes and decodes the signed OCSP basic response as a SEQUENCE for the ASN1Sequence base. When
 * writing, the base calls recalculateContentSize and then encodeContent; when reading, it calls
 * decodeContent. The signed response data and the optional certificates are held as ASN1Any, so
 * their bytes pass through without change, while the algorithm and the signature are decoded into
 * their own types. After the three required parts, only the optional certs are looked for.
 */
package br.com.jalvalor.pkix.ocsp.asn1;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.CommomBitString;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;

/**
 * ASN.1 type of the OCSP BasicOCSPResponse (RFC 2560, 4.2.1).
 * <pre>
 * BasicOCSPResponse ::= SEQUENCE {
 *   tbsResponseData      ResponseData,
 *   signatureAlgorithm   AlgorithmIdentifier,
 *   signature            BIT STRING,
 *   certs                [0] EXPLICIT SEQUENCE OF Certificate OPTIONAL }
 * </pre>
 * tbsResponseData is kept as its encoding, so the signed bytes stay exactly as received; decode
 * it with copyContent into a ResponseData. certs is kept as the encoding of the SEQUENCE OF.
 */
public class BasicOCSPResponse extends ASN1Sequence
{
	public static final Tag CERTS_TAG = new Tag(Tag.CONTEXT_SPECIFIC_CLASS, 0);

	private ASN1Any tbsResponseData;
	private AlgorithmIdentifier signatureAlgorithm;
	private CommomBitString signature;

	/**
	 * Null when absent.
	 */
	private ASN1Any certs;

	/**
	 * Each required part must be set, or the size pass throws before anything is written. certs is
	 * measured together with its explicit [0] wrapper, so the sum covers the same tag that
	 * encodeContent writes around it.
	 */
	protected void recalculateContentSize(Encoder enc)
	{
		if (tbsResponseData == null || signatureAlgorithm == null || signature == null)
		{
			throw new RuntimeException("BasicOCSPResponse: tbsResponseData, signatureAlgorithm and signature are mandatory");
		}
		int newContentSize = 0;
		tbsResponseData._recalculateSize(enc);
		newContentSize += tbsResponseData.get_Size();
		signatureAlgorithm._recalculateSize(enc);
		newContentSize += signatureAlgorithm.get_Size();
		signature._recalculateSize(enc);
		newContentSize += signature.get_Size();
		if (certs != null)
		{
			certs.recalculateSize(enc, true, CERTS_TAG);
			newContentSize += certs.get_Size();
		}
		set_ContentSize(newContentSize);
	}

	protected void encodeContent(Encoder enc) throws EncodingException
	{
		if (tbsResponseData == null || signatureAlgorithm == null || signature == null)
		{
			throw new EncodingException("BasicOCSPResponse: tbsResponseData, signatureAlgorithm and signature are mandatory");
		}
		tbsResponseData._encode(enc);
		signatureAlgorithm._encode(enc);
		signature._encode(enc);
		if (certs != null)
		{
			certs.encode(enc, true, CERTS_TAG);
		}
	}

	/**
	 * Each field is replaced by a new object and certs is reset to null, so decoding into a used
	 * instance keeps nothing from an earlier decode.
	 */
	protected void decodeContent(Decoder dec, int contentSize) throws DecodingException
	{
		int end = dec.getPosition() + contentSize;
		tbsResponseData = new ASN1Any();
		tbsResponseData._decode(dec);
		signatureAlgorithm = new AlgorithmIdentifier();
		signatureAlgorithm._decode(dec);
		signature = new CommomBitString();
		signature._decode(dec);
		certs = null;
		// certs is checked for only while bytes remain in a definite-length content, or always
		// when the length is indefinite, and is read only if the next tag is context-specific [0].
		// For example, in a 300-octet content whose three required parts take all 300 octets, the
		// position equals end and certs stays null.
		if ((contentSize < 0 || dec.getPosition() < end) && CERTS_TAG.equals(dec.peekTag()))
		{
			certs = new ASN1Any();
			certs.decode(dec, true, CERTS_TAG);
		}
	}

	public void toString(String indent, StringBuffer buf)
	{
		buf.append(indent + "BasicOCSPResponse {\n");
		if (tbsResponseData != null)
		{
			buf.append(indent + "  tbsResponseData: ");
			tbsResponseData.toString(indent + "    ", buf);
			buf.append('\n');
		}
		if (signatureAlgorithm != null)
		{
			buf.append(indent + "  signatureAlgorithm:\n");
			signatureAlgorithm.toString(indent + "    ", buf);
			buf.append('\n');
		}
		if (certs != null)
		{
			buf.append(indent + "  certs: ");
			certs.toString(indent + "    ", buf);
			buf.append('\n');
		}
		buf.append(indent + "}");
	}

	/**
	 * The whole encoding of ResponseData.
	 */
	public ASN1Any getTbsResponseData()
	{
		return tbsResponseData;
	}

	public AlgorithmIdentifier getSignatureAlgorithm()
	{
		return signatureAlgorithm;
	}

	public CommomBitString getSignature()
	{
		return signature;
	}
}
