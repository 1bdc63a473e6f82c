/*
 * Encodes and decodes a CMC TaggedContentInfo, a SEQUENCE of a body part id followed by a CMS
 * ContentInfo; both are mandatory and are checked for null before size recalculation and encoding.
 * Decoding reads them in that order, creating a field object only when the field is still null, so
 * a repeat decode refills the same instances.
 */
package br.com.jalvalor.pkix.ems.asn1;

import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.cms1999.asn1.ContentInfo;

/**
 * CMC (RFC 5272) CMS content of a PKIData, an element of CmsSequence. <br/>
 * <pre>
 * TaggedContentInfo ::= SEQUENCE {
 *     bodyPartID            BodyPartID,
 *     contentInfo           ContentInfo
 * }
 * </pre>
 * Both fields are mandatory.
 */
public class TaggedContentInfo extends ASN1Sequence {

	private BodyPartID bodyPartID;
	private ContentInfo contentInfo;

	/**
	 * Throws RuntimeException because this method declares no checked exception; encodeContent
	 * makes the same check with EncodingException.
	 */
	protected void recalculateContentSize(Encoder encoder) {
		if (bodyPartID == null || contentInfo == null) {
			throw new RuntimeException("TaggedContentInfo: bodyPartID and contentInfo are mandatory");
		}
		int contentSize = 0;
		synchronized (bodyPartID) {
			bodyPartID._recalculateSize(encoder);
			contentSize += bodyPartID.get_Size();
		}
		// The recompute and the size read happen under the child's monitor, so they stay paired
		// with respect to other code locking the same object.
		synchronized (contentInfo) {
			contentInfo._recalculateSize(encoder);
			contentSize += contentInfo.get_Size();
		}
		set_ContentSize(contentSize);
	}

	protected void encodeContent(Encoder encoder) throws EncodingException {
		if (bodyPartID == null || contentInfo == null) {
			throw new EncodingException("TaggedContentInfo: bodyPartID and contentInfo are mandatory");
		}
		bodyPartID._encode(encoder);
		contentInfo._encode(encoder);
	}

	protected void decodeContent(Decoder decoder, int contentSize) throws DecodingException {
		if (bodyPartID == null) bodyPartID = new BodyPartID();
		bodyPartID._decode(decoder);
		if (contentInfo == null) contentInfo = new ContentInfo();
		contentInfo._decode(decoder);
	}

	/**
	 * A label is printed even for a null field, which then shows no value.
	 */
	public void toString(String prefix, StringBuffer dest) {
		dest.append("TaggedContentInfo {\n");
		dest.append(prefix + "  bodyPartID ");
		if (bodyPartID != null) bodyPartID.toString(prefix + "  ", dest);
		dest.append('\n' + prefix + "  contentInfo ");
		if (contentInfo != null) contentInfo.toString(prefix + "  ", dest);
		dest.append('\n' + prefix + "}");
	}

	public void accept(EnrollmentMessageSyntaxVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
}
