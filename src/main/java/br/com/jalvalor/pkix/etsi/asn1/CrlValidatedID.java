/*
 * References a CRL by its hash, optionally with a CrlIdentifier, and sizes, encodes and decodes
 * them as one sequence. The hash is mandatory: the setter rejects null, sizing throws an unchecked
 * exception and encoding throws EncodingException when it is absent. The identifier is decoded
 * only when the next tag is one that the prototype CrlIdentifier accepts.
 */
package br.com.jalvalor.pkix.etsi.asn1;

import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

/**
 * A reference to a CRL (ETSI TS 101 733 6.2.2, RFC 5126):
 * <pre>
 * CrlValidatedID ::= SEQUENCE {
 *   crlHash        OtherHash,
 *   crlIdentifier  CrlIdentifier OPTIONAL }
 * </pre>
 */
public class CrlValidatedID extends ASN1Sequence
{
	/**
	 * Used only to test whether the next tag starts a CrlIdentifier. It is never filled.
	 */
	public static final CrlIdentifier CRL_IDENTIFIER_PROTO = new CrlIdentifier();

	private OtherHash crlHash;

	private CrlIdentifier crlIdentifier;

	public CrlValidatedID()
	{
		super();
	}

	protected void recalculateContentSize(Encoder encoder)
	{
		int s = 0;
		if (crlHash == null)
			throw new RuntimeException("CrlValidatedID: crlHash is missing");
		synchronized (crlHash)
		{
			crlHash._recalculateSize(encoder);
			s += crlHash.get_Size();
		}
		// The identifier adds to the content size only when present.
		if (crlIdentifier != null)
			synchronized (crlIdentifier)
			{
				crlIdentifier._recalculateSize(encoder);
				s += crlIdentifier.get_Size();
			}
		set_ContentSize(s);
	}

	protected void encodeContent(Encoder encoder) throws EncodingException
	{
		if (crlHash == null)
			throw new EncodingException("CrlValidatedID: crlHash is missing");
		crlHash._encode(encoder);
		// The hash is always written first; the identifier follows only if set, which matches the
		// test in decodeContent.
		if (crlIdentifier != null)
			crlIdentifier._encode(encoder);
	}

	protected void decodeContent(Decoder decoder, int size) throws DecodingException
	{
		// With size < 0 (indefinite length) only the end-of-contents tag ends the content.
		int end = decoder.getPosition() + size;
		if (crlHash == null)
			crlHash = new OtherHash();
		crlHash._decode(decoder);

		// All three tests must pass. Content must remain, or the length must be indefinite. The
		// next tag must not be end-of-contents. The unfilled prototype must accept the tag. For
		// example, with a definite length where the hash fills the whole content, position equals
		// end, and the identifier is null.
		if ((size < 0 || decoder.getPosition() < end)
				&& !decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG)
				&& CRL_IDENTIFIER_PROTO.hasTag(decoder.peekTag()))
		{
			if (crlIdentifier == null)
				crlIdentifier = new CrlIdentifier();
			crlIdentifier._decode(decoder);
		}
		else
		{
			// Cleared so that a reused object keeps no identifier from an earlier decode.
			crlIdentifier = null;
		}
	}

	public void toString(String indent, StringBuffer str)
	{
		str.append(indent + "CrlValidatedID {\n");
		str.append(indent + "  crlHash ");
		if (crlHash != null)
			crlHash.toString(indent + "  ", str);
		str.append('\n');
		if (crlIdentifier != null)
		{
			str.append(indent + "  crlIdentifier ");
			crlIdentifier.toString(indent + "  ", str);
			str.append('\n');
		}
		str.append(indent + "}");
	}

	/**
	 * The digest of the CRL's DER encoding; required.
	 */
	public CrlValidatedID setCrlHash(OtherHash crlHash)
	{
		// Null is rejected here, so the missing-hash exceptions in sizing and encoding can only
		// occur on an object that was never given a hash or decoded.
		if (crlHash == null)
			throw new IllegalArgumentException("CrlValidatedID: crlHash cannot be null");
		this.crlHash = crlHash;
		return this;
	}

	public void accept(ETSIVisitor visitor) throws VisitorException
	{
		visitor.visit(this);
	}
}
