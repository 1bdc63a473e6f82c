/*
 * An ASN.1 element with the UTF-8 string tag that passes its text to the encoder's and decoder's
 * UTF-8 methods to size, write and read its content.
 */
package br.com.jalvalor.asn1;

import br.com.jalvalor.license.License;

/**
 * UTF8String: any text, encoded in UTF-8.
 */
public class ASN1UTF8String extends ASN1GenericString {

	public ASN1UTF8String() {
		super(ASN1Constants.UTF8_STRING_TAG);

		License.checkSDKJava();
	}

	public ASN1UTF8String(String text) {
		super(ASN1Constants.UTF8_STRING_TAG, text);

		License.checkSDKJava();
	}

	/**
	 * The size comes from the encoder that also writes the bytes, so the length matches the
	 * content.
	 */
	protected void recalculateContentSize(Encoder encoder) {
		set_ContentSize(encoder.getUTF8StringContentSize(getText()));
	}

	protected void encodeContent(Encoder encoder) throws EncodingException {
		encoder.encodeUTF8StringContent(getText());
	}

	protected String decodeSegment(Decoder decoder, int contentSize) throws DecodingException {
		return decoder.decodeUTF8StringContent(contentSize);
	}
}
