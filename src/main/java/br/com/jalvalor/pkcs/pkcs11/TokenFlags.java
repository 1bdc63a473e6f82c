package br.com.jalvalor.pkcs.pkcs11;

import java.io.Serializable;

/**
 * The flags of a token (CK_TOKEN_INFO.flags).
 */
public class TokenFlags implements Serializable {
  private long flags;

  public TokenFlags(long flags) {
    this.flags = flags;
  }

  /** CKF_PROTECTED_AUTHENTICATION_PATH: the PIN is entered on the device, not given to login */
  public boolean hasProtectedAuthenticationPath() {
    return (flags & 0x100L) != 0L;
  }

  public String toString() {
    return "0x" + Long.toHexString(flags);
  }
}
