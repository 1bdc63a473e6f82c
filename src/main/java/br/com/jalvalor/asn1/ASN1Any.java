/*
 * Holds an ASN.1 value of unspecified type as raw content bytes behind a ByteSource, so it can be
 * re-encoded unchanged or decoded later into a concrete object. decodeContent captures the content
 * and keeps the decoder it was given; for indefinite length it first walks the nested elements to
 * measure the content. copyContent later decodes those bytes into a receiver, using a decoder that
 * carries the same properties. getByteArray builds and caches a byte array, and every method shown
 * that replaces byteSource also clears that cache.
 */
package br.com.jalvalor.asn1;

import strings.StringDecoder;

import br.com.jalvalor.license.License;

public class ASN1Any extends ASN1Object {

	/**
	 * Content bytes only; encodeContent writes them back as the value.
	 */
	private ByteSource byteSource;

	/**
	 * Filled on the first getByteArray call.
	 */
	private byte[] cachedBytes;
	
	/**
	 * Set only by decodeContent and null for objects built by the constructors. copyContent copies
	 * its properties onto the auxiliary decoder.
	 */
	private Decoder decoder;
	
	public ASN1Any() {
		super();
		
		License.checkSDKJava();
		
		this.byteSource = EmptyByteSource.getInstance();
		this.cachedBytes = null;
	}

	public ASN1Any(ByteSource byteSource) {
		super();
		
		License.checkSDKJava();
		
		this.byteSource = byteSource;
		this.cachedBytes = null;
	}

	public ASN1Any(ASN1Any asn1Any) {
		super();
		
		License.checkSDKJava();
		
		// The other object's ByteSource is shared by reference, not duplicated.
		this.byteSource = asn1Any.byteSource;
		this.cachedBytes = null;
	}

	public ASN1Any(ASN1Object obj) throws EncodingException {
		super();
		
		License.checkSDKJava();
		
		this.copyContentFrom(obj);
		this.cachedBytes = null;
	}

	public ASN1Any(byte[] byteArray) {
		super();
		
		License.checkSDKJava();
		
		this.setByteArray(byteArray);
		this.cachedBytes = null;
	}
	
	public void fillTagMap(TagMap map, boolean tagged, Tag extraTag,
			int maximumCompatibility) {
		// With no own tag and no outer tag, this object registers as the map's undefined-tag
		// object instead of under a specific tag.
		if (getTag() == null && extraTag == null) {
			map.setUndefinedTagObject(this, maximumCompatibility);
		} else {
			super.fillTagMap(map, tagged, extraTag, maximumCompatibility);
		}
	}

	public boolean hasTag(Tag tag) {
		// Accepts every tag, since the content type is not fixed.
		return true;
	}

	public void copyContent(ASN1Object receiver) throws DecodingException {
		try {
			ByteSourceStream in = this.byteSource.getReadStream();
			try {
				Decoder aux_decoder = new Decoder(in);
				// The receiver is decoded under the same decoder settings as the stream this
				// content came from.
				aux_decoder.copyPropertiesFrom(decoder);

				receiver._decode(aux_decoder);
			} finally {
				in.close();
			}
		} catch (ByteSourceException bse) {
			throw new DecodingException(StringDecoder.decode(5194), 0, bse);
		}

	}

	public void copyContentFrom(ASN1Object obj) throws EncodingException {
		byteSource = obj.getByteSource();
		this.cachedBytes = null;
	}

	public void decodeContent(Decoder decoder, int contentSize) throws DecodingException {
		// A negative size means indefinite length, so the end of the content is found by walking
		// the nested TLVs before any bytes are captured.
		if (contentSize < 0) {
			// Indefinite size.
			Decoder measuringDecoder;
			{
				ByteSourceStream tmp = decoder.getStream();
				// A non-buffered stream is wrapped so measureIndefinite can mark and reset the
				// stream it reads.
				if (!(tmp instanceof BufferedByteSourceStream)) {
					measuringDecoder = new Decoder(new BufferedByteSourceStream(tmp));
				} else {
					// A decoder of its own measures, so this decoder's position stays at the
					// content; the stream is marked here and read again after measuring.
					measuringDecoder = new Decoder(tmp);
					((BufferedByteSourceStream) tmp).mark();
				}
			}

			try {
				// The buffered stream is rewound to the mark, so decodeByteSource reads the
				// content from its start.
				contentSize = measureIndefinite(measuringDecoder, 0);
				if (decoder.getStream() instanceof BufferedByteSourceStream)
					((BufferedByteSourceStream) decoder.getStream()).reset();
			} catch (ByteSourceException bse) {
				throw new DecodingException(bse.getMessage(), decoder
						.getPosition(), bse);
			}
		}
		
		// Exactly contentSize bytes are captured from the current position. The decoder is kept
		// for copyContent.
		this.byteSource = decoder.decodeByteSource(contentSize);
		this.cachedBytes = null;
		this.decoder = decoder;
	}

