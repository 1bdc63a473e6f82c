package br.com.jalvalor.pkcs.pkcs11;

/**
 * Byte array values, taken and given as they are. Use it through AttributeFormat.BYTE_ARRAY.
 */
class ByteArrayAttributeFormat extends AttributeFormat {
  static final AttributeFormat FORMAT = new ByteArrayAttributeFormat();

  private ByteArrayAttributeFormat() {
    super("byte array");
  }

  public byte[] encodeAttribute(Object value, LocalEncoder encoder) {
    return (byte[]) value;
  }

  public Object decodeAttribute(byte[] value, LocalEncoder encoder) {
    return value;
  }
}
