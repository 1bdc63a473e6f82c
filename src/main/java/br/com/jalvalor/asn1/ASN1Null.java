/*
 * Represents the ASN.1 NULL value: it is sized and written as zero content octets, and decoding
 * only checks that the header gave length zero.
 */
package br.com.jalvalor.asn1;

import br.com.jalvalor.license.License;

/**
 * NULL: no content octets (X.690 8.8).
 */
public class ASN1Null extends ASN1Object {

	public ASN1Null() {
		super(ASN1Constants.NULL_TAG, false);

		License.checkSDKJava();
	}

	protected void recalculateContentSize(Encoder encoder) {
		set_ContentSize(0);
	}

	protected void encodeContent(Encoder encoder) {
	}

	protected void decodeContent(Decoder decoder, int contentSize) throws DecodingException {
		// The indefinite form arrives as -1 and also fails this check.
		if (contentSize != 0) {
			throw new DecodingException("A NULL has no content, found length " + contentSize, decoder.getPosition());
		}
	}

	public void toString(String indent, StringBuffer buffer) {
		buffer.append("NULL");
	}

	public boolean equals(Object obj) {
		// All NULL values of one class are equal, so hashCode uses the class alone.
		return obj != null && obj.getClass() == getClass();
	}

	public int hashCode() {
		return getClass().hashCode();
	}
}
