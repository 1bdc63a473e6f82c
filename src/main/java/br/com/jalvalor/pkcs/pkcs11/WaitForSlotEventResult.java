/*
 * Pairs the CK_RV of C_WaitForSlotEvent with a slot id; the constructor takes both as given, null
 * included.
 */
package br.com.jalvalor.pkcs.pkcs11;

import java.io.Serializable;

/**
 * The answer of C_WaitForSlotEvent: the slot where an event happened.
 */
public class WaitForSlotEventResult implements Serializable {
  private ReturnValue result;
  private SlotId slotId;

  public WaitForSlotEventResult(ReturnValue result, SlotId slotId) {
    this.result = result;
    this.slotId = slotId;
  }

  public ReturnValue getResult() {
    return result;
  }

  public SlotId getSlotId() {
    return slotId;
  }

  public String toString() {
    // A null slot prints as null, any other as SlotId(n).
    return "WaitForSlotEventResult[" + "result=" + result + ", " + "slotId=" + slotId + "]";
  }
}
