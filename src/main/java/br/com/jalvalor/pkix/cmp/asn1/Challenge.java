package br.com.jalvalor.pkix.cmp.asn1;

import strings.StringDecoder;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;

/**
 * ASN.1 type for CHALLENGE. <br/>
 * <pre>
 * Challenge ::= SEQUENCE {
 *   owf			AlgorithmIdentifier OPTIONAL,
 *
 *      -- MUST be present in the first Challenge; MAY be omitted in
 *      -- any subsequent Challenge in POPODecKeyChallContent (if
 *      -- omitted, then the owf used in the immediately preceding
 *      -- Challenge is to be used).
 *
 *   witness		OCTET STRING,
 *      -- the result of applying the one-way function (owf) to a
 *      -- randomly-generated INTEGER, A.  [Note that a different
 *      -- INTEGER MUST be used for each Challenge.]
 *   challenge		OCTET STRING
 *      -- the encryption (under the public key for which the cert.
 *      -- request is being made) of Rand, where Rand is specified as
 *      --   Rand ::= SEQUENCE {
 *      --      int      INTEGER,
 *      --       - the randomly-generated INTEGER A (above)
 *      --      sender   GeneralName
 *      --       - the sender's name (as included in PKIHeader)
 *      --   }
 * }
 * </pre>
 * <p>
 */
public class Challenge extends ASN1Sequence
{
	/**
	 * Constant with the implementation of the prototype used for the owf fields of this type.
	 */
	public static final AlgorithmIdentifier OWF_PROTO 			= new AlgorithmIdentifier();

	/**
	 * owf may be null and is then left out of both the size and the encoding; witness and
	 * challenge are mandatory.
	 */
	private AlgorithmIdentifier owf;
	private ASN1OctetString witness;
	private ASN1OctetString challenge;

	/**
	 * Sums the encoded sizes of the fields that will be written, in schema order. A missing
	 * witness or challenge throws an unchecked RuntimeException here, while encodeContent throws
	 * EncodingException for the same case.
	 */
	protected void recalculateContentSize(Encoder enc)
	{
		int newContentSize = 0;

			if (owf != null)
			{
				// Each child is locked while its size is recomputed and read back, so the value
				// added is the one just computed for that child.
				synchronized(owf)
				{
					owf._recalculateSize(enc);
					newContentSize += owf.get_Size();
				}
			}

			if(witness == null)
			{
				throw new RuntimeException(StringDecoder.decode(172336));
			}
		
				synchronized(witness)
				{
					witness._recalculateSize(enc);
					newContentSize += witness.get_Size();
				}

			if(challenge == null)
			{
				throw new RuntimeException(StringDecoder.decode(172368));
			}
		
				synchronized(challenge)
				{
					challenge._recalculateSize(enc);
					newContentSize += challenge.get_Size();
				}

		set_ContentSize(newContentSize);
	}

	/**
	 * Writes owf (only if set), then witness, then challenge. This order must match decodeContent
	 * and the order used for the size.
	 */
	protected void encodeContent(Encoder enc) throws br.com.jalvalor.asn1.EncodingException
	{

			if (this.owf != null)
			{
				owf._encode(enc);
			}


			if(witness != null)
			{
				witness._encode(enc);
			}
			else
			{
				throw new EncodingException(StringDecoder.decode(172336));
			}

			if(challenge != null)
			{
				challenge._encode(enc);
			}
			else
			{
				throw new EncodingException(StringDecoder.decode(172368));
			}

	}

	/**
	 * owf is recognised only by comparing the next tag with OWF_PROTO. An existing owf, witness or
	 * challenge object is decoded into rather than replaced, so a reference obtained earlier from
	 * a getter refers to the same object.
	 */
	protected void decodeContent(Decoder dec, int fixedEnd) throws br.com.jalvalor.asn1.DecodingException
	{
		// a condicionalmente opcional owf eh decodificado, caso seja detectada a presenca do mesmo
		if (this.OWF_PROTO.hasTag(dec.peekTag()))
		{
			if(owf == null)
			{
				owf = new AlgorithmIdentifier();
			}

			owf._decode(dec);
		}
		else
		{
			// Clearing here stops an owf from an earlier decode of this instance surviving into a
			// message that omits it.
			owf =  null;
		}

		if(witness == null)
		{
			witness = new ASN1OctetString();
		}

		// witness and challenge are read without a tag check, so a stream that omits either fails
		// inside _decode.
		witness._decode(dec);

		if(challenge == null)
		{
			challenge = new ASN1OctetString();
		}

		challenge._decode(dec);

	}

	/**
	 * Prints a header and then one line per field. An absent field prints a placeholder line
	 * rather than being skipped, so this also works on a partly built object.
	 */
	public void toString(String indent, StringBuffer buf)
	{
		buf.append(indent+StringDecoder.decode(172228));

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

		if (witness != null)
		{
			buf.append(indent+StringDecoder.decode(172270));
				witness.toString(indent+StringDecoder.decode(5109), buf);
			buf.append('\n');
		}
		else
		{
			buf.append(indent+StringDecoder.decode(172282));
		}

		if (challenge != null)
		{
			buf.append(indent+StringDecoder.decode(172301));
				challenge.toString(indent+StringDecoder.decode(5109), buf);
			buf.append('\n');
		}
		else
		{
			buf.append(indent+StringDecoder.decode(172315));
		}

	}

