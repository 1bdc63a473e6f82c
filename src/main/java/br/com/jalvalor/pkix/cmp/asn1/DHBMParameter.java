/*
 * Holds two algorithm identifiers in a fixed-order ASN.1 SEQUENCE, and both are required.
 * recalculateContentSize adds up the sizes of owf and mac, encodeContent writes them in that
 * order, and decodeContent reads them back in the same order. Both fields have the same type, so
 * only their position tells them apart. The setters reject null, so a null field here means it was
 * never set or decoded.
 */
package br.com.jalvalor.pkix.cmp.asn1;

import strings.StringDecoder;

import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;

/**
 * ASN.1 type for DH_BM_PARAMETER. <br/>
 * <pre>
 * DHBMParameter ::= SEQUENCE {
 *   owf			AlgorithmIdentifier,
 *      -- AlgId for a One-Way Function (SHA-1 recommended)
 *   mac			AlgorithmIdentifier
 *      -- the MAC AlgId (e.g., DES-MAC, Triple-DES-MAC [PKCS11],
 *   -- or HMAC [HMAC, RFC 2202])
 * }
 * </pre>
 * <p>
 */
public class DHBMParameter extends ASN1Sequence
{
	/**
	 * Null until it is set or decoded, and checked before size and encoding work.
	 */
	private AlgorithmIdentifier owf;
	private AlgorithmIdentifier mac;

	/**
	 * The content size is the encoded size of owf plus that of mac, for example 15 + 12 = 27. A
	 * null field throws before set_ContentSize is reached, so the earlier size stays unchanged.
	 */
	protected void recalculateContentSize(Encoder enc)
	{
		int newContentSize = 0;

			if(owf == null)
			{
				throw new RuntimeException(StringDecoder.decode(185611));
			}
		
				// Locks the child while its size is refreshed and read, so the value added is the
				// one just computed for that object.
				synchronized(owf)
				{
					owf._recalculateSize(enc);
					newContentSize += owf.get_Size();
				}

			if(mac == null)
			{
				throw new RuntimeException(StringDecoder.decode(153110));
			}
		
				synchronized(mac)
				{
					mac._recalculateSize(enc);
					newContentSize += mac.get_Size();
				}

		set_ContentSize(newContentSize);
	}

	protected void encodeContent(Encoder enc) throws br.com.jalvalor.asn1.EncodingException
	{

			// owf must be written first: decodeContent reads the first identifier into owf, and
			// the two have the same type.
			if(this.owf != null)
			{
				owf._encode(enc);
			}
			else
			{
				throw new EncodingException(StringDecoder.decode(185611));
			}

			if(this.mac != null)
			{
				mac._encode(enc);
			}
			else
			{
				throw new EncodingException(StringDecoder.decode(153110));
			}

	}

	protected void decodeContent(Decoder dec, int fixedEnd) throws br.com.jalvalor.asn1.DecodingException
	{

		// An existing child object is reused and decoded into; a new one is created only when the
		// field is null.
		if(owf == null)
		{
			owf = new AlgorithmIdentifier();
		}

		owf._decode(dec);

		if(mac == null)
		{
			mac = new AlgorithmIdentifier();
		}

		mac._decode(dec);

	}

	/**
	 * Appends a header, then a label and the nested text, one level deeper, for each field, or a
	 * different line for a field that is null.
	 */
	public void toString(String indent, StringBuffer buf)
	{
		buf.append(indent+StringDecoder.decode(212330));

		if (owf != null)
		{
			buf.append(indent+StringDecoder.decode(172247));
				owf.toString(indent+StringDecoder.decode(5109), buf);
			buf.append('\n');
		}
		else
		{
			buf.append(indent+StringDecoder.decode(172255));
		}

		if (mac != null)
		{
			buf.append(indent+StringDecoder.decode(153011));
				mac.toString(indent+StringDecoder.decode(5109), buf);
			buf.append('\n');
		}
		else
		{
			buf.append(indent+StringDecoder.decode(153019));
		}

	}

	/**
	 * <pre>owf			AlgorithmIdentifier ::= </pre>
	 * <p>
	 */
	public DHBMParameter setOwf(AlgorithmIdentifier v)
	{
		// Rejecting null here keeps the required field from being cleared through the setter.
		if (v == null)
		{
			throw new IllegalArgumentException(StringDecoder.decode(185431));
		}

		owf = v;
		return this;
	}

	/**
	 * <pre>owf			AlgorithmIdentifier ::= </pre>
	 * <p>
	 */
	public AlgorithmIdentifier getOwf()
	{
		return  owf;
	}

	/**
	 * <pre>mac			AlgorithmIdentifier ::= </pre>
	 * <p>
	 */
	public DHBMParameter setMac(AlgorithmIdentifier v)
	{
		if (v == null)
		{
			throw new IllegalArgumentException(StringDecoder.decode(152841));
		}

		mac = v;
		return this;
	}

	/**
	 * <pre>mac			AlgorithmIdentifier ::= </pre>
	 * <p>
	 */
	public AlgorithmIdentifier getMac()
	{
		return  mac;
	}

}
