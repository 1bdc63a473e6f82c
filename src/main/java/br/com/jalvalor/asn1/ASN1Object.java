package br.com.jalvalor.asn1;

import br.com.jalvalor.license.License;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of every ASN.1 type: keeps the tags of the value and the sizes computed by the last
 * recalculation, and writes and reads the identifier and length octets (X.690 8.1) around the
 * content that subclasses encode and decode.
 *
 * A value has its own tag (null for an untagged CHOICE or ANY) and may carry permanent explicit
 * outer tags (insertExplicitTag). A caller may add one more tag: explicit wraps the whole encoding
 * in a constructed header, implicit replaces the outermost tag. An untagged value cannot be tagged
 * implicitly (X.680 31.2.7), so there the extra tag is always explicit.
 *
 * Encoding always uses the definite length form, as DER requires; decoding also accepts the
 * indefinite form, whose end-of-content octets are consumed here.
 */
public abstract class ASN1Object {

	/**
	 * Own (innermost) tag; null for an untagged value.
	 */
	private Tag tag;

	private boolean constructed;

	/**
	 * Permanent explicit tags, innermost first.
	 */
	private List explicitTags;

	private int contentSize;

	/**
	 * Header(s) plus content, as computed by the last recalculateSize call.
	 */
	private int size;

	/**
	 * Creates an untagged value (CHOICE, ANY).
	 */
	protected ASN1Object() {
		License.checkSDKJava();

		this.tag = null;
		this.constructed = false;
	}

	protected ASN1Object(Tag tag, boolean constructed) {
		License.checkSDKJava();

		this.tag = tag;
		this.constructed = constructed;
	}

	protected abstract void recalculateContentSize(Encoder encoder);

	protected abstract void encodeContent(Encoder encoder) throws EncodingException;

	/**
	 * @param contentSize content length of the header just read, or -1 for the indefinite form.
	 *        An untagged value gets the size of the whole element that follows.
	 */
	protected abstract void decodeContent(Decoder decoder, int contentSize) throws DecodingException;

	public abstract void toString(String indent, StringBuffer buffer);

	public String toString() {
		StringBuffer buffer = new StringBuffer();
		toString("", buffer);
		return buffer.toString();
	}

	/**
	 * Tags written around the content, innermost first, after applying the caller's extra tag.
	 */
	private Tag[] layers(boolean explicit, Tag extraTag) {
		int n = (tag != null ? 1 : 0) + (explicitTags != null ? explicitTags.size() : 0);
		boolean wrap = extraTag != null && (explicit || n == 0);
		Tag[] result = new Tag[wrap ? n + 1 : n];
		int i = 0;
		if (tag != null) {
			result[i++] = tag;
		}
		if (explicitTags != null) {
			for (int j = 0; j < explicitTags.size(); j++) {
				result[i++] = (Tag) explicitTags.get(j);
			}
		}
		if (extraTag != null) {
			// Implicit tagging replaces the outermost tag.
			result[wrap ? n : n - 1] = extraTag;
		}
		return result;
	}

	/**
	 * Only the own tag keeps the value's constructed flag; every outer tag wraps a whole element.
	 */
	private boolean isLayerConstructed(int layer) {
		return (layer == 0 && tag != null) ? constructed : true;
	}

	public void recalculateSize(Encoder encoder, boolean explicit, Tag extraTag) {
		recalculateContentSize(encoder);
		int total = contentSize;
		Tag[] tags = layers(explicit, extraTag);
		for (int i = 0; i < tags.length; i++) {
			total = encoder.getElementSize(tags[i], total);
		}
		size = total;
	}

