/*
 * ASN.1 BOOLEAN holding one flag. Its single content byte is written and read by Encoder and
 * Decoder.
 */
package br.com.jalvalor.asn1;

import strings.StringDecoder;

import br.com.jalvalor.license.License;

public class ASN1Boolean extends ASN1Object {

	private boolean value;

	public ASN1Boolean() {
		super(ASN1Constants.BOOLEAN_TAG, false);
		
		License.checkSDKJava();
		
		value = false;
	}

	public ASN1Boolean(boolean value) {
		super(ASN1Constants.BOOLEAN_TAG, false);
		
		License.checkSDKJava();
		
		this.value = value;
	}

	protected void recalculateContentSize(Encoder encoder) {
		// A BOOLEAN's content is always one byte.
		set_ContentSize(1);
	}

	protected void encodeContent(Encoder encoder) throws EncodingException {
		encoder.encodeBoolean(value);
	}

	protected void decodeContent(Decoder decoder, int contentSize)
			throws DecodingException {
		value = decoder.decodeBoolean();
	}

	public boolean getValue() {
		return value;
	}

	public void setValue(boolean value) {
		this.value = value;
	}

	public void toString(String indent, StringBuffer buffer) {
		buffer.append(StringDecoder.decode(10837) + value
				+ StringDecoder.decode(2256));
	}

	/**
	 * Only the values are compared; tags and other object state play no part.
	 */
	public boolean equals(Object obj) {
		boolean equal = false;
		if (obj instanceof ASN1Boolean) {
			equal = ((ASN1Boolean) obj).value == this.value;
		}
		return equal;
	}
}
