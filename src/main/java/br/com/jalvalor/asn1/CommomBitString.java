package br.com.jalvalor.asn1;

import br.com.jalvalor.license.License;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * BIT STRING holding its bits as bytes, first bit in the high bit of the first byte. A value set
 * from a byte array has all of its bits; a decoded value drops the unused bits of the last
 * octet.
 */
public class CommomBitString extends ASN1AbstractBitString {

	private byte[] value;

	private int bitCount;

	public CommomBitString() {
		this(new byte[0]);
	}

	public CommomBitString(byte[] value) {
		super();

		License.checkSDKJava();

		setByteArray(value);
	}

	public void setByteArray(byte[] value) {
		this.value = (byte[]) value.clone();
		this.bitCount = value.length * 8;
	}

	/**
	 * Returns a copy of the bits; unused bits of the last byte are 0 in a DER value.
	 */
	public byte[] getByteArray() {
		return (byte[]) value.clone();
	}

	protected int getBitCount() {
		return bitCount;
	}

	protected void encodeBitStringContent(Encoder encoder) throws EncodingException {
		int length = (bitCount + 7) / 8;
		if (length == 0) {
			return;
		}
		encoder.encodeByteArray(value, 0, length - 1);
		// DER (X.690 11.2.1): the unused bits are 0.
		int unused = (8 - (bitCount & 7)) & 7;
		encoder.encodeByteArray(new byte[] { (byte) (value[length - 1] & (0xFF << unused)) }, 0, 1);
	}

	/**
	 * The indefinite form reaches here once per segment, with the value marked constructed; the
	 * bits of each segment are added to those read before.
	 */
	protected void decodeBitStringContent(int contentSize, int unusedBits, Decoder decoder)
			throws DecodingException {
		if (unusedBits > 7 || (contentSize == 0 && unusedBits != 0)) {
			throw new DecodingException("Invalid count of unused bits: " + unusedBits, decoder.getPosition());
		}
		if (contentSize < 0) {
			throw new DecodingException("BIT STRING without its unused-bits octet", decoder.getPosition());
		}
		if (isConstructed() && (bitCount & 7) != 0) {
			throw new DecodingException("Only the last segment of a BIT STRING may have unused bits",
					decoder.getPosition());
		}
		byte[] bytes = new byte[contentSize];
		decoder.decodeByteArray(bytes, 0, contentSize);
		if (isConstructed()) {
			ByteArrayOutputStream joined = new ByteArrayOutputStream();
			joined.write(value, 0, value.length);
			joined.write(bytes, 0, bytes.length);
			bytes = joined.toByteArray();
		} else {
			bitCount = 0;
		}
		value = bytes;
		bitCount += contentSize * 8 - unusedBits;
	}

	protected void decodeContent(Decoder decoder, int contentSize) throws DecodingException {
		if (!isConstructed()) {
			// A new value, not more segments of the one being read.
			value = new byte[0];
			bitCount = 0;
		}
		super.decodeContent(decoder, contentSize);
	}

	public void toString(String indent, StringBuffer buffer) {
		buffer.append("BIT STRING ").append(bitCount).append(" bits");
	}

	public boolean equals(Object obj) {
		return obj instanceof CommomBitString && bitCount == ((CommomBitString) obj).bitCount
				&& Arrays.equals(value, ((CommomBitString) obj).value);
	}

	public int hashCode() {
		return Arrays.hashCode(value) + bitCount;
	}
}
