/*
 * Wraps the CK_FLAGS of a slot and tests its token-present bit.
 */
package br.com.jalvalor.pkcs.pkcs11;

import java.io.Serializable;

/**
 * The flags of a slot (CK_SLOT_INFO.flags).
 */
public class SlotFlags implements Serializable {
  private long flags;

  public SlotFlags(long flags) {
    this.flags = flags;
  }

  /** CKF_TOKEN_PRESENT */
  public boolean isTokenPresent() {
    // Bit 0: flags 0x5 has it set, so the answer is true.
    return (flags & 1L) != 0L;
  }

  public String toString() {
    return "0x" + Long.toHexString(flags);
  }
}
