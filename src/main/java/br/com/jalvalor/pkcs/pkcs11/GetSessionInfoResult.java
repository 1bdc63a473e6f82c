/*
 * Pairs the CK_RV of a session query with the SessionInformation it returned. Both are set once in
 * the constructor and only read afterwards.
 */
package br.com.jalvalor.pkcs.pkcs11;

import java.io.Serializable;

/**
 * The answer of C_GetSessionInfo.
 */
public class GetSessionInfoResult implements Serializable {
  private ReturnValue result;
  private SessionInformation info;

  public GetSessionInfoResult(ReturnValue result, SessionInformation info) {
    this.result = result;
    this.info = info;
  }

  public ReturnValue getResult() {
    return result;
  }

  public SessionInformation getInfo() {
    return info;
  }

  public String toString() {
    return "GetSessionInfoResult[" + "result=" + result + ", " + "info=" + info + "]";
  }
}
