/*
 * Encodes and decodes the Accuracy SEQUENCE of a TSTInfo, in which all three fields are optional:
 * seconds is a plain INTEGER, while millis and micros are INTEGERs whose tags are replaced by [0]
 * and [1]. Size calculation, encoding and decoding walk the fields in the same order and skip any
 * null field. The static more helper is shared with PKIStatusInfo and TSTInfo to find the end of a
 * sequence's content.
 */
package br.com.jalvalor.pkix.tsp.asn1;

import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;

/**
 * Accuracy (RFC 3161, 2.4.2): <BR>
 * <pre>
 * Accuracy ::= SEQUENCE {
 *   seconds INTEGER OPTIONAL,
 *   millis [0] INTEGER (1..999) OPTIONAL,
 *   micros [1] INTEGER (1..999) OPTIONAL }
 * </pre>
 * The module's tags are implicit.
 */
public class Accuracy extends ASN1Sequence {

	public static final Tag TAG_0 = new Tag(Tag.CONTEXT_SPECIFIC_CLASS, 0);
	public static final Tag TAG_1 = new Tag(Tag.CONTEXT_SPECIFIC_CLASS, 1);

	private ASN1Integer seconds;
	private ASN1Integer millis;
	private ASN1Integer micros;

	public Accuracy() {
		super();
	}

	protected void recalculateContentSize(Encoder encoder) {
		int size = 0;
		if (seconds != null) {
			seconds._recalculateSize(encoder);
			size += seconds.get_Size();
		}
		if (millis != null) {
			millis.recalculateSize(encoder, false, TAG_0);
			size += millis.get_Size();
		}
		if (micros != null) {
			micros.recalculateSize(encoder, false, TAG_1);
			size += micros.get_Size();
		}
		set_ContentSize(size);
	}

	protected void encodeContent(Encoder encoder) throws EncodingException {
		if (seconds != null) seconds._encode(encoder);
		if (millis != null) millis.encode(encoder, false, TAG_0);
		if (micros != null) micros.encode(encoder, false, TAG_1);
	}

	protected void decodeContent(Decoder decoder, int length) throws DecodingException {
		// limit is used only for a definite length, and the fields are reset so that decoding into
		// a reused object keeps no value from an earlier decode.
		int limit = decoder.getPosition() + length;
		seconds = null;
		millis = null;
		micros = null;
		// Each optional field is taken only if its tag comes next, so when seconds is absent the
		// [0] test runs directly on the first element.
		if (more(decoder, length, limit) && ASN1Constants.INTEGER_TAG.equals(decoder.peekTag())) {
			seconds = new ASN1Integer();
			seconds._decode(decoder);
		}
		if (more(decoder, length, limit) && TAG_0.equals(decoder.peekTag())) {
			millis = new ASN1Integer();
			millis.decode(decoder, false, TAG_0);
		}
		if (more(decoder, length, limit) && TAG_1.equals(decoder.peekTag())) {
			micros = new ASN1Integer();
			micros.decode(decoder, false, TAG_1);
		}
	}

	/**
	 * @return true while the content (definite or indefinite length) holds more elements.
	 */
	static boolean more(Decoder decoder, int length, int limit) throws DecodingException {
		// A negative length marks indefinite-length content, which ends at an end-of-content tag
		// rather than at a byte position.
		return length >= 0 ? decoder.getPosition() < limit
				: !ASN1Constants.END_OF_CONTENT_TAG.equals(decoder.peekTag());
	}

	public void toString(String indent, StringBuffer buffer) {
		buffer.append("Accuracy { seconds ").append(seconds == null ? "-" : seconds.getValue().toString());
		buffer.append(", millis ").append(millis == null ? "-" : millis.getValue().toString());
		buffer.append(", micros ").append(micros == null ? "-" : micros.getValue().toString()).append(" }");
	}
}
