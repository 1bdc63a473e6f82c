/*
 * Models the signed attribute certificate as three parts. recalculateContentSize sums the sizes of
 * the parts into the SEQUENCE content length, encodeContent writes them in definition order, and
 * decodeContent reads them back in that same order. The getters hand the parts to code that checks
 * the signature.
 */
package br.com.jalvalor.pkix.attrcert2.asn1;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.CommomBitString;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;

/**
 * ASN.1 type of the attribute certificate (RFC 5755, 4.1).
 * <pre>
 * AttributeCertificate ::= SEQUENCE {
 *   acinfo               AttributeCertificateInfo,
 *   signatureAlgorithm   AlgorithmIdentifier,
 *   signatureValue       BIT STRING }
 * </pre>
 * acinfo is kept as its encoding, so the signed bytes stay exactly as received.
 */
public class AttributeCertificate extends ASN1Sequence
{
	private ASN1Any acinfo;
	private AlgorithmIdentifier signatureAlgorithm;
	private CommomBitString signatureValue;

	protected void recalculateContentSize(Encoder enc)
	{
		// The method declares no checked exception, so a missing part is reported with an
		// unchecked exception here and with an EncodingException in encodeContent.
		if (acinfo == null || signatureAlgorithm == null || signatureValue == null)
		{
			throw new RuntimeException("AttributeCertificate: all three components are mandatory");
		}
		acinfo._recalculateSize(enc);
		signatureAlgorithm._recalculateSize(enc);
		signatureValue._recalculateSize(enc);
		// Each part's size covers its own tag and length. For example, acinfo of 300 bytes, an
		// algorithm of 15 and a signature of 260 give content 575.
		set_ContentSize(acinfo.get_Size() + signatureAlgorithm.get_Size() + signatureValue.get_Size());
	}

	protected void encodeContent(Encoder enc) throws EncodingException
	{
		if (acinfo == null || signatureAlgorithm == null || signatureValue == null)
		{
			throw new EncodingException("AttributeCertificate: all three components are mandatory");
		}
		// The order must match the definition; decodeContent reads positionally, so any other
		// order would decode into the wrong fields.
		acinfo._encode(enc);
		signatureAlgorithm._encode(enc);
		signatureValue._encode(enc);
	}

	/**
	 * contentSize is not consulted. New objects are made on every decode, so no value from an
	 * earlier decode survives.
	 */
	protected void decodeContent(Decoder dec, int contentSize) throws DecodingException
	{
		acinfo = new ASN1Any();
		acinfo._decode(dec);
		signatureAlgorithm = new AlgorithmIdentifier();
		signatureAlgorithm._decode(dec);
		signatureValue = new CommomBitString();
		signatureValue._decode(dec);
	}

	/**
	 * Only acinfo and signatureAlgorithm are printed, each only when present; the signature bits
	 * are never shown.
	 */
	public void toString(String indent, StringBuffer buf)
	{
		buf.append(indent + "AttributeCertificate {\n");
		if (acinfo != null)
		{
			buf.append(indent + "  acinfo: ");
			acinfo.toString(indent + "    ", buf);
			buf.append('\n');
		}
		if (signatureAlgorithm != null)
		{
			buf.append(indent + "  signatureAlgorithm:\n");
			signatureAlgorithm.toString(indent + "    ", buf);
			buf.append('\n');
		}
		buf.append(indent + "}");
	}

	/**
	 * The whole encoding of AttributeCertificateInfo.
	 */
	public ASN1Any getAcinfo()
	{
		return acinfo;
	}

	public AlgorithmIdentifier getSignatureAlgorithm()
	{
		return signatureAlgorithm;
	}

	public CommomBitString getSignatureValue()
	{
		return signatureValue;
	}
}
