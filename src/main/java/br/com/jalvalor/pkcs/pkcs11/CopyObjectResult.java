/*
 * Pairs the ReturnValue of a copy call with the Handle of the new object. Both are set in the
 * constructor, and toString prints them for logs.
 */
package br.com.jalvalor.pkcs.pkcs11;

import java.io.Serializable;

/**
 * The answer of C_CopyObject: the handle of the copy.
 */
public class CopyObjectResult implements Serializable {
  private ReturnValue result;
  private Handle objectHandle;

  public CopyObjectResult(ReturnValue result, Handle objectHandle) {
    this.result = result;
    this.objectHandle = objectHandle;
  }

  public ReturnValue getResult() {
    return result;
  }

  /**
   * Returns whatever the constructor got, including null; nothing here checks it against the
   * result.
   */
  public Handle getObjectHandle() {
    return objectHandle;
  }

  public String toString() {
    return "CopyObjectResult[" + "result=" + result + ", " + "objectHandle=" + objectHandle + "]";
  }
}