	/**
	 * Writes the value with the sizes of the last recalculateSize call.
	 */
	public void encode(Encoder encoder, boolean explicit, Tag extraTag) throws EncodingException {
		Tag[] tags = layers(explicit, extraTag);
		int[] lengths = new int[tags.length];
		int inner = contentSize;
		for (int i = 0; i < tags.length; i++) {
			lengths[i] = inner;
			inner = encoder.getElementSize(tags[i], inner);
		}
		for (int i = tags.length - 1; i >= 0; i--) {
			encoder.encodeElementHeader(tags[i], isLayerConstructed(i), lengths[i]);
		}
		encodeContent(encoder);
	}

	public void decode(Decoder decoder, boolean explicit, Tag extraTag) throws DecodingException {
		Tag[] tags = layers(explicit, extraTag);
		int[] ends = new int[tags.length];
		int length = -1;
		for (int i = tags.length - 1; i >= 0; i--) {
			decoder.decodeElementHeader();
			Tag read = decoder.getLastTag();
			if (read == null) {
				throw new DecodingException("Missing element " + tags[i], decoder.getPosition());
			}
			if (!read.equals(tags[i])) {
				throw new DecodingException("Expected tag " + tags[i] + " but found " + read, decoder.getPosition());
			}
			length = decoder.getLastElementContentLength();
			ends[i] = length < 0 ? -1 : decoder.getPosition() + length;
		}
		if (tags.length == 0) {
			// Untagged: the content is the whole element that follows.
			length = measureNextElement(decoder);
		}
		decodeContent(decoder, length);
		for (int i = 0; i < tags.length; i++) {
			finishElement(decoder, ends[i]);
		}
	}

	/**
	 * Ends an element: consumes the end-of-content octets of the indefinite form, or checks that
	 * the content did not run past its length and skips what the content left unread.
	 */
	private static void finishElement(Decoder decoder, int end) throws DecodingException {
		if (end < 0) {
			decoder.decodeElementHeader();
			if (!ASN1Constants.END_OF_CONTENT_TAG.equals(decoder.getLastTag())
					|| decoder.getLastElementContentLength() != 0) {
				throw new DecodingException("End-of-content octets expected", decoder.getPosition());
			}
		} else if (decoder.getPosition() > end) {
			throw new DecodingException("Content runs past its length, which ends at " + end, decoder.getPosition());
		} else if (decoder.getPosition() < end) {
			decoder.decodeByteSource(end - decoder.getPosition());
		}
	}

	/**
	 * Returns the total size of the next element without moving the decoder, walking the content
	 * of indefinite-length elements down to their end-of-content octets.
	 */
	private static int measureNextElement(Decoder decoder) throws DecodingException {
		BufferedByteSourceStream in = (BufferedByteSourceStream) decoder.getStream();
		if (in.available() == 0) {
			return 0;
		}
		in.mark();
		try {
			return Math.abs(measureElement(in, decoder.getPosition()));
		} catch (ByteSourceException ex) {
			throw new DecodingException("Cannot read the next element", decoder.getPosition(), ex);
		} finally {
			in.reset();
		}
	}

	/**
	 * Reads one element from the stream and returns its total size, negated for the
	 * end-of-content octets.
	 */
	private static int measureElement(ByteSourceStream in, int position) throws DecodingException,
			ByteSourceException {
		int read = 0;
		int first = readMeasured(in, position);
		read++;
		if ((first & 0x1F) == 0x1F) {
			int b;
			do {
				b = readMeasured(in, position + read);
				read++;
			} while ((b & 0x80) != 0);
		}
		int b = readMeasured(in, position + read);
		read++;
		if (first == 0 && b == 0) {
			return -read;
		}
		if (b == 0x80) {
			int child;
			do {
				child = measureElement(in, position + read);
				read += Math.abs(child);
			} while (child > 0);
			return read;
		}
		int length = b;
		if ((b & 0x80) != 0) {
			length = 0;
			for (int i = b & 0x7F; i > 0; i--) {
				if (length > (Integer.MAX_VALUE >> 8)) {
					throw new DecodingException("Length exceeds the supported range", position + read);
				}
				length = (length << 8) | readMeasured(in, position + read);
				read++;
			}
		}
		if (in.skip(length) != length) {
			throw new DecodingException("Element is longer than the data", position + read);
		}
		return read + length;
	}

