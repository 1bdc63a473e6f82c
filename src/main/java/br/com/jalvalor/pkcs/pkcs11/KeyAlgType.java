package br.com.jalvalor.pkcs.pkcs11;

import java.io.Serializable;

/**
 * The key algorithm of a key object (CKA_KEY_TYPE); 0 is RSA.
 */
public class KeyAlgType implements Serializable {
  private long value;

  public KeyAlgType(long value) {
    this.value = value;
  }

  public long getType() {
    return value;
  }

  public String toString() {
    return "KeyAlgType(" + value + ")";
  }
}
