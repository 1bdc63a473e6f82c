/*
 * Pairs the CK_RV of an open-session call with the session handle it gives; toString prints both
 * through their own toString, which is how the log filter shows them.
 */
package br.com.jalvalor.pkcs.pkcs11;

import java.io.Serializable;

/**
 * The answer of C_OpenSession.
 */
public class OpenSessionResult implements Serializable {
  private ReturnValue result;
  private SessionHandle handle;

  public OpenSessionResult(ReturnValue result, SessionHandle handle) {
    this.result = result;
    this.handle = handle;
  }

  public ReturnValue getResult() {
    return result;
  }

  public SessionHandle getHandle() {
    return handle;
  }

  public String toString() {
    return "OpenSessionResult[" + "result=" + result + ", " + "handle=" + handle + "]";
  }
}
