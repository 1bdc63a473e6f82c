package br.com.jalvalor.pkcs.pkcs11;

import java.io.Serializable;

/**
 * The information about a mechanism (CK_MECHANISM_INFO): key sizes and the CKF_ flags of the
 * functions it serves.
 */
public class MechanismInformation implements Serializable {
  private long minKeySize;
  private long maxKeySize;
  private long flags;

  public MechanismInformation(long minKeySize, long maxKeySize, long flags) {
    this.minKeySize = minKeySize;
    this.maxKeySize = maxKeySize;
    this.flags = flags;
  }

  public String toString() {
    return "MechanismInformation[keySize=" + minKeySize + ".." + maxKeySize + ", flags=0x" + Long.toHexString(flags) + "]";
  }
}
