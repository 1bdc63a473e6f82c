package br.com.jalvalor.pkcs.pkcs7.asn1;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;

/**
 * ContentInfo (PKCS#7 and RFC 5652, 3): <BR>
 * <pre>
 * ContentInfo ::= SEQUENCE {
 *   contentType ContentType,
 *   content [0] EXPLICIT ANY DEFINED BY contentType OPTIONAL }
 * </pre>
 * The content is held undecoded; getContent gives it without the [0] tag, ready for copyContent.
 */
public class ContentInfo extends ASN1Sequence {

	/** Tag of the content component. */
	public static final Tag CONTENT_TAG = new Tag(Tag.CONTEXT_SPECIFIC_CLASS, 0);

	private ContentType contentType;
	private ASN1Any content;

	public ContentInfo() {
		super();
	}

	protected void recalculateContentSize(Encoder encoder) {
		if (contentType == null) {
			throw new RuntimeException("ContentInfo: contentType is missing");
		}
		int size = 0;
		synchronized (contentType) {
			contentType._recalculateSize(encoder);
			size += contentType.get_Size();
		}
		if (content != null) {
			synchronized (content) {
				content.recalculateSize(encoder, true, CONTENT_TAG);
				size += content.get_Size();
			}
		}
		set_ContentSize(size);
	}

	protected void encodeContent(Encoder encoder) throws EncodingException {
		if (contentType == null) {
			throw new EncodingException("ContentInfo: contentType is missing");
		}
		contentType._encode(encoder);
		if (content != null) {
			content.encode(encoder, true, CONTENT_TAG);
		}
	}

	protected void decodeContent(Decoder decoder, int length) throws DecodingException {
		int limit = decoder.getPosition() + length;
		contentType = new ContentType();
		contentType._decode(decoder);
		content = null;
		if (length >= 0 ? decoder.getPosition() < limit
				: !ASN1Constants.END_OF_CONTENT_TAG.equals(decoder.peekTag())) {
			if (CONTENT_TAG.equals(decoder.peekTag())) {
				content = new ASN1Any();
				content.decode(decoder, true, CONTENT_TAG);
			}
		}
	}

	public void toString(String indent, StringBuffer buffer) {
		buffer.append("ContentInfo {\n");
		buffer.append(indent).append("  contentType ");
		if (contentType != null) contentType.toString(indent + "  ", buffer);
		buffer.append('\n');
		if (content != null) {
			buffer.append(indent).append("  content ");
			content.toString(indent + "  ", buffer);
			buffer.append('\n');
		}
		buffer.append(indent).append('}');
	}

	public ContentType getContentType() {
		return contentType;
	}

	public ContentInfo setContentType(ContentType value) {
		if (value == null) throw new IllegalArgumentException("contentType cannot be null");
		contentType = value;
		return this;
	}

	/**
	 * @return the content (its own tag and length included), or null if absent.
	 */
	public ASN1Any getContent() {
		return content;
	}

	public boolean hasContent() {
		return content != null;
	}

	/**
	 * Sets the content to the encoding of the given value; null removes it.
	 */
	public ContentInfo setContent(ASN1Object value) throws EncodingException {
		content = (value == null) ? null : new ASN1Any(value);
		return this;
	}
}
