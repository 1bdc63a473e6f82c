/*
 * Encodes and decodes one PKCS#12 SafeBag: an object identifier, a value wrapped in an explicit
 * context tag [0], and an optional SET of attributes. recalculateContentSize sums the sizes of the
 * same fields that encodeContent writes, in the same order, so the two must change together.
 * decodeContent refills all three fields from the decoder, and the getters expose them as they
 * were decoded.
 */
package br.com.jalvalor.pkcs.pkcs12.asn1;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.pkix.x509.exp.asn1.Attributes;

/**
 * ASN.1 type of the PKCS#12 SafeBag (RFC 7292, 4.2).
 * <pre>
 * SafeBag ::= SEQUENCE {
 *   bagId          BAG-TYPE.&amp;id ({PKCS12BagSet}),
 *   bagValue       [0] EXPLICIT BAG-TYPE.&amp;Type({PKCS12BagSet}{@bagId}),
 *   bagAttributes  SET OF PKCS12Attribute OPTIONAL }
 * </pre>
 */
public class SafeBag extends ASN1Sequence
{
	/**
	 * Tag of the explicit [0] wrapper around bagValue; sizing, encoding and decoding all use it,
	 * so they agree.
	 */
	public static final Tag BAG_VALUE_TAG = new Tag(Tag.CONTEXT_SPECIFIC_CLASS, 0);

	public static final ASN1ObjectIdentifier BAG_TYPES = new ASN1ObjectIdentifier("1.2.840.113549.1.12.10.1");

	/**
	 * Each bag-type identifier below extends BAG_TYPES by one arc, numbered 1 through 6.
	 */
	public static final ASN1ObjectIdentifier KEY_BAG = new ASN1ObjectIdentifier(BAG_TYPES, "1");

	public static final ASN1ObjectIdentifier PKCS8_SHROUDED_KEY_BAG = new ASN1ObjectIdentifier(BAG_TYPES, "2");

	public static final ASN1ObjectIdentifier CERT_BAG = new ASN1ObjectIdentifier(BAG_TYPES, "3");

	public static final ASN1ObjectIdentifier CRL_BAG = new ASN1ObjectIdentifier(BAG_TYPES, "4");

	public static final ASN1ObjectIdentifier SECRET_BAG = new ASN1ObjectIdentifier(BAG_TYPES, "5");

	public static final ASN1ObjectIdentifier SAFE_CONTENTS_BAG = new ASN1ObjectIdentifier(BAG_TYPES, "6");

	private ASN1ObjectIdentifier bagId;

	/**
	 * The bag's value without the [0] wrapper.
	 */
	private ASN1Any bagValue;

	/**
	 * Null when absent.
	 */
	private Attributes bagAttributes;

	protected void recalculateContentSize(Encoder enc)
	{
		// A bag with nothing set fails here with an unchecked exception, while encodeContent
		// rejects the same case with EncodingException.
		if (bagId == null || bagValue == null)
		{
			throw new RuntimeException("SafeBag: bagId and bagValue are mandatory");
		}
		bagId._recalculateSize(enc);
		// Passing true with BAG_VALUE_TAG makes the size include the explicit [0] header around
		// the value.
		bagValue.recalculateSize(enc, true, BAG_VALUE_TAG);
		int newContentSize = bagId.get_Size() + bagValue.get_Size();
		if (bagAttributes != null)
		{
			bagAttributes._recalculateSize(enc);
			newContentSize += bagAttributes.get_Size();
		}
		set_ContentSize(newContentSize);
	}

	protected void encodeContent(Encoder enc) throws EncodingException
	{
		if (bagId == null || bagValue == null)
		{
			throw new EncodingException("SafeBag: bagId and bagValue are mandatory");
		}
		bagId._encode(enc);
		bagValue.encode(enc, true, BAG_VALUE_TAG);
		if (bagAttributes != null)
		{
			bagAttributes._encode(enc);
		}
	}

	protected void decodeContent(Decoder dec, int contentSize) throws DecodingException
	{
		// A negative contentSize makes end meaningless, so the attribute test below then relies on
		// the peeked tag alone.
		int end = dec.getPosition() + contentSize;
		bagId = new ASN1ObjectIdentifier();
		bagId._decode(dec);
		bagValue = new ASN1Any();
		bagValue.decode(dec, true, BAG_VALUE_TAG);
		// Cleared first, so a reused object does not keep the attributes of an earlier decode.
		bagAttributes = null;
		// Attributes are read only when the next tag is a SET and, for a known size, bytes remain
		// before end. With contentSize 40 and the position already at end after the value, the bag
		// has no attributes.
		if ((contentSize < 0 || dec.getPosition() < end) && ASN1Constants.SET_TAG.equals(dec.peekTag()))
		{
			bagAttributes = new Attributes();
			bagAttributes._decode(dec);
		}
	}

	public void toString(String indent, StringBuffer buf)
	{
		buf.append(indent + "SafeBag {\n");
		// bagId is printed even when unset, appearing as "null".
		buf.append(indent + "  bagId: " + bagId + "\n");
		if (bagValue != null)
		{
			buf.append(indent + "  bagValue: ");
			bagValue.toString(indent + "    ", buf);
			buf.append('\n');
		}
		if (bagAttributes != null)
		{
			buf.append(indent + "  bagAttributes: ");
			bagAttributes.toString(indent + "    ", buf);
			buf.append('\n');
		}
		buf.append(indent + "}");
	}

	public ASN1ObjectIdentifier getBagId()
	{
		return bagId;
	}

	public ASN1Any getBagValue()
	{
		return bagValue;
	}

	/**
	 * Null when the bag has no attributes.
	 */
	public Attributes getBagAttributes()
	{
		return bagAttributes;
	}
}
