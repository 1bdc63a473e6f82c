package br.com.jalvalor.asn1;

import br.com.jalvalor.license.License;

import java.io.ByteArrayOutputStream;

/**
 * Base of the character string types. By default a char is one octet, as in PrintableString,
 * IA5String and NumericString; subclasses with other encodings override the content methods.
 * Decoding accepts the constructed form (X.690 8.23.6), whose segments' octets are joined.
 */
public abstract class ASN1GenericString extends ASN1Object {

	private String text;

	protected ASN1GenericString(Tag tag) {
		super(tag, false);

		License.checkSDKJava();

		this.text = "";
	}

	protected ASN1GenericString(Tag tag, String text) {
		this(tag);

		License.checkSDKJava();

		setText(text);
	}

	/**
	 * Whether every char of the value belongs to the type's character set; here any text is.
	 * Types with a narrower set override it.
	 */
	public boolean isValid(String value) {
		return true;
	}

	public String getText() {
		return text;
	}

	/**
	 * @throws IllegalArgumentException if the value is null or not valid for the type
	 */
	public void setText(String text) {
		if (text == null || !isValid(text)) {
			throw new IllegalArgumentException("Not a valid " + getClass().getName() + " value: " + text);
		}
		this.text = text;
	}

	protected void recalculateContentSize(Encoder encoder) {
		set_ContentSize(encoder.getPrintableStringContentSize(text));
	}

	protected void encodeContent(Encoder encoder) throws EncodingException {
		encoder.encodePrintableStringContent(text);
	}

	/**
	 * Decoded text is taken as it is, without isValid, so that values other encoders wrote
	 * loosely can still be read.
	 */
	protected void decodeContent(Decoder decoder, int contentSize) throws DecodingException {
		if (!decoder.isLastElementConstructed()) {
			text = decodeSegment(decoder, contentSize);
			return;
		}
		ByteArrayOutputStream octets = new ByteArrayOutputStream();
		decodeSegments(decoder, contentSize, octets);
		// A character may straddle two segments, so the text is read from the joined octets.
		byte[] joined = octets.toByteArray();
		text = decodeSegment(new Decoder(joined, 0, joined.length), joined.length);
	}

	/**
	 * Decodes content octets: those of a primitive value, or the joined octets of a constructed one.
	 */
	protected String decodeSegment(Decoder decoder, int contentSize) throws DecodingException {
		return decoder.decodePrintableStringContent(contentSize);
	}

	private void decodeSegments(Decoder decoder, int contentSize, ByteArrayOutputStream octets) throws DecodingException {
		int end = decoder.getPosition() + contentSize;
		while (contentSize < 0 ? !ASN1Constants.END_OF_CONTENT_TAG.equals(decoder.peekTag())
				: decoder.getPosition() < end) {
			decoder.decodeElementHeader();
			int length = decoder.getLastElementContentLength();
			if (!decoder.isLastElementConstructed()) {
				byte[] segment = new byte[length];
				decoder.decodeByteArray(segment, 0, length);
				octets.write(segment, 0, length);
			} else {
				decodeSegments(decoder, length, octets);
				if (length < 0) {
					decoder.decodeElementHeader();
				}
			}
		}
	}

	public void toString(String indent, StringBuffer buffer) {
		buffer.append('"').append(text).append('"');
	}

	/**
	 * Equal when of the same class and text.
	 */
	public boolean equals(Object obj) {
		return obj != null && obj.getClass() == getClass() && text.equals(((ASN1GenericString) obj).text);
	}

	public int hashCode() {
		return text.hashCode();
	}
}