	/**
	 * Returns the summed length of the child TLVs up to the end-of-content marker, recursing into
	 * nested indefinite elements. Level 0 marks the stream first and resets it at the end, so the
	 * caller's position is unchanged.
	 */
	private int measureIndefinite(Decoder decoder, int level)
			throws DecodingException, ByteSourceException {
		// Measure the T, L and V of all children.
		int totalSize = 0;

		Tag tag;
		if (level == 0)
			((BufferedByteSourceStream) decoder.getStream()).mark();
		do {
			int initialPos = decoder.getPosition();
			decoder.decodeElementHeader();
			tag = decoder.getLastTag();
			// The header length is the change in position, for example 2 for a one-byte tag and
			// short-form length.
			initialPos = decoder.getPosition() - initialPos;
			totalSize += initialPos;
			int contentSize = decoder.getLastElementContentLength();
			// Definite children are skipped by reading past their content. Indefinite children add
			// the size returned by the recursive call.
			if (contentSize >= 0) {
				totalSize += contentSize;
				// Skip over content.
				decoder.decodeByteSource(contentSize);
			} else {
				totalSize += measureIndefinite(decoder, level + 1);
			}
		} while (tag != null && !tag.equals(ASN1Constants.END_OF_CONTENT_TAG));
		// Now totalSize is the size of the sum of all TLV's from contained
		// elements, but the encoder wants the content size, so we subtract the
		// size of the end-of-content T+L (two bytes).
		if (level == 0) {
			// A nested level keeps its marker's 2 bytes because they belong to the parent's
			// content; only level 0 drops them, and not when the loop stopped on a null tag.
			// Example: one child with a 2-byte header and 3 content bytes adds 5, and the marker
			// 00 00 adds 2. Level 0 then subtracts 2, giving 5.
			if (tag != null)
				totalSize -= 2;
			((BufferedByteSourceStream) decoder.getStream()).reset();
		}
		return totalSize;
	}

	protected void recalculateContentSize(Encoder encoder) {
		synchronized (byteSource) {
			set_ContentSize(byteSource.getSize());
		}
	}

	protected void encodeContent(Encoder encoder) throws EncodingException {
		encoder.addByteSource(byteSource);
	}

	public void toString(String indent, StringBuffer buffer) {
		buffer.append(StringDecoder.decode(5855));
		int bytesRead = 0;
		int totalBytes = byteSource.getSize();
		try {
			ByteSourceStream in = byteSource.getReadStream();
			try
			{
				while (bytesRead < totalBytes) {
					// A new indented line starts whenever the low four bits of the count are zero,
					// so each line holds 16 bytes.
					if ((bytesRead & 0x0f) == 0) {
						buffer.append('\n' + indent + StringDecoder.decode(5109));
					}
					int value;
					try {
						value = in.readByte();
					} catch (ByteSourceException bse) {
						throw new RuntimeException(StringDecoder.decode(5194), bse);
					}
					String hex = Integer.toHexString(value);
					// Single-digit values are padded, so 10 prints as 0a.
					if (hex.length() == 1)
						buffer.append('0');
					buffer.append(hex);
					buffer.append(' ');
					++bytesRead;
				}
			}
			finally {
				in.close();
			}
		}
		catch (ByteSourceException e)	{
			throw new RuntimeException(StringDecoder.decode(5867), e);
		}
		
		buffer.append(StringDecoder.decode(2018) + indent + StringDecoder.decode(2256));
	}

	public void setByteArray(byte[] binaryData) {
		byteSource = new ByteArrayByteSource(binaryData);
		this.cachedBytes = null;
	}

	public ByteSource getByteSourceContent() {
		return byteSource;
	}

	public byte[] getByteArray() {
		// The source is written once into an array of exact size. Later calls return that same
		// array until a setter or decode replaces the content.
		if (cachedBytes == null) {
			cachedBytes = new byte[byteSource.getSize()];
			ByteArrayEncodingTarget target = new ByteArrayEncodingTarget(
					cachedBytes);
			try {
				target.addByteSource(byteSource);
				target.close();
			} catch (EncodingException ee) {
				throw new RuntimeException(StringDecoder.decode(5256), ee);
			}
		}
		return cachedBytes;
	}

}
