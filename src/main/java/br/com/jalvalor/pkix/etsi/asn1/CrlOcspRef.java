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
 * The revocation references for one certificate (ETSI TS 101 733 6.2.2, RFC 5126; the module
 * uses EXPLICIT tags):
 * <pre>
 * CrlOcspRef ::= SEQUENCE {
 *   crlids    [0] CRLListID    OPTIONAL,
 *   ocspids   [1] OcspListID   OPTIONAL,
 *   otherRev  [2] OtherRevRefs OPTIONAL }
 * </pre>
 */
public class CrlOcspRef extends ASN1Sequence
{
	/**
	 * The tags must stay distinct: decodeContent fills each optional field only when its tag
	 * comes next, in this order.
	 */
	public final static Tag CRLIDS_TAG = new Tag(2, 0);
	public final static Tag OCSPIDS_TAG = new Tag(2, 1);
	public final static Tag OTHER_REV_TAG = new Tag(2, 2);

	private CRLListID crlids;

	private OcspListID ocspids;

	private OtherRevRefs otherRev;

	public CrlOcspRef()
	{
		super();
	}

	protected void recalculateContentSize(Encoder encoder)
	{
		int s = 0;
		if (crlids != null)
			synchronized (crlids)
			{
				crlids.recalculateSize(encoder, true, CRLIDS_TAG);
				s += crlids.get_Size();
			}
		if (ocspids != null)
			synchronized (ocspids)
			{
				ocspids.recalculateSize(encoder, true, OCSPIDS_TAG);
				s += ocspids.get_Size();
			}
		if (otherRev != null)
			synchronized (otherRev)
			{
				otherRev.recalculateSize(encoder, true, OTHER_REV_TAG);
				s += otherRev.get_Size();
			}
		set_ContentSize(s);
	}

	protected void encodeContent(Encoder encoder) throws EncodingException
	{
		if (crlids != null)
			crlids.encode(encoder, true, CRLIDS_TAG);
		if (ocspids != null)
			ocspids.encode(encoder, true, OCSPIDS_TAG);
		if (otherRev != null)
			otherRev.encode(encoder, true, OTHER_REV_TAG);
	}

	/**
	 * Fields whose tag does not come next are set to null, so a reused object keeps nothing from
	 * an earlier decode.
	 */
	protected void decodeContent(Decoder decoder, int size) throws DecodingException
	{
		// With size < 0 (indefinite length) only the end-of-contents tag ends the content.
		int end = decoder.getPosition() + size;

		if (hasMore(decoder, size, end) && decoder.peekTag().equals(CRLIDS_TAG))
		{
			if (crlids == null)
				crlids = new CRLListID();
			crlids.decode(decoder, true, CRLIDS_TAG);
		}
		else
			crlids = null;

		if (hasMore(decoder, size, end) && decoder.peekTag().equals(OCSPIDS_TAG))
		{
			if (ocspids == null)
				ocspids = new OcspListID();
			ocspids.decode(decoder, true, OCSPIDS_TAG);
		}
		else
			ocspids = null;

		if (hasMore(decoder, size, end) && decoder.peekTag().equals(OTHER_REV_TAG))
		{
			if (otherRev == null)
				otherRev = new OtherRevRefs();
			otherRev.decode(decoder, true, OTHER_REV_TAG);
		}
		else
			otherRev = null;
	}

	private static boolean hasMore(Decoder decoder, int size, int end) throws DecodingException
	{
		if (size >= 0)
			return decoder.getPosition() < end;
		return !decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG);
	}

	public void toString(String indent, StringBuffer str)
	{
		str.append(indent + "CrlOcspRef {\n");
		if (crlids != null)
		{
			str.append(indent + "  crlids ");
			crlids.toString(indent + "  ", str);
			str.append('\n');
		}
		if (ocspids != null)
		{
			str.append(indent + "  ocspids ");
			ocspids.toString(indent + "  ", str);
			str.append('\n');
		}
		if (otherRev != null)
		{
			str.append(indent + "  otherRev ");
			otherRev.toString(indent + "  ", str);
			str.append('\n');
		}
		str.append(indent + "}");
	}

	/**
	 * @param crlids the references to the CRLs, or null to leave them out.
	 */
	public CrlOcspRef setCrlids(CRLListID crlids)
	{
		this.crlids = crlids;
		return this;
	}

	/**
	 * @param ocspids the references to the OCSP responses, or null to leave them out.
	 */
	public CrlOcspRef setOcspids(OcspListID ocspids)
	{
		this.ocspids = ocspids;
		return this;
	}

	public void accept(ETSIVisitor visitor) throws VisitorException
	{
		visitor.visit(this);
	}
}
