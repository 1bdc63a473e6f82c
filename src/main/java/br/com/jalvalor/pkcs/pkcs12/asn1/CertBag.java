/*
 * Reads and writes the ASN.1 CertBag sequence: an object identifier naming the certificate type,
 * then the value inside an explicit [0] tag. The codec hooks follow the ASN1Sequence order of
 * sizing first and encoding after, and both refuse a bag that lacks either field. The value is
 * kept as ASN1Any, so callers such as PKCS12SafeContents decide by certId how to read it.
 */
package br.com.jalvalor.pkcs.pkcs12.asn1;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;

/**
 * ASN.1 type of the PKCS#12 CertBag (RFC 7292, 4.2.3).
 * <pre>
 * CertBag ::= SEQUENCE {
 *   certId     BAG-TYPE.&amp;id   ({CertTypes}),
 *   certValue  [0] EXPLICIT BAG-TYPE.&amp;Type ({CertTypes}{@certId}) }
 *
 * x509Certificate BAG-TYPE ::= {OCTET STRING IDENTIFIED BY {certTypes 1}}
 * </pre>
 */
public class CertBag extends ASN1Sequence
{
	public static final Tag CERT_VALUE_TAG = new Tag(Tag.CONTEXT_SPECIFIC_CLASS, 0);

	/**
	 * certTypes 1: a DER-encoded X.509 certificate in an OCTET STRING.
	 */
	public static final ASN1ObjectIdentifier X509_CERTIFICATE = new ASN1ObjectIdentifier("1.2.840.113549.1.9.22.1");

	private ASN1ObjectIdentifier certId;

	/**
	 * The value without the [0] wrapper.
	 */
	private ASN1Any certValue;

	protected void recalculateContentSize(Encoder enc)
	{
		// Both mandatory fields are checked during sizing as well as during encoding, so a missing
		// field fails before any length is computed.
		if (certId == null || certValue == null)
		{
			throw new RuntimeException("CertBag: certId and certValue are mandatory");
		}
		certId._recalculateSize(enc);
		// Explicit tagging wraps the value's own complete encoding in the [0] header, so the size
		// includes both headers.
		certValue.recalculateSize(enc, true, CERT_VALUE_TAG);
		set_ContentSize(certId.get_Size() + certValue.get_Size());
	}

	protected void encodeContent(Encoder enc) throws EncodingException
	{
		if (certId == null || certValue == null)
		{
			throw new EncodingException("CertBag: certId and certValue are mandatory");
		}
		certId._encode(enc);
		certValue.encode(enc, true, CERT_VALUE_TAG);
	}

	protected void decodeContent(Decoder dec, int contentSize) throws DecodingException
	{
		certId = new ASN1ObjectIdentifier();
		certId._decode(dec);
		certValue = new ASN1Any();
		// contentSize is not consulted because both components are mandatory and are read strictly
		// in order.
		certValue.decode(dec, true, CERT_VALUE_TAG);
	}

	public void toString(String indent, StringBuffer buf)
	{
		buf.append(indent + "CertBag {\n");
		buf.append(indent + "  certId: " + certId + "\n");
		if (certValue != null)
		{
			buf.append(indent + "  certValue: ");
			certValue.toString(indent + "    ", buf);
			buf.append('\n');
		}
		buf.append(indent + "}");
	}

	public ASN1ObjectIdentifier getCertId()
	{
		return certId;
	}

	public ASN1Any getCertValue()
	{
		return certValue;
	}
}
