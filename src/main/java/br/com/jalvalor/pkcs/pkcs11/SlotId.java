package br.com.jalvalor.pkcs.pkcs11;

import java.io.Serializable;

/**
 * A slot of a PKCS#11 module (CK_SLOT_ID).
 */
public class SlotId implements Serializable {
  private long value;

  public SlotId(long value) {
    this.value = value;
  }

  public long getId() {
    return value;
  }

  public String toString() {
    return "SlotId(" + value + ")";
  }
}
