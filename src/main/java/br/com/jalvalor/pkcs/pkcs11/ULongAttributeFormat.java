package br.com.jalvalor.pkcs.pkcs11;

/**
 * CK_ULONG values as Long, in the module's size and byte order. Use it through AttributeFormat.ULONG.
 */
class ULongAttributeFormat extends AttributeFormat {
  static final AttributeFormat FORMAT = new ULongAttributeFormat();

  private ULongAttributeFormat() {
    super("unsigned long");
  }

  public byte[] encodeAttribute(Object value, LocalEncoder encoder) {
    return encoder.encodeULong(((Long) value).longValue());
  }

  public Object decodeAttribute(byte[] value, LocalEncoder encoder) {
    return new Long(encoder.decodeULong(value));
  }
}
