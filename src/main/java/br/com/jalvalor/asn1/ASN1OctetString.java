package br.com.jalvalor.asn1;

import br.com.jalvalor.license.License;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * OCTET STRING (X.690 8.7). The content is held as a ByteSource, so large values are not copied.
 * Decoding accepts the constructed form, whose segments are joined.
 */
public class ASN1OctetString extends ASN1Object {

	private ByteSource content;

	public ASN1OctetString() {
		this(new byte[0]);
	}

	public ASN1OctetString(byte[] value) {
		this(new ByteArrayByteSource(value));
	}

	public ASN1OctetString(ByteSource value) {
		super(ASN1Constants.OCTET_STRING_TAG, false);

		License.checkSDKJava();

		this.content = value;
	}

	/**
	 * Holds the whole DER encoding of the object, as fields declared OCTET STRING (CONTAINING ...)
	 * do.
	 */
	public ASN1OctetString(ASN1Object value) throws EncodingException {
		this(value.getByteSource());
	}

	public ByteSource getByteSourceContent() {
		return content;
	}

	/**
	 * Returns a new array with the content.
	 */
	public byte[] getByteArray() {
		byte[] result = new byte[content.getSize()];
		try {
			new ByteArrayEncodingTarget(result).addByteSource(content);
		} catch (EncodingException ex) {
			throw new IllegalStateException("Cannot read the octet string content: " + ex.getMessage(), ex);
		}
		return result;
	}

	protected void recalculateContentSize(Encoder encoder) {
		set_ContentSize(content.getSize());
	}

	protected void encodeContent(Encoder encoder) throws EncodingException {
		encoder.addByteSource(content);
	}

	protected void decodeContent(Decoder decoder, int contentSize) throws DecodingException {
		if (!decoder.isLastElementConstructed()) {
			content = decoder.decodeByteSource(contentSize);
			return;
		}
		List segments = new ArrayList();
		decodeSegments(decoder, contentSize, segments);
		content = new ListByteSource(segments, false);
	}

	/**
	 * Collects the segments of a constructed encoding (X.690 8.7.3), which are OCTET STRINGs,
	 * themselves primitive or constructed.
	 */
	private static void decodeSegments(Decoder decoder, int contentSize, List segments) throws DecodingException {
		int end = decoder.getPosition() + contentSize;
		while (contentSize < 0 ? !ASN1Constants.END_OF_CONTENT_TAG.equals(decoder.peekTag())
				: decoder.getPosition() < end) {
			decoder.decodeElementHeader();
			if (!ASN1Constants.OCTET_STRING_TAG.equals(decoder.getLastTag())) {
				throw new DecodingException("Segment of an OCTET STRING has tag " + decoder.getLastTag(),
						decoder.getPosition());
			}
			int length = decoder.getLastElementContentLength();
			if (!decoder.isLastElementConstructed()) {
				segments.add(decoder.decodeByteSource(length));
			} else {
				decodeSegments(decoder, length, segments);
				if (length < 0) {
					decoder.decodeElementHeader();
				}
			}
		}
		if (contentSize >= 0 && decoder.getPosition() != end) {
			throw new DecodingException("Segments run past the OCTET STRING", decoder.getPosition());
		}
	}

	public void toString(String indent, StringBuffer buffer) {
		buffer.append("OCTET STRING ").append(content.getSize()).append(" bytes");
	}

	public boolean equals(Object obj) {
		return obj instanceof ASN1OctetString && Arrays.equals(getByteArray(),
				((ASN1OctetString) obj).getByteArray());
	}

	public int hashCode() {
		return Arrays.hashCode(getByteArray());
	}
}
