/*
 * Models an ASN.1 SEQUENCE with two required members, a status and a body list, followed by two
 * optional members, a UTF8 string and an OtherInfo. Sizing, encoding and decoding all visit the
 * members in that same order, so the byte layout written is the one read back. Decoding decides
 * whether each optional member is present by the content length, an end-of-content tag, or a tag
 * match against a shared prototype. Setters return this for chaining, and the required members
 * reject null.
 */
package br.com.jalvalor.pkix.ems.asn1;

import strings.StringDecoder;

import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.ASN1UTF8String;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

public class CMCStatusInfo extends ASN1Sequence {
	/**
	 * These prototypes only answer whether the next tag belongs to an optional member's type; they
	 * never hold decoded data.
	 */
	public static final ASN1UTF8String STATUS_STRING_PROTO = new ASN1UTF8String();
	public static final OtherInfo OTHER_INFO_PROTO = new OtherInfo();

	private CMCStatus cmcStatus;
	private BodyList bodyList;
	private ASN1UTF8String statusString;
	private OtherInfo otherInfo;

	/**
	 * Adds up the sizes of the members that are present, asking each child to recompute first. The
	 * lock on each child keeps its recompute and the read of its size together against other code
	 * that locks the same child.
	 */
	protected void recalculateContentSize(Encoder encoder) {
	int contentSize = 0;

	// A missing required member makes the size pass fail with an unchecked exception, while
	// encodeContent reports the same case as an EncodingException.
	if (cmcStatus == null) throw new RuntimeException(StringDecoder.decode(211391));
	synchronized (cmcStatus) {
		cmcStatus._recalculateSize(encoder);
		contentSize += cmcStatus.get_Size();
	}

	if (bodyList == null) throw new RuntimeException(StringDecoder.decode(211425));
	synchronized (bodyList) {
		bodyList._recalculateSize(encoder);
		contentSize += bodyList.get_Size();
	}

	// Absent optional members add nothing. For example, a 3-byte status, a 2-byte body list and no
	// optional members give a content size of 5.
	if (statusString != null) {
		synchronized (statusString) {
			statusString._recalculateSize(encoder);
			contentSize += statusString.get_Size();
		}
	}

	if (otherInfo != null) {
		synchronized (otherInfo) {
			otherInfo._recalculateSize(encoder);
			contentSize += otherInfo.get_Size();
		}
	}

	set_ContentSize(contentSize);
}

/**
 * Writes members in the order their sizes were summed. The decoder reads them by position, so this
 * order must not change.
 */
protected void encodeContent(Encoder encoder) throws EncodingException {
	if (cmcStatus == null) throw new EncodingException(StringDecoder.decode(211391));
	cmcStatus._encode(encoder);

	if (bodyList == null) throw new EncodingException(StringDecoder.decode(211425));
	bodyList._encode(encoder);

	if (statusString != null) statusString._encode(encoder);

	if (otherInfo != null) otherInfo._encode(encoder);
}

protected void decodeContent(Decoder decoder, int contentSize) throws DecodingException {
	// maxPosition is the first byte after this sequence's content. A negative contentSize skips
	// the position checks below, so only an end-of-content tag can end the optional part.
	int maxPosition = decoder.getPosition() + contentSize;
	// An existing child object is reused and decoded into. A new one is created only when the
	// field is null.
	if (cmcStatus == null) cmcStatus = new CMCStatus();
	cmcStatus._decode(decoder);

	if (bodyList == null) bodyList = new BodyList();
	bodyList._decode(decoder);

	// optional fields end at the content length or at an end-of-content tag
	if ((contentSize >= 0) && (decoder.getPosition() >= maxPosition)) {
		// Both optional members are cleared so values from an earlier decode into this object do
		// not survive. For example, content starting at position 10 with size 8 gives maxPosition
		// 18; if the required members end at 18, both optional members become null.
		statusString = null;
		otherInfo = null;
		return;
	}
	if (decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG)) {
		statusString = null;
		otherInfo = null;
		return;
	}

	// If the tag is not a UTF8 string, statusString becomes null and the same unread tag is then
	// tested against OtherInfo.
	if (STATUS_STRING_PROTO.hasTag(decoder.peekTag())) {
		if (statusString == null) statusString = new ASN1UTF8String();
		statusString._decode(decoder);

	} else {
		statusString = null;
	}