	/**
	 * <pre>owf			AlgorithmIdentifier OPTIONAL ::= </pre>
	 * <p>
	 */
	public Challenge setOwf(AlgorithmIdentifier v)
	{
		// Null is accepted and has the same effect as removeOwf.
		owf = v;
		return this;
	}

	/**
	 * <pre>owf			AlgorithmIdentifier OPTIONAL ::= </pre>
	 * <p>
	 */
	public AlgorithmIdentifier getOwf()
	{
		return  owf;
	}

	/**
	 * <pre>owf			AlgorithmIdentifier OPTIONAL ::= </pre>
	 * <p>
	 */
	public boolean hasOwf()
	{
		return owf != null;
	}

	/**
	 * <pre>owf			AlgorithmIdentifier OPTIONAL ::= </pre>
	 * <p>
	 */
	public Challenge removeOwf()
	{
		owf = null;
		return this;
	}

	/**
	 * <pre>witness		OCTET STRING ::= </pre>
	 * <p>
	 */
	public Challenge setWitness(ASN1OctetString v2)
	{
		// witness is mandatory, so every setWitness overload rejects null immediately.
		if (v2 == null)
		{
			throw new IllegalArgumentException(StringDecoder.decode(172195));
		}

		witness = v2;
		return this;
	}

	/**
	 * <pre>witness		OCTET STRING ::= </pre>
	 * <p>
	 */
	public Challenge setWitness(byte[] v2)
	{
		if (v2 == null)
		{
			throw new IllegalArgumentException(StringDecoder.decode(172195));
		}

		witness = new ASN1OctetString(v2);
		return this;
	}


	/**
	 * <pre>witness		OCTET STRING ::= </pre>
	 * <p>
	 * @throws br.com.jalvalor.asn1.EncodingException
	 */
	public Challenge setWitness(ASN1Object v1) throws EncodingException
	{
		if (v1 == null)
		{
			throw new IllegalArgumentException(StringDecoder.decode(172195));
		}

		// Wrapping an ASN1Object can throw EncodingException from the ASN1OctetString constructor;
		// witness keeps its old value in that case.
		witness = new ASN1OctetString(v1);
		return this;

	}

	/**
	 * <pre>witness		OCTET STRING ::= </pre>
	 * <p>
	 */
	public Challenge setWitness(ByteSource v)
	{
		if (v == null)
		{
			throw new IllegalArgumentException(StringDecoder.decode(172195));
		}

		witness = new ASN1OctetString(v);
		return this;
	}

	/**
	 * <pre>witness		OCTET STRING ::= </pre>
	 * <p>
	 */
	public ASN1OctetString getWitness()
	{
		return  witness;
	}

	/**
	 * <pre>challenge		OCTET STRING ::= </pre>
	 * <p>
	 */
	public Challenge setChallenge(ASN1OctetString v2)
	{
		// challenge is mandatory, so every setChallenge overload rejects null immediately.
		if (v2 == null)
		{
			throw new IllegalArgumentException(StringDecoder.decode(172160));
		}

		challenge = v2;
		return this;
	}

	/**
	 * <pre>challenge		OCTET STRING ::= </pre>
	 * <p>
	 */
	public Challenge setChallenge(byte[] v2)
	{
		if (v2 == null)
		{
			throw new IllegalArgumentException(StringDecoder.decode(172160));
		}

		challenge = new ASN1OctetString(v2);
		return this;
	}


	/**
	 * <pre>challenge		OCTET STRING ::= </pre>
	 * <p>
	 * @throws br.com.jalvalor.asn1.EncodingException
	 */
	public Challenge setChallenge(ASN1Object v1) throws EncodingException
	{
		if (v1 == null)
		{
			throw new IllegalArgumentException(StringDecoder.decode(172160));
		}

		// An EncodingException from the constructor leaves challenge unchanged.
		challenge = new ASN1OctetString(v1);
		return this;

	}

	/**
	 * <pre>challenge		OCTET STRING ::= </pre>
	 * <p>
	 */
	public Challenge setChallenge(ByteSource v)
	{
		if (v == null)
		{
			throw new IllegalArgumentException(StringDecoder.decode(172160));
		}

		challenge = new ASN1OctetString(v);
		return this;
	}

	/**
	 * <pre>challenge		OCTET STRING ::= </pre>
	 * <p>
	 */
	public ASN1OctetString getChallenge()
	{
		return  challenge;
	}

	/**
	 * Double dispatch selects the PKIXCMPVisitor overload for Challenge.
	 */
	public void accept(PKIXCMPVisitor v) throws VisitorException
	{
		v.visit(this);
	}
}
