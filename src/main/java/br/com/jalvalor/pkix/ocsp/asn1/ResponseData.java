/*
 * Encodes and decodes the OCSP response data SEQUENCE through the ASN1Sequence hooks.
 * recalculateContentSize sums the child sizes, encodeContent writes the children in schema order,
 * and decodeContent reads them back in that order. The version and responseExtensions are
 * optional, explicitly tagged and written only when present, with a null version standing for the
 * default; responses stays as raw encoding. Only responderID and producedAt have getters, and
 * BasicOCSPResponse reads them after copyContent.
 */
package br.com.jalvalor.pkix.ocsp.asn1;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1GeneralizedTime;
import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.pkix.x509.exp.asn1.Extensions;

/**
 * ASN.1 type of the OCSP ResponseData (RFC 2560, 4.2.1).
 * <pre>
 * ResponseData ::= SEQUENCE {
 *   version              [0] EXPLICIT Version DEFAULT v1,
 *   responderID              ResponderID,
 *   producedAt               GeneralizedTime,
 *   responses                SEQUENCE OF SingleResponse,
 *   responseExtensions   [1] EXPLICIT Extensions OPTIONAL }
 * </pre>
 * The responses are kept as their encoding (an ASN1Any holding the whole SEQUENCE OF).
 */
public class ResponseData extends ASN1Sequence
{
	public static final Tag VERSION_TAG = new Tag(Tag.CONTEXT_SPECIFIC_CLASS, 0);

	public static final Tag RESPONSE_EXTENSIONS_TAG = new Tag(Tag.CONTEXT_SPECIFIC_CLASS, 1);

	/**
	 * Null when absent, i.e. v1 (0).
	 */
	private ASN1Integer version;
	private ResponderID responderID;
	private ASN1GeneralizedTime producedAt;
	private ASN1Any responses;
	private Extensions responseExtensions;

	/**
	 * responderID, producedAt and responses must be set. The optional fields add their sizes
	 * including the explicit tag wrapper, so the sum covers exactly what encodeContent writes for
	 * them.
	 */
	protected void recalculateContentSize(Encoder enc)
	{
		if (responderID == null || producedAt == null || responses == null)
		{
			throw new RuntimeException("ResponseData: responderID, producedAt and responses are mandatory");
		}
		int newContentSize = 0;
		if (version != null)
		{
			version.recalculateSize(enc, true, VERSION_TAG);
			newContentSize += version.get_Size();
		}
		responderID._recalculateSize(enc);
		newContentSize += responderID.get_Size();
		producedAt._recalculateSize(enc);
		newContentSize += producedAt.get_Size();
		responses._recalculateSize(enc);
		newContentSize += responses.get_Size();
		if (responseExtensions != null)
		{
			responseExtensions.recalculateSize(enc, true, RESPONSE_EXTENSIONS_TAG);
			newContentSize += responseExtensions.get_Size();
		}
		set_ContentSize(newContentSize);
	}

	/**
	 * The order is fixed by the SEQUENCE: the optional version first, then the three required
	 * parts, then the optional extensions. decodeContent depends on this order to recognise the
	 * optional parts by their tags.
	 */
	protected void encodeContent(Encoder enc) throws EncodingException
	{
		if (responderID == null || producedAt == null || responses == null)
		{
			throw new EncodingException("ResponseData: responderID, producedAt and responses are mandatory");
		}
		if (version != null)
		{
			version.encode(enc, true, VERSION_TAG);
		}
		responderID._encode(enc);
		producedAt._encode(enc);
		responses._encode(enc);
		if (responseExtensions != null)
		{
			responseExtensions.encode(enc, true, RESPONSE_EXTENSIONS_TAG);
		}
	}

	/**
	 * The version comes first and is optional because of DEFAULT v1, so its presence is decided by
	 * peeking for [0] before any other field is read. An explicitly encoded v1 is kept, and
	 * re-encoding writes it back.
	 */
	protected void decodeContent(Decoder dec, int contentSize) throws DecodingException
	{
		int end = dec.getPosition() + contentSize;
		version = null;
		if (VERSION_TAG.equals(dec.peekTag()))
		{
			version = new ASN1Integer();
			version.decode(dec, true, VERSION_TAG);
		}
		responderID = new ResponderID();
		responderID._decode(dec);
		producedAt = new ASN1GeneralizedTime();
		producedAt._decode(dec);
		responses = new ASN1Any();
		responses._decode(dec);
		responseExtensions = null;
		// Extensions are taken only if room remains in a definite-length content, or the length is
		// indefinite, and the next tag is [1]. A definite content whose required parts end exactly
		// at its end leaves responseExtensions null.
		if ((contentSize < 0 || dec.getPosition() < end) && RESPONSE_EXTENSIONS_TAG.equals(dec.peekTag()))
		{
			responseExtensions = new Extensions();
			responseExtensions.decode(dec, true, RESPONSE_EXTENSIONS_TAG);
		}
	}

	public void toString(String indent, StringBuffer buf)
	{
		buf.append(indent + "ResponseData {\n");
		// A null version prints as v1, matching the DEFAULT in the schema.
		buf.append(indent + "  version: " + (version == null ? "v1" : version.getValue().toString()) + "\n");
		if (responderID != null)
		{
			buf.append(indent + "  responderID: ");
			responderID.toString(indent + "    ", buf);
			buf.append('\n');
		}
		if (producedAt != null)
		{
			buf.append(indent + "  producedAt: ");
			producedAt.toString(indent + "    ", buf);
			buf.append('\n');
		}
		if (responses != null)
		{
			buf.append(indent + "  responses: ");
			responses.toString(indent + "    ", buf);
			buf.append('\n');
		}
		if (responseExtensions != null)
		{
			buf.append(indent + "  responseExtensions: ");
			responseExtensions.toString(indent + "    ", buf);
			buf.append('\n');
		}
		buf.append(indent + "}");
	}

	public ResponderID getResponderID()
	{
		return responderID;
	}

	public ASN1GeneralizedTime getProducedAt()
	{
		return producedAt;
	}
}