	// The end checks are repeated because the status string may have used up the remaining
	// content.
	if ((contentSize >= 0) && (decoder.getPosition() >= maxPosition)) {
		otherInfo = null;
		return;
	}
	if (decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG)) {
		otherInfo = null;
		return;
	}

	if (OTHER_INFO_PROTO.hasTag(decoder.peekTag())) {
		if (otherInfo == null) otherInfo = new OtherInfo();
		otherInfo._decode(decoder);

	} else {
		// A tag that matches neither optional type is left unconsumed when this method returns.
		otherInfo = null;
	}

}

/**
 * Present members are printed under a label with a deeper prefix and followed by a newline. Absent
 * members get a single placeholder line instead.
 */
public void toString(String prefix, StringBuffer dest) {
	dest.append(prefix + StringDecoder.decode(211265));
	if (cmcStatus != null) {
		dest.append(prefix + StringDecoder.decode(211288));
		cmcStatus.toString(prefix + StringDecoder.decode(5109), dest);
		dest.append('\n');
	} else {
		dest.append(prefix + StringDecoder.decode(211302));
	}
	if (bodyList != null) {
		dest.append(prefix + StringDecoder.decode(211323));
		bodyList.toString(prefix + StringDecoder.decode(5109), dest);
		dest.append('\n');
	} else {
		dest.append(prefix + StringDecoder.decode(211336));
	}
	if (statusString != null) {
		dest.append(prefix + StringDecoder.decode(80271));
		statusString.toString(prefix + StringDecoder.decode(5109), dest);
		dest.append('\n');
	} else {
		dest.append(prefix + StringDecoder.decode(80288));
	}
	if (otherInfo != null) {
		dest.append(prefix + StringDecoder.decode(211356));
		otherInfo.toString(prefix + StringDecoder.decode(5109), dest);
		dest.append('\n');
	} else {
		dest.append(prefix + StringDecoder.decode(211370));
	}
}

	/**
	 * Only the integer value is copied into a new CMCStatus; the ASN1Integer passed in is not
	 * stored.
	 */
	public CMCStatusInfo setCMCStatus(ASN1Integer value) {
		if (value == null) throw new IllegalArgumentException(StringDecoder.decode(211230));
		cmcStatus = new CMCStatus(value.getValue());
		return this;
	}

	public CMCStatusInfo setCMCStatus(BigInteger value) {
		if (value == null) throw new IllegalArgumentException(StringDecoder.decode(211230));
		cmcStatus = new CMCStatus(value);
		return this;
	}

	/**
	 * A primitive long cannot be null, so no check is needed here.
	 */
	public CMCStatusInfo setCMCStatus(long value) {
		cmcStatus = new CMCStatus(value);
		return this;
	}

	public CMCStatus getCMCStatus() {
		return cmcStatus;
	}

	public CMCStatusInfo setBodyList(BodyList value) {
		if (value == null) throw new IllegalArgumentException(StringDecoder.decode(211196));
		bodyList = value;
		return this;
	}

	public BodyList getBodyList() {
		return bodyList;
	}

	/**
	 * Passing null clears the optional member, the same as removeStatusString.
	 */
	public CMCStatusInfo setStatusString(String value) {
		statusString = (value != null) ? new ASN1UTF8String(value) : null;
		return this;
	}

	public ASN1UTF8String getStatusString() {
		return statusString;
	}

	public boolean hasStatusString() {
		return statusString != null;
	}

	public CMCStatusInfo removeStatusString() {
		statusString = null;
		return this;
	}

	/**
	 * Unlike setBodyList, null is accepted here and drops the optional member.
	 */
	public CMCStatusInfo setOtherInfo(OtherInfo value) {
		otherInfo = value;
		return this;
	}

	public OtherInfo getOtherInfo() {
		return otherInfo;
	}

	public boolean hasOtherInfo() {
		return otherInfo != null;
	}

	public CMCStatusInfo removeOtherInfo() {
		otherInfo = null;
		return this;
	}

	/**
	 * Hands this object to the visitor's overload for this type (double dispatch).
	 */
	public void accept(EnrollmentMessageSyntaxVisitor visitor) throws VisitorException {
		visitor.visit(this); 
	}

}
