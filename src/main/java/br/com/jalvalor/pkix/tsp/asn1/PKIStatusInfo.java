/*
 * Builds, encodes and decodes the status part of a time-stamp response: a mandatory INTEGER
 * status, an optional sequence of UTF8String texts and an optional failure BIT STRING. Callers set
 * the status and add texts or a failure bit string through the chained setters, and sizing and
 * encoding then emit the present fields in schema order. Decoding tells the optional fields apart
 * by their universal tags and uses Accuracy.more to stop at the end of the content.
 */
package br.com.jalvalor.pkix.tsp.asn1;

import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.ASN1UTF8String;
import br.com.jalvalor.asn1.CommomBitString;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.TagMap;

/**
 * PKIStatusInfo, as RFC 3161 (2.4.2) takes it from RFC 2510: <BR>
 * <pre>
 * PKIStatusInfo ::= SEQUENCE {
 *   status PKIStatus,
 *   statusString PKIFreeText OPTIONAL,
 *   failInfo PKIFailureInfo OPTIONAL }
 * PKIStatus ::= INTEGER
 * PKIFreeText ::= SEQUENCE SIZE (1..MAX) OF UTF8String
 * PKIFailureInfo ::= BIT STRING
 * </pre>
 */
public class PKIStatusInfo extends ASN1Sequence {

	/**
	 * Shared by every instance, this map registers the UTF8String tag so that a decoded
	 * statusString yields ASN1UTF8String elements, which toString casts to.
	 */
	private static TagMap freeTextMap = new TagMap();

	static {
		new ASN1UTF8String()._fillTagMap(freeTextMap);
	}

	private ASN1Integer status;
	private ASN1SequenceOf statusString;
	private CommomBitString failInfo;

	public PKIStatusInfo() {
		super();
	}

	protected void recalculateContentSize(Encoder encoder) {
		// Only status is mandatory, and optional fields left null add nothing to the size.
		if (status == null) {
			throw new RuntimeException("PKIStatusInfo: status is missing");
		}
		status._recalculateSize(encoder);
		int size = status.get_Size();
		if (statusString != null) {
			statusString._recalculateSize(encoder);
			size += statusString.get_Size();
		}
		if (failInfo != null) {
			failInfo._recalculateSize(encoder);
			size += failInfo.get_Size();
		}
		set_ContentSize(size);
	}

	protected void encodeContent(Encoder encoder) throws EncodingException {
		if (status == null) {
			throw new EncodingException("PKIStatusInfo: status is missing");
		}
		status._encode(encoder);
		if (statusString != null) statusString._encode(encoder);
		if (failInfo != null) failInfo._encode(encoder);
	}

	protected void decodeContent(Decoder decoder, int length) throws DecodingException {
		int limit = decoder.getPosition() + length;
		status = new ASN1Integer();
		status._decode(decoder);
		statusString = null;
		failInfo = null;
		// statusString is tested before failInfo, matching the schema order, and an element whose
		// tag does not match is left undecoded.
		if (Accuracy.more(decoder, length, limit) && ASN1Constants.SEQUENCE_TAG.equals(decoder.peekTag())) {
			statusString = new ASN1SequenceOf(freeTextMap);
			statusString._decode(decoder);
		}
		if (Accuracy.more(decoder, length, limit) && ASN1Constants.BIT_STRING_TAG.equals(decoder.peekTag())) {
			failInfo = new CommomBitString();
			failInfo._decode(decoder);
		}
	}

	public void toString(String indent, StringBuffer buffer) {
		buffer.append("PKIStatusInfo { status ").append(status == null ? "-" : status.getValue().toString());
		for (int i = 0; statusString != null && i < statusString.size(); i++) {
			buffer.append(", \"").append(((ASN1UTF8String) statusString.get_Object(i)).getText()).append('"');
		}
		if (failInfo != null) {
			buffer.append(", failInfo ");
			failInfo.toString(indent, buffer);
		}
		buffer.append(" }");
	}

	public ASN1Integer getStatus() {
		return status;
	}

	public PKIStatusInfo setStatus(int value) {
		status = new ASN1Integer(value);
		return this;
	}

	public PKIStatusInfo addStatusString(String value) {
		// The sequence is created with the first text, so when no text is added statusString stays
		// null and is not encoded, keeping PKIFreeText's rule of at least one entry.
		if (statusString == null) {
			statusString = new ASN1SequenceOf(freeTextMap);
		}
		statusString.add_Object(new ASN1UTF8String(value));
		return this;
	}

	public PKIStatusInfo setFailInfo(CommomBitString value) {
		failInfo = value;
		return this;
	}
}
