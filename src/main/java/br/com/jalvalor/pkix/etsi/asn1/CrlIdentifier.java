/*
 * Names a CRL by issuer and issue time, with an optional CRL number, and sizes, encodes and
 * decodes these as one sequence in that order. The issuer and the time are mandatory: sizing
 * throws an unchecked exception and encoding throws EncodingException when either is null. The
 * number is written and counted only when set. When decoding, the number is read only if another
 * INTEGER follows within the content.
 */
package br.com.jalvalor.pkix.etsi.asn1;

import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.ASN1UTCTime;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.Name;

/**
 * Names a CRL by its issuer, issue time and number (ETSI TS 101 733 6.2.2, RFC 5126); the
 * optional part of a CrlValidatedID:
 * <pre>
 * CrlIdentifier ::= SEQUENCE {
 *   crlissuer      Name,
 *   crlIssuedTime  UTCTime,
 *   crlNumber      INTEGER OPTIONAL }
 * </pre>
 */
public class CrlIdentifier extends ASN1Sequence
{
	private Name crlissuer;

	private ASN1UTCTime crlIssuedTime;

	private ASN1Integer crlNumber;

	public CrlIdentifier()
	{
		super();
	}

	protected void recalculateContentSize(Encoder encoder)
	{
		int s = 0;
		if (crlissuer == null)
			throw new RuntimeException("CrlIdentifier: crlissuer is missing");
		synchronized (crlissuer)
		{
			crlissuer._recalculateSize(encoder);
			s += crlissuer.get_Size();
		}
		if (crlIssuedTime == null)
			throw new RuntimeException("CrlIdentifier: crlIssuedTime is missing");
		synchronized (crlIssuedTime)
		{
			crlIssuedTime._recalculateSize(encoder);
			s += crlIssuedTime.get_Size();
		}
		// The optional number adds to the content size only when it is present, so an absent
		// number adds nothing.
		if (crlNumber != null)
			synchronized (crlNumber)
			{
				crlNumber._recalculateSize(encoder);
				s += crlNumber.get_Size();
			}
		set_ContentSize(s);
	}

	protected void encodeContent(Encoder encoder) throws EncodingException
	{
		if (crlissuer == null)
			throw new EncodingException("CrlIdentifier: crlissuer is missing");
		crlissuer._encode(encoder);
		if (crlIssuedTime == null)
			throw new EncodingException("CrlIdentifier: crlIssuedTime is missing");
		crlIssuedTime._encode(encoder);
		if (crlNumber != null)
			crlNumber._encode(encoder);
	}

	protected void decodeContent(Decoder decoder, int size) throws DecodingException
	{
		// With size < 0 (indefinite length) only the end-of-contents tag ends the content.
		int end = decoder.getPosition() + size;
		if (crlissuer == null)
			crlissuer = new Name();
		crlissuer._decode(decoder);
		if (crlIssuedTime == null)
			crlIssuedTime = new ASN1UTCTime();
		crlIssuedTime._decode(decoder);

		// For example, with a definite length of 30, if the issuer and the time use all 30 bytes
		// then the position equals end and crlNumber becomes null. With 33 bytes and an INTEGER
		// tag next, the number is decoded. With indefinite length, an end-of-contents tag is not
		// INTEGER, so the number is skipped.
		if ((size < 0 || decoder.getPosition() < end)
				&& decoder.peekTag().equals(ASN1Constants.INTEGER_TAG))
		{
			if (crlNumber == null)
				crlNumber = new ASN1Integer();
			crlNumber._decode(decoder);
		}
		else
		{
			// Cleared so that a reused object keeps no number from an earlier decode.
			crlNumber = null;
		}
	}

	/**
	 * The mandatory fields are always labelled; crlNumber appears only when present.
	 */
	public void toString(String indent, StringBuffer str)
	{
		str.append(indent + "CrlIdentifier {\n");
		str.append(indent + "  crlissuer ");
		if (crlissuer != null)
			crlissuer.toString(indent + "  ", str);
		str.append('\n');
		str.append(indent + "  crlIssuedTime ");
		if (crlIssuedTime != null)
			crlIssuedTime.toString(indent + "  ", str);
		str.append('\n');
		if (crlNumber != null)
		{
			str.append(indent + "  crlNumber ");
			crlNumber.toString(indent + "  ", str);
			str.append('\n');
		}
		str.append(indent + "}");
	}

	public void accept(ETSIVisitor visitor) throws VisitorException
	{
		visitor.visit(this);
	}
}
