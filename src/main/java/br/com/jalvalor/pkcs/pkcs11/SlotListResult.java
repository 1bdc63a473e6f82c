/*
 * Pairs the CK_RV of C_GetSlotList with the slot ids it found; the array may be null.
 */
package br.com.jalvalor.pkcs.pkcs11;

import java.io.Serializable;

/**
 * The answer of C_GetSlotList.
 */
public class SlotListResult implements Serializable {
  private ReturnValue result;
  private SlotId[] slotIds;

  public SlotListResult(ReturnValue result, SlotId[] slotIds) {
    this.result = result;
    this.slotIds = slotIds;
  }

  public ReturnValue getResult() {
    return result;
  }

  public SlotId[] getSlotIds() {
    return slotIds;
  }

  public String toString() {
    // Prints the ids as a list, e.g. [SlotId(0), SlotId(3)], or null when there is no array.
    return "SlotListResult[" + "result=" + result + ", " + "slotIds=" + (slotIds == null ? "null" : java.util.Arrays.asList(slotIds).toString()) + "]";
  }
}
