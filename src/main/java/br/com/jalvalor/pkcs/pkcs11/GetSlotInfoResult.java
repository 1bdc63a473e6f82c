/*
 * Pairs the CK_RV of a slot query with the SlotInformation it returned. Both are set once in the
 * constructor and only read afterwards.
 */
package br.com.jalvalor.pkcs.pkcs11;

import java.io.Serializable;

/**
 * The answer of C_GetSlotInfo.
 */
public class GetSlotInfoResult implements Serializable {
  private ReturnValue result;
  private SlotInformation info;

  public GetSlotInfoResult(ReturnValue result, SlotInformation info) {
    this.result = result;
    this.info = info;
  }

  public ReturnValue getResult() {
    return result;
  }

  public SlotInformation getInfo() {
    return info;
  }

  public String toString() {
    return "GetSlotInfoResult[" + "result=" + result + ", " + "info=" + info + "]";
  }
}
