/*
 * Base for ASN.1 BIT STRING types. It sizes the content and writes the leading unused-bits byte,
 * while subclasses report the bit count and encode or decode the data bytes. Decoding handles a
 * definite-length form directly. An indefinite-length constructed form is handled by feeding each
 * segment back through decodeContent.
 */
package br.com.jalvalor.asn1;

import br.com.jalvalor.license.License;

public abstract class ASN1AbstractBitString extends ASN1Object {

	public ASN1AbstractBitString() {
		super(ASN1Constants.BIT_STRING_TAG, false);
		
		License.checkSDKJava();
	}
	
	protected synchronized void recalculateContentSize(Encoder encoder) {
		// Content is the data bytes rounded up, plus one unused-bits byte. For 13 bits, 13 >> 3 =
		// 1, the remainder 5 adds one byte, and the extra byte gives 3.
		int total = this.getBitCount();
		// number of bytes
		int size = (total >> 3);
		if ((total & 7) > 0) {
			size += 1;
		}
		size += 1;
		set_ContentSize(size);
	}
	
	protected abstract void encodeBitStringContent(Encoder encoder)
			throws EncodingException;

	protected void encodeContent(Encoder encoder) throws EncodingException {
		// This is the count of unused bits in the last byte. For 13 bits it is (8 - 5) & 7 = 3,
		// and for a multiple of 8 the mask turns 8 into 0.
		encoder.encodeBitStringUnusedBits((8 - (this.getBitCount() & 7)) & 7);
		encodeBitStringContent(encoder);
	}
	
	protected abstract int getBitCount();
	
	protected abstract void decodeBitStringContent(int contentSize, int unusedBits, Decoder decoder)
			throws DecodingException;
	
	protected void decodeContent(Decoder decoder, int contentSize)
			throws DecodingException {
		if (contentSize != -1) {
			// The first content byte holds the unused-bits count, so the subclass receives
			// contentSize minus one data bytes.
			decodeBitStringContent(contentSize - 1,
					decoder.decodeBitStringUnusedBits(), decoder);
		} else {
			// For indefinite length (-1), the object is marked constructed while segments are read
			// until the next tag is end-of-content. Its previous flag is then restored.
			boolean old_constructed = isConstructed();
			setConstructed(true);
			for (Tag t = decoder.peekTag(); !t
					.equals(ASN1Constants.END_OF_CONTENT_TAG); t = decoder
					.peekTag()) {
				decoder.decodeElementHeader();
				decodeContent(decoder, decoder.getLastElementContentLength());
			}
			setConstructed(old_constructed);
		}
	}
}
