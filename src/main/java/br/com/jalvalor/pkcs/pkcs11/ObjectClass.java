package br.com.jalvalor.pkcs.pkcs11;

import java.io.Serializable;

/**
 * The class of a PKCS#11 object (CKA_CLASS): 0 data, 1 certificate, 2 public key, 3 private key, 4 secret key.
 */
public class ObjectClass implements Serializable {
  private long value;

  public ObjectClass(long value) {
    this.value = value;
  }

  public long getClassCode() {
    return value;
  }

  public String toString() {
    return "ObjectClass(" + value + ")";
  }
}
