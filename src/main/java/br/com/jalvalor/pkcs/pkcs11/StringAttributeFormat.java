/*
 * Converts string attribute values to and from UTF-8 bytes through the one shared FORMAT instance.
 */
package br.com.jalvalor.pkcs.pkcs11;

import java.io.UnsupportedEncodingException;

/**
 * UTF-8 strings (PKCS#11 RFC 2279 strings). Use it through AttributeFormat.STRING.
 */
class StringAttributeFormat extends AttributeFormat {
  static final AttributeFormat FORMAT = new StringAttributeFormat();

  private StringAttributeFormat() {
    super("string");
  }

  public byte[] encodeAttribute(Object value, LocalEncoder encoder) {
    try {
      return ((String) value).getBytes("UTF-8");
    } catch (UnsupportedEncodingException e) {
      // UTF-8 is a charset every Java platform must support, so this catch only turns the checked
      // exception into an unchecked one.
      throw new IllegalStateException(e.toString());
    }
  }

  public Object decodeAttribute(byte[] value, LocalEncoder encoder) {
    try {
      // Malformed UTF-8 is not rejected: the String constructor replaces bad sequences with
      // U+FFFD.
      return new String(value, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e.toString());
    }
  }
}
