/*
 * Wraps a raw CK_RV code; the named constants are plain longs to compare against getValue, not
 * ReturnValue instances.
 */
package br.com.jalvalor.pkcs.pkcs11;

import java.io.Serializable;

/**
 * A PKCS#11 return code (CK_RV). 0 is CKR_OK; every other value tells why a function failed.
 */
public class ReturnValue implements Serializable {

  /** return codes used by the modules of this package */
  public static final long OK = 0x00L, SLOT_ID_INVALID = 0x03L, FUNCTION_FAILED = 0x06L, ARGUMENTS_BAD = 0x07L, NO_EVENT = 0x08L,
      ATTRIBUTE_READ_ONLY = 0x10L, ATTRIBUTE_SENSITIVE = 0x11L, ATTRIBUTE_TYPE_INVALID = 0x12L,
      ATTRIBUTE_VALUE_INVALID = 0x13L, DATA_INVALID = 0x20L, KEY_TYPE_INCONSISTENT = 0x63L,
      DATA_LEN_RANGE = 0x21L, ENCRYPTED_DATA_INVALID = 0x40L, FUNCTION_NOT_SUPPORTED = 0x54L,
      KEY_HANDLE_INVALID = 0x60L, KEY_FUNCTION_NOT_PERMITTED = 0x68L, MECHANISM_INVALID = 0x70L,
      OBJECT_HANDLE_INVALID = 0x82L, OPERATION_ACTIVE = 0x90L, OPERATION_NOT_INITIALIZED = 0x91L,
      PIN_INCORRECT = 0xA0L, SESSION_HANDLE_INVALID = 0xB3L, SESSION_READ_ONLY = 0xB5L, SESSION_EXISTS = 0xB6L,
      SESSION_READ_ONLY_EXISTS = 0xB7L, SESSION_READ_WRITE_SO_EXISTS = 0xB8L, SIGNATURE_INVALID = 0xC0L, SIGNATURE_LEN_RANGE = 0xC1L,
      TEMPLATE_INCOMPLETE = 0xD0L, USER_ALREADY_LOGGED_IN = 0x100L, USER_NOT_LOGGED_IN = 0x101L,
      USER_PIN_NOT_INITIALIZED = 0x102L, USER_TYPE_INVALID = 0x103L, USER_ANOTHER_ALREADY_LOGGED_IN = 0x104L,
      CRYPTOKI_NOT_INITIALIZED = 0x190L;

  /**
   * equals is not overridden, so two ReturnValue objects holding the same code are unequal;
   * compare codes through getValue.
   */
  private long value;

  /**
   * Any long is accepted, including codes that match none of the constants.
   */
  public ReturnValue(long value) {
    this.value = value;
  }

  /** the numeric code, 0 on success */
  public long getValue() {
    return value;
  }

  public String toString() {
    // Upper-case hex with no padding: code 0xb3 prints as CKR 0xB3, and success as CKR 0x0.
    return "CKR 0x" + Long.toHexString(value).toUpperCase();
  }
}
