/*
 * Defines PKCS#11 attribute types as constants that pair a CKA_ code with a display name and the
 * AttributeFormat that converts the attribute's value. Identity rests on the code alone: equals
 * and hashCode ignore name and format. Two instances with the same code therefore compare equal
 * and share a hash bucket. toString gives the name.
 */
package br.com.jalvalor.pkcs.pkcs11;

import java.io.Serializable;

/**
 * A PKCS#11 attribute (CK_ATTRIBUTE_TYPE) with the format of its value. Equal codes are equal types.
 */
public class AttributeType implements Serializable {
  /**
   * The codes are the CKA_ values (for example VALUE 0x11, MODULUS 0x120). Several constants share
   * one format object, such as BBOOL for every flag attribute.
   */
  public static final AttributeType
      CLASS = new AttributeType(0x000L, "CLASS", AttributeFormat.ULONG),
      TOKEN = new AttributeType(0x001L, "TOKEN", AttributeFormat.BBOOL),
      PRIVATE = new AttributeType(0x002L, "PRIVATE", AttributeFormat.BBOOL),
      LABEL = new AttributeType(0x003L, "LABEL", AttributeFormat.STRING),
      APPLICATION = new AttributeType(0x010L, "APPLICATION", AttributeFormat.STRING),
      VALUE = new AttributeType(0x011L, "VALUE", AttributeFormat.BYTE_ARRAY),
      OBJECT_ID = new AttributeType(0x012L, "OBJECT_ID", AttributeFormat.OID),
      CERTIFICATE_TYPE = new AttributeType(0x080L, "CERTIFICATE_TYPE", AttributeFormat.ULONG),
      ISSUER = new AttributeType(0x081L, "ISSUER", AttributeFormat.PRINCIPAL),
      SERIAL_NUMBER = new AttributeType(0x082L, "SERIAL_NUMBER", AttributeFormat.BIG_INTEGER),
      TRUSTED = new AttributeType(0x086L, "TRUSTED", AttributeFormat.BBOOL),
      KEY_TYPE = new AttributeType(0x100L, "KEY_TYPE", AttributeFormat.ULONG),
      SUBJECT = new AttributeType(0x101L, "SUBJECT", AttributeFormat.PRINCIPAL),
      ID = new AttributeType(0x102L, "ID", AttributeFormat.BYTE_ARRAY),
      SENSITIVE = new AttributeType(0x103L, "SENSITIVE", AttributeFormat.BBOOL),
      ENCRYPT = new AttributeType(0x104L, "ENCRYPT", AttributeFormat.BBOOL),
      DECRYPT = new AttributeType(0x105L, "DECRYPT", AttributeFormat.BBOOL),
      WRAP = new AttributeType(0x106L, "WRAP", AttributeFormat.BBOOL),
      UNWRAP = new AttributeType(0x107L, "UNWRAP", AttributeFormat.BBOOL),
      SIGN = new AttributeType(0x108L, "SIGN", AttributeFormat.BBOOL),
      SIGN_RECOVER = new AttributeType(0x109L, "SIGN_RECOVER", AttributeFormat.BBOOL),
      VERIFY = new AttributeType(0x10AL, "VERIFY", AttributeFormat.BBOOL),
      VERIFY_RECOVER = new AttributeType(0x10BL, "VERIFY_RECOVER", AttributeFormat.BBOOL),
      DERIVE = new AttributeType(0x10CL, "DERIVE", AttributeFormat.BBOOL),
      START_DATE = new AttributeType(0x110L, "START_DATE", AttributeFormat.DATE),
      END_DATE = new AttributeType(0x111L, "END_DATE", AttributeFormat.DATE),
      MODULUS = new AttributeType(0x120L, "MODULUS", AttributeFormat.BIG_INTEGER),
      MODULUS_BITS = new AttributeType(0x121L, "MODULUS_BITS", AttributeFormat.ULONG),
      PUBLIC_EXPONENT = new AttributeType(0x122L, "PUBLIC_EXPONENT", AttributeFormat.BIG_INTEGER),
      PRIVATE_EXPONENT = new AttributeType(0x123L, "PRIVATE_EXPONENT", AttributeFormat.BIG_INTEGER),
      EXTRACTABLE = new AttributeType(0x162L, "EXTRACTABLE", AttributeFormat.BBOOL),
      LOCAL = new AttributeType(0x163L, "LOCAL", AttributeFormat.BBOOL),
      NEVER_EXTRACTABLE = new AttributeType(0x164L, "NEVER_EXTRACTABLE", AttributeFormat.BBOOL),
      ALWAYS_SENSITIVE = new AttributeType(0x165L, "ALWAYS_SENSITIVE", AttributeFormat.BBOOL),
      KEY_GEN_MECHANISM = new AttributeType(0x166L, "KEY_GEN_MECHANISM", AttributeFormat.ULONG),
      MODIFIABLE = new AttributeType(0x170L, "MODIFIABLE", AttributeFormat.BBOOL),
      SECONDARY_AUTH = new AttributeType(0x200L, "SECONDARY_AUTH", AttributeFormat.BBOOL);

  /**
   * Because equality uses only code, a deserialized copy of a constant still equals the constant,
   * even though it is a different object.
   */
  private long code;
  private String name;
  private AttributeFormat format;

  /**
   * The constructor is public, so callers can build types for codes not listed above. Such an
   * instance equals any constant with the same code, whatever name and format it carries.
   */
  public AttributeType(long code, String name, AttributeFormat format) {
    this.code = code;
    this.name = name;
    this.format = format;
  }

  /** the CKA_ code */
  public long getCode() {
    return code;
  }

  public AttributeFormat getFormat() {
    return format;
  }

  /**
   * instanceof also accepts subclasses, so a subclass instance with the same code counts as equal.
   */
  public boolean equals(Object o) {
    return o instanceof AttributeType && ((AttributeType) o).code == code;
  }

  public int hashCode() {
    // Folds the 64-bit code into an int by XOR of its high and low halves. For the codes above,
    // all below 2^32, the hash is just the code: MODULUS 0x120 gives 288.
    return (int) (code ^ (code >>> 32));
  }

  public String toString() {
    return name;
  }
}
