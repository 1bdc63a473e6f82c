/*
 * Holds the CK_SESSION_INFO fields of a session; only the state and the device error code have
 * getters, while toString shows every field.
 */
package br.com.jalvalor.pkcs.pkcs11;

import java.io.Serializable;

/**
 * The information about a session (CK_SESSION_INFO).
 */
public class SessionInformation implements Serializable {
  private SlotId slotId;
  private SessionState state;
  private long flags;
  private long deviceErrorCode;

  public SessionInformation(SlotId slotId, SessionState state, long flags, long deviceErrorCode) {
    this.slotId = slotId;
    this.state = state;
    this.flags = flags;
    this.deviceErrorCode = deviceErrorCode;
  }

  /**
   * isLoggedUser and isLoggedSo on this state tell who is logged in to the session.
   */
  public SessionState getState() {
    return state;
  }

  /** the error code the device itself gave (ulDeviceError) */
  public long getDeviceErrorCode() {
    return deviceErrorCode;
  }

  public String toString() {
    // Flags print as hex, e.g. 6 as 0x6, and the device error as decimal.
    return "SessionInformation[slot=" + slotId + ", state=" + state + ", flags=0x" + Long.toHexString(flags)
        + ", deviceError=" + deviceErrorCode + "]";
  }
}
