package br.com.jalvalor.pkcs.pkcs11;

import java.io.Serializable;

/**
 * The flags of C_OpenSession. CKF_SERIAL_SESSION (4) is always set; setReadWrite adds CKF_RW_SESSION
 * (2).
 */
public class OpenSessionFlags implements Serializable {
  private long flags = 4L;

  public void setReadWrite() {
    flags |= 2L;
  }

  public boolean isReadWrite() {
    return (flags & 2L) != 0L;
  }

  /** the CK_FLAGS value */
  public long getFlags() {
    return flags;
  }

  public String toString() {
    return "OpenSessionFlags(0x" + Long.toHexString(flags) + ")";
  }
}
