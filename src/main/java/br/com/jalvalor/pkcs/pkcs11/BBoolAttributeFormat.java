/*
 * Converts CK_BBOOL values between Boolean and bytes through one shared instance, leaving the byte
 * layout to the given LocalEncoder.
 */
package br.com.jalvalor.pkcs.pkcs11;

/**
 * CK_BBOOL values as Boolean. Use it through AttributeFormat.BBOOL.
 */
class BBoolAttributeFormat extends AttributeFormat {
  static final AttributeFormat FORMAT = new BBoolAttributeFormat();

  private BBoolAttributeFormat() {
    super("boolean");
  }

  /**
   * A value that is not a Boolean throws ClassCastException, and null throws NullPointerException.
   */
  public byte[] encodeAttribute(Object value, LocalEncoder encoder) {
    return encoder.encodeBool(((Boolean) value).booleanValue());
  }

  public Object decodeAttribute(byte[] value, LocalEncoder encoder) {
    return Boolean.valueOf(encoder.decodeBool(value));
  }
}
