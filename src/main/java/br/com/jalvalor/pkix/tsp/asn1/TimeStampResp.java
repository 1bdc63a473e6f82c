/*
 * Models an RFC 3161 time-stamp response: a required PKIStatusInfo, optionally followed by a
 * TimeStampToken. Sizing and encoding both reject a missing status and add the token only when it
 * is set. Decoding always reads a status, then treats any remaining content as the token.
 */
package br.com.jalvalor.pkix.tsp.asn1;

import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;

/**
 * TimeStampResp (RFC 3161, 2.4.2): <BR>
 * <pre>
 * TimeStampResp ::= SEQUENCE {
 *   status PKIStatusInfo,
 *   timeStampToken TimeStampToken OPTIONAL }
 * </pre>
 */
public class TimeStampResp extends ASN1Sequence {

	private PKIStatusInfo status;
	private TimeStampToken timeStampToken;

	public TimeStampResp() {
		super();
	}

	/**
	 * A null status throws here, before any size is stored.
	 */
	protected void recalculateContentSize(Encoder encoder) {
		if (status == null) {
			throw new RuntimeException("TimeStampResp: status is missing");
		}
		status._recalculateSize(encoder);
		int size = status.get_Size();
		if (timeStampToken != null) {
			timeStampToken._recalculateSize(encoder);
			size += timeStampToken.get_Size();
		}
		set_ContentSize(size);
	}

	protected void encodeContent(Encoder encoder) throws EncodingException {
		if (status == null) {
			throw new EncodingException("TimeStampResp: status is missing");
		}
		status._encode(encoder);
		if (timeStampToken != null) timeStampToken._encode(encoder);
	}

	protected void decodeContent(Decoder decoder, int length) throws DecodingException {
		// The end offset of this sequence's content, used to test whether a token follows the
		// status.
		int limit = decoder.getPosition() + length;
		status = new PKIStatusInfo();
		status._decode(decoder);
		// Cleared first so that a reused object does not keep an old token.
		timeStampToken = null;
		// No tag is checked: whatever remains inside the sequence is decoded as the token.
		if (Accuracy.more(decoder, length, limit)) {
			timeStampToken = new TimeStampToken();
			timeStampToken._decode(decoder);
		}
	}

	/**
	 * The status line is always written, even when status is null. The token line appears only
	 * when a token is set.
	 */
	public void toString(String indent, StringBuffer buffer) {
		buffer.append("TimeStampResp {\n").append(indent).append("  status ");
		if (status != null) status.toString(indent + "  ", buffer);
		if (timeStampToken != null) {
			buffer.append('\n').append(indent).append("  timeStampToken ");
			timeStampToken.toString(indent + "  ", buffer);
		}
		buffer.append('\n').append(indent).append('}');
	}

	public PKIStatusInfo getStatus() {
		return status;
	}

	public TimeStampResp setStatus(PKIStatusInfo value) {
		status = value;
		return this;
	}

	/** @return the token, or null if absent. */
	public TimeStampToken getTimeStampToken() {
		return timeStampToken;
	}

	public TimeStampResp setTimeStampToken(TimeStampToken value) {
		timeStampToken = value;
		return this;
	}
}
