/*
 * Pairs the CK_RV of C_GetInfo with the module's CryptokiInformation, both fixed at construction.
 */
package br.com.jalvalor.pkcs.pkcs11;

import java.io.Serializable;

/**
 * The answer of C_GetInfo.
 */
public class GetInfoResult implements Serializable {
  private ReturnValue returnValue;
  private CryptokiInformation info;

  public GetInfoResult(ReturnValue returnValue, CryptokiInformation info) {
    this.returnValue = returnValue;
    this.info = info;
  }

  /**
   * Named getReturnValue, where the other result classes use getResult for the same CK_RV.
   */
  public ReturnValue getReturnValue() {
    return returnValue;
  }

  public CryptokiInformation getInfo() {
    return info;
  }

  public String toString() {
    return "GetInfoResult[" + "returnValue=" + returnValue + ", " + "info=" + info + "]";
  }
}