	private static int readMeasured(ByteSourceStream in, int position) throws DecodingException,
			ByteSourceException {
		int b = in.readByte();
		if (b < 0) {
			throw new DecodingException("Unexpected end of data", position);
		}
		return b;
	}

	public void _recalculateSize(Encoder encoder) {
		recalculateSize(encoder, false, null);
	}

	public void _encode(Encoder encoder) throws EncodingException {
		encode(encoder, false, null);
	}

	public void _decode(Decoder decoder) throws DecodingException {
		decode(decoder, false, null);
	}

	public int get_Size() {
		return size;
	}

	protected int get_ContentSize() {
		return contentSize;
	}

	protected void set_ContentSize(int contentSize) {
		this.contentSize = contentSize;
	}

	public void _fillTagMap(TagMap map) {
		fillTagMap(map, false, null, 0);
	}

	public void _fillTagMap(TagMap map, int index) {
		fillTagMap(map, false, null, index);
	}

	/**
	 * Registers this value as the prototype for the tag it shows outermost.
	 * @param index the CHOICE alternative that TagMap.getIndex reports for that tag
	 */
	public void fillTagMap(TagMap map, boolean explicit, Tag extraTag, int index) {
		Tag[] tags = layers(explicit, extraTag);
		if (tags.length == 0) {
			// Untagged and not overridden: the value may carry any tag.
			map.setUndefinedTagObject(this, index);
		} else {
			map.put(tags[tags.length - 1], new TagMapElement(this, explicit, extraTag), index);
		}
	}

	public boolean hasTag(Tag tag) {
		return tag != null && tag.equals(getTag());
	}

	/**
	 * Returns the outermost tag, or null for an untagged value.
	 */
	public Tag getTag() {
		Tag[] tags = layers(false, null);
		return tags.length == 0 ? null : tags[tags.length - 1];
	}

	/**
	 * The tag that orders this value among the components of a SET (X.690 10.3).
	 */
	public Tag getMinimumTag() {
		return getTag();
	}

	protected void setImplicitTag(Tag tag) {
		this.tag = tag;
	}

	protected void insertExplicitTag(Tag tag) {
		if (explicitTags == null) {
			explicitTags = new ArrayList();
		}
		explicitTags.add(tag);
	}

	public boolean isConstructed() {
		return constructed;
	}

	protected void setConstructed(boolean constructed) {
		this.constructed = constructed;
	}

	/**
	 * Returns a new, empty value of the same class, made by its no-argument constructor, so that
	 * it keeps the tags that the constructor sets.
	 */
	public Object copy() {
		try {
			Constructor c = getClass().getDeclaredConstructor(new Class[0]);
			c.setAccessible(true);
			return c.newInstance(new Object[0]);
		} catch (Exception ex) {
			throw new IllegalStateException("Cannot create a new " + getClass().getName() + ": " + ex, ex);
		}
	}

	/**
	 * Returns the whole encoding (DER) of this value.
	 */
	public ByteSource getByteSource() throws EncodingException {
		return new ByteArrayByteSource(getBytes());
	}

	public byte[] getBytes() throws EncodingException {
		Encoder encoder = new Encoder();
		byte[] result;
		synchronized (this) {
			_recalculateSize(encoder);
			result = new byte[get_Size()];
			encoder.setBuffer(result, 0);
			_encode(encoder);
			if (encoder.getCurrentPosition() != result.length) {
				throw new EncodingException("Encoded " + encoder.getCurrentPosition() + " bytes, expected " + result.length);
			}
		}
		return result;
	}

	public void decode(byte[] data) throws DecodingException {
		Decoder decoder = new Decoder(data, 0, data.length);
		_decode(decoder);
	}
}
