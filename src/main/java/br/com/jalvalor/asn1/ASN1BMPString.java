/*
 * ASN.1 BMPString whose sizing, encoding and primitive decoding go through Encoder and Decoder.
 * Constructed or indefinite-length encodings are reassembled by recursing into each segment and
 * joining the segment text.
 */
package br.com.jalvalor.asn1;

import br.com.jalvalor.license.License;

public class ASN1BMPString extends ASN1GenericString {
	public ASN1BMPString() {
		super(ASN1Constants.BMP_STRING_TAG);
		
		License.checkSDKJava();
	}

	public ASN1BMPString(String text) {
		super(ASN1Constants.BMP_STRING_TAG, text);
		
		License.checkSDKJava();
	}

	protected void recalculateContentSize(Encoder encoder) {
		set_ContentSize(encoder.getBMPStringContentSize(getText()));
	}

	/**
	 * Collects segment text across recursive decodeContent calls.
	 */
	private StringBuffer contentBuffer = new StringBuffer();

	/**
	 * Recursion depth of decodeContent. Only the outermost call, at depth 0, clears the buffer and
	 * sets the text.
	 */
	private int nestingDepth = 0;

	protected void encodeContent(Encoder encoder) throws EncodingException {
		encoder.encodeBMPStringContent(getText());
	}

	protected void decodeContent(Decoder decoder, int contentSize)
			throws DecodingException {
		if (nestingDepth == 0) {
			contentBuffer.delete(0, contentBuffer.length());
		}
		if (contentSize >= 0 && !decoder.isLastElementConstructed()) {
			contentBuffer.append(decoder.decodeBMPStringContent(contentSize));
		} else {
			++nestingDepth;
			boolean old_constructed = isConstructed();
			setConstructed(true);
			try {
				// For definite constructed content, segments are read until the position reaches
				// this end. For negative sizes, they are read until end-of-content is the next
				// tag.
				int end = decoder.getPosition() + contentSize;
				while (contentSize < 0 ? !decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG)
						: decoder.getPosition() < end) {
					decoder.decodeElementHeader();
					int length = decoder.getLastElementContentLength();
					decodeContent(decoder, length);
					// A nested indefinite segment stops before its end-of-content marker, so that
					// marker's header is consumed here.
					if (length < 0) {
						decoder.decodeElementHeader();
					}
				}
			} finally {
				setConstructed(old_constructed);
				--nestingDepth;
			}
		}
		if (nestingDepth == 0) {
			setText(contentBuffer.toString());
			contentBuffer.delete(0, contentBuffer.length());
		}
	}

	public boolean isValid(String value) {
		return true;
	}
}
