package br.com.jalvalor.pkcs.pkcs11;

import java.io.Serializable;

/**
 * A PKCS#11 mechanism (CK_MECHANISM_TYPE). Equal codes are equal mechanisms.
 */
public class MechanismType implements Serializable {
  /** CKM_RSA_PKCS_KEY_PAIR_GEN */
  public static final MechanismType RSA_PKCS_KEY_PAIR_GEN = new MechanismType(0L);
  /** CKM_RSA_PKCS: PKCS#1 v1.5 encryption and signature */
  public static final MechanismType RSA_PKCS = new MechanismType(1L);

  private long type;

  public MechanismType(long type) {
    this.type = type;
  }

  public long getType() {
    return type;
  }

  public boolean equals(Object o) {
    return o instanceof MechanismType && ((MechanismType) o).type == type;
  }

  public int hashCode() {
    return (int) (type ^ (type >>> 32));
  }

  public String toString() {
    return "MechanismType(0x" + Long.toHexString(type) + ")";
  }
}
