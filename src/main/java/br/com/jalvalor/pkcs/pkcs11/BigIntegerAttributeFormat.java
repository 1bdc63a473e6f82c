package br.com.jalvalor.pkcs.pkcs11;

import java.math.BigInteger;

/**
 * PKCS#11 big integers (unsigned, most significant byte first) as non-negative BigInteger. Use it
 * through AttributeFormat.BIG_INTEGER.
 */
class BigIntegerAttributeFormat extends AttributeFormat {
  static final AttributeFormat FORMAT = new BigIntegerAttributeFormat();

  private BigIntegerAttributeFormat() {
    super("big integer");
  }

  public byte[] encodeAttribute(Object value, LocalEncoder encoder) {
    BigInteger i = (BigInteger) value;
    if (i.signum() < 0)
      throw new IllegalArgumentException("a PKCS#11 big integer is unsigned: " + i);
    byte[] data = i.toByteArray();
    // drop the sign byte that toByteArray adds when the top bit is set
    if (data.length > 1 && data[0] == 0) {
      byte[] magnitude = new byte[data.length - 1];
      System.arraycopy(data, 1, magnitude, 0, magnitude.length);
      return magnitude;
    }
    return data;
  }

  public Object decodeAttribute(byte[] value, LocalEncoder encoder) {
    return new BigInteger(1, value);
  }
}
