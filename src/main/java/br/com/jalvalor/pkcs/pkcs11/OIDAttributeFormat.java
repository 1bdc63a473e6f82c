/*
 * Converts object identifiers between dotted strings and DER bytes with the JGSS Oid class,
 * through the one shared FORMAT instance that the private constructor allows.
 */
package br.com.jalvalor.pkcs.pkcs11;

import org.ietf.jgss.GSSException;
import org.ietf.jgss.Oid;

/**
 * Object identifiers as dotted strings ("1.2.840.113549"), held in their DER encoding. Use it through
 * AttributeFormat.OID.
 */
class OIDAttributeFormat extends AttributeFormat {
  static final AttributeFormat FORMAT = new OIDAttributeFormat();

  private OIDAttributeFormat() {
    super("object identifier");
  }

  /**
   * Returns the full DER encoding from Oid.getDER, tag and length included; a malformed dotted
   * string becomes IllegalArgumentException, and a non-String value a ClassCastException.
   */
  public byte[] encodeAttribute(Object value, LocalEncoder encoder) {
    try {
      return new Oid((String) value).getDER();
    } catch (GSSException e) {
      throw new IllegalArgumentException("not an object identifier: " + value);
    }
  }

  /**
   * The module's encoder plays no part, since the OID bytes carry their own length.
   */
  public Object decodeAttribute(byte[] value, LocalEncoder encoder) {
    try {
      return new Oid(value).toString();
    } catch (GSSException e) {
      throw new IllegalArgumentException("not a DER object identifier");
    }
  }
}
