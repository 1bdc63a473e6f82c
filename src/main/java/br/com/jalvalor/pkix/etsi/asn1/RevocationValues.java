package br.com.jalvalor.pkix.etsi.asn1;

import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;

/**
 * The revocation information used to validate a signature, the value of the revocation-values
 * attribute (ETSI TS 101 733 6.3.4, RFC 5126; the module uses EXPLICIT tags):
 * <pre>
 * RevocationValues ::= SEQUENCE {
 *   crlVals       [0] SEQUENCE OF CertificateList   OPTIONAL,
 *   ocspVals      [1] SEQUENCE OF BasicOCSPResponse OPTIONAL,
 *   otherRevVals  [2] OtherRevVals                  OPTIONAL }
 * </pre>
 */
public class RevocationValues extends ASN1Sequence
{
	/**
	 * The tags must stay distinct: decodeContent fills each optional field only when its tag
	 * comes next, in this order.
	 */
	public final static Tag CRL_VALS_TAG = new Tag(2, 0);
	public final static Tag OCSP_VALS_TAG = new Tag(2, 1);
	public final static Tag OTHER_REV_VALS_TAG = new Tag(2, 2);

	private CrlVals crlVals;

	private OcspVals ocspVals;

	private OtherRevVals otherRevVals;

	public RevocationValues()
	{
		super();
	}

	protected void recalculateContentSize(Encoder encoder)
	{
		int s = 0;
		if (crlVals != null)
			synchronized (crlVals)
			{
				crlVals.recalculateSize(encoder, true, CRL_VALS_TAG);
				s += crlVals.get_Size();
			}
		if (ocspVals != null)
			synchronized (ocspVals)
			{
				ocspVals.recalculateSize(encoder, true, OCSP_VALS_TAG);
				s += ocspVals.get_Size();
			}
		if (otherRevVals != null)
			synchronized (otherRevVals)
			{
				otherRevVals.recalculateSize(encoder, true, OTHER_REV_VALS_TAG);
				s += otherRevVals.get_Size();
			}
		set_ContentSize(s);
	}

	protected void encodeContent(Encoder encoder) throws EncodingException
	{
		if (crlVals != null)
			crlVals.encode(encoder, true, CRL_VALS_TAG);
		if (ocspVals != null)
			ocspVals.encode(encoder, true, OCSP_VALS_TAG);
		if (otherRevVals != null)
			otherRevVals.encode(encoder, true, OTHER_REV_VALS_TAG);
	}

	/**
	 * Fields whose tag does not come next are set to null, so a reused object keeps nothing from
	 * an earlier decode.
	 */
	protected void decodeContent(Decoder decoder, int size) throws DecodingException
	{
		// With size < 0 (indefinite length) only the end-of-contents tag ends the content.
		int end = decoder.getPosition() + size;

		if (hasMore(decoder, size, end) && decoder.peekTag().equals(CRL_VALS_TAG))
		{
			if (crlVals == null)
				crlVals = new CrlVals();
			crlVals.decode(decoder, true, CRL_VALS_TAG);
		}
		else
			crlVals = null;

		if (hasMore(decoder, size, end) && decoder.peekTag().equals(OCSP_VALS_TAG))
		{
			if (ocspVals == null)
				ocspVals = new OcspVals();
			ocspVals.decode(decoder, true, OCSP_VALS_TAG);
		}
		else
			ocspVals = null;

		if (hasMore(decoder, size, end) && decoder.peekTag().equals(OTHER_REV_VALS_TAG))
		{
			if (otherRevVals == null)
				otherRevVals = new OtherRevVals();
			otherRevVals.decode(decoder, true, OTHER_REV_VALS_TAG);
		}
		else
			otherRevVals = null;
	}

	private static boolean hasMore(Decoder decoder, int size, int end) throws DecodingException
	{
		if (size >= 0)
			return decoder.getPosition() < end;
		return !decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG);
	}

	public void toString(String indent, StringBuffer str)
	{
		str.append(indent + "RevocationValues {\n");
		if (crlVals != null)
		{
			str.append(indent + "  crlVals ");
			crlVals.toString(indent + "  ", str);
			str.append('\n');
		}
		if (ocspVals != null)
		{
			str.append(indent + "  ocspVals ");
			ocspVals.toString(indent + "  ", str);
			str.append('\n');
		}
		if (otherRevVals != null)
		{
			str.append(indent + "  otherRevVals ");
			otherRevVals.toString(indent + "  ", str);
			str.append('\n');
		}
		str.append(indent + "}");
	}

	/**
	 * @param crlVals the CRLs, or null to leave them out.
	 */
	public RevocationValues setCrlVals(CrlVals crlVals)
	{
		this.crlVals = crlVals;
		return this;
	}

	/**
	 * @param ocspVals the OCSP responses, or null to leave them out.
	 */
	public RevocationValues setOcspVals(OcspVals ocspVals)
	{
		this.ocspVals = ocspVals;
		return this;
	}

	public void accept(ETSIVisitor visitor) throws VisitorException
	{
		visitor.visit(this);
	}
}
