/*
 * Holds an ASN.1 INTEGER as a non-null BigInteger. It sizes the content from the bit length and
 * leaves writing and reading the octets to the encoder and decoder.
 */
package br.com.jalvalor.asn1;

import br.com.jalvalor.license.License;

import java.math.BigInteger;

/**
 * INTEGER: big-endian two's complement in the fewest octets (X.690 8.3).
 */
public class ASN1Integer extends ASN1Object {

	private BigInteger value;

	public ASN1Integer() {
		this(BigInteger.ZERO);
	}

	public ASN1Integer(long value) {
		this(BigInteger.valueOf(value));
	}

	public ASN1Integer(BigInteger value) {
		super(ASN1Constants.INTEGER_TAG, false);

		License.checkSDKJava();

		setValue(value);
	}

	public BigInteger getValue() {
		return value;
	}

	public void setValue(BigInteger value) {
		if (value == null) {
			throw new IllegalArgumentException("An INTEGER value cannot be null");
		}
		this.value = value;
	}

	/**
	 * Worked sizes: 0 and -128 have bit lengths 0 and 7, so each takes one octet. 255 has bit
	 * length 8, so it takes two octets, 00 FF, where the leading zero keeps it positive.
	 */
	protected void recalculateContentSize(Encoder encoder) {
		// toByteArray gives the minimal two's complement form that encodeIntegerContent writes.
		set_ContentSize(value.bitLength() / 8 + 1);
	}

	protected void encodeContent(Encoder encoder) throws EncodingException {
		encoder.encodeIntegerContent(value);
	}

	protected void decodeContent(Decoder decoder, int contentSize) throws DecodingException {
		// Zero octets cannot form an INTEGER. The indefinite form, passed as -1, is also rejected
		// here before the decoder reads anything.
		if (contentSize < 1) {
			throw new DecodingException("An INTEGER needs at least one content octet", decoder.getPosition());
		}
		value = decoder.decodeIntegerContent(contentSize);
	}

	public void toString(String indent, StringBuffer buffer) {
		buffer.append("INTEGER ").append(value);
	}

	public boolean equals(Object obj) {
		// The exact class check makes a subclass that holds the same number unequal, while
		// hashCode still agrees for equal values.
		return obj instanceof ASN1Integer && getClass() == obj.getClass()
				&& value.equals(((ASN1Integer) obj).value);
	}

	public int hashCode() {
		return value.hashCode();
	}
}
