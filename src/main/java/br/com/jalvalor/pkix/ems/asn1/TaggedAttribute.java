/*
 * Encodes and decodes a CMC TaggedAttribute as a SEQUENCE of its three mandatory components, in
 * the order body part id, attribute type, attribute values. Size recalculation and encoding both
 * refuse to run when any component is null. Decoding reads the three in the same order into the
 * existing objects, creating each one only when its field is still null.
 */
package br.com.jalvalor.pkix.ems.asn1;

import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

/**
 * CMC (RFC 5272) control attribute, an element of ControlSequence. <br/>
 * <pre>
 * TaggedAttribute ::= SEQUENCE {
 *     bodyPartID         BodyPartID,
 *     attrType           OBJECT IDENTIFIER,
 *     attrValues         SET OF AttributeValue
 * }
 * </pre>
 * All three fields are mandatory and are read back in this order.
 */
public class TaggedAttribute extends ASN1Sequence {

	private BodyPartID bodyPartID;
	private ASN1ObjectIdentifier attrType;
	private AttrValues attrValues;

	protected void recalculateContentSize(Encoder encoder) {
		if (bodyPartID == null || attrType == null || attrValues == null) {
			throw new RuntimeException("TaggedAttribute: bodyPartID, attrType and attrValues are mandatory");
		}
		int contentSize = 0;
		// Each child is recomputed and its size read while holding that child's monitor, so the
		// two steps are not interleaved with other code that synchronizes on the same object.
		synchronized (bodyPartID) {
			bodyPartID._recalculateSize(encoder);
			contentSize += bodyPartID.get_Size();
		}
		synchronized (attrType) {
			attrType._recalculateSize(encoder);
			contentSize += attrType.get_Size();
		}
		synchronized (attrValues) {
			attrValues._recalculateSize(encoder);
			contentSize += attrValues.get_Size();
		}
		set_ContentSize(contentSize);
	}

	protected void encodeContent(Encoder encoder) throws EncodingException {
		if (bodyPartID == null || attrType == null || attrValues == null) {
			throw new EncodingException("TaggedAttribute: bodyPartID, attrType and attrValues are mandatory");
		}
		bodyPartID._encode(encoder);
		attrType._encode(encoder);
		attrValues._encode(encoder);
	}

	/**
	 * Objects left in the fields by an earlier decode are reused rather than replaced, so a second
	 * decode overwrites the same instances.
	 */
	protected void decodeContent(Decoder decoder, int contentSize) throws DecodingException {
		if (bodyPartID == null) bodyPartID = new BodyPartID();
		bodyPartID._decode(decoder);
		if (attrType == null) attrType = new ASN1ObjectIdentifier();
		attrType._decode(decoder);
		if (attrValues == null) attrValues = new AttrValues();
		attrValues._decode(decoder);
	}

	/**
	 * A label is printed even when its field is null, leaving an empty value after the name.
	 */
	public void toString(String prefix, StringBuffer dest) {
		dest.append("TaggedAttribute {\n");
		dest.append(prefix + "  bodyPartID ");
		if (bodyPartID != null) bodyPartID.toString(prefix + "  ", dest);
		dest.append('\n' + prefix + "  attrType ");
		if (attrType != null) attrType.toString(prefix + "  ", dest);
		dest.append('\n' + prefix + "  attrValues ");
		if (attrValues != null) attrValues.toString(prefix + "  ", dest);
		dest.append('\n' + prefix + "}");
	}

	/**
	 * visit(this) calls the visitor overload for TaggedAttribute, chosen at compile time from the
	 * static type of this.
	 */
	public void accept(EnrollmentMessageSyntaxVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
}
