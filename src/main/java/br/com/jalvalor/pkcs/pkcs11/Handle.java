package br.com.jalvalor.pkcs.pkcs11;

import java.io.Serializable;

/**
 * An object handle within a PKCS#11 token (CK_OBJECT_HANDLE).
 */
public class Handle implements Serializable {
  private long value;

  public Handle(long value) {
    this.value = value;
  }

  public long getHandle() {
    return value;
  }

  public String toString() {
    return "Handle(" + value + ")";
  }
}
