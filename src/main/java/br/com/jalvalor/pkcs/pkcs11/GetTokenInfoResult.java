/*
 * Pairs the CK_RV of a token query with the TokenInformation it returned. Both are set once in the
 * constructor and only read afterwards.
 */
package br.com.jalvalor.pkcs.pkcs11;

import java.io.Serializable;

/**
 * The answer of C_GetTokenInfo.
 */
public class GetTokenInfoResult implements Serializable {
  private ReturnValue result;
  private TokenInformation info;

  public GetTokenInfoResult(ReturnValue result, TokenInformation info) {
    this.result = result;
    this.info = info;
  }

  public ReturnValue getResult() {
    return result;
  }

  public TokenInformation getInfo() {
    return info;
  }

  public String toString() {
    return "GetTokenInfoResult[" + "result=" + result + ", " + "info=" + info + "]";
  }
}
