/*
 * Pairs the CK_RV of a mechanism query with the MechanismInformation it returned. Both are set
 * once in the constructor and only read afterwards.
 */
package br.com.jalvalor.pkcs.pkcs11;

import java.io.Serializable;

/**
 * The answer of C_GetMechanismInfo.
 */
public class GetMechanismInfoResult implements Serializable {
  private ReturnValue result;
  private MechanismInformation info;

  public GetMechanismInfoResult(ReturnValue result, MechanismInformation info) {
    this.result = result;
    this.info = info;
  }

  public ReturnValue getResult() {
    return result;
  }

  public MechanismInformation getInfo() {
    return info;
  }

  public String toString() {
    return "GetMechanismInfoResult[" + "result=" + result + ", " + "info=" + info + "]";
  }
}
