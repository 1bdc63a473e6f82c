package br.com.jalvalor.pkcs.pkcs11;

import strings.StringDecoder;

import java.io.Serializable;

/**
 * Represents various attribute format encodings
 */

public abstract class AttributeFormat implements Serializable {
  /**
   * Used only for display, through getName and toString.
   */
  private String name;

  /**
   * The constructor is package-private, so only classes in this package can define formats.
   */
  AttributeFormat(String name) {
    this.name = name;
  }

  /** converts an attribute value to a byte array */
  public abstract byte[] encodeAttribute(Object value, LocalEncoder encoder);

  /** converts a byte array to an attribute value */
  public abstract Object decodeAttribute(byte[] value, LocalEncoder encoder);

  /** a printable name of the attribute format */
  public String getName() {
    return name;
  }

  /** returns a printable description containing the attribute format name */
  public String toString() {
    return StringDecoder.decode(121401) + name + StringDecoder.decode(2256);
  }

  /**
   * returns the attribute value if it can be serialized as it is, or a
   * serializable object replacing it
   * @param o attribute value
   * @return object suitable for serialization
   */
  public Object getSerializableValue(Object o) {
    // By default the value is returned unchanged. A format whose values cannot be serialized as
    // they are has to return a replacement instead.
    return o;
  }

  /** builtin attribute formats */

  public static final AttributeFormat
      /** byte array format */
      BYTE_ARRAY = ByteArrayAttributeFormat.FORMAT,
      /** unsigned long integer format */
      ULONG = ULongAttributeFormat.FORMAT,
      /** big integer format */
      BIG_INTEGER = BigIntegerAttributeFormat.FORMAT,
      /** boolean format */
      BBOOL = BBoolAttributeFormat.FORMAT,
      /** date format */
      DATE = DateAttributeFormat.FORMAT,
      /** time format */
      TIME = TimeAttributeFormat.FORMAT,
      /** string format */
      STRING = StringAttributeFormat.FORMAT,
      /** OID format */
      OID = OIDAttributeFormat.FORMAT,
      /** principal format */
      PRINCIPAL = X509NameAttributeFormat.FORMAT;
}
