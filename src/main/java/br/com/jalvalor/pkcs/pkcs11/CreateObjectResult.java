/*
 * Carries what creating an object on a token gives back: the CK_RV of the call and the handle of
 * the new object. Both are set once in the constructor, since the class has no setters.
 */
package br.com.jalvalor.pkcs.pkcs11;

import java.io.Serializable;

/**
 * The answer of C_CreateObject.
 */
public class CreateObjectResult implements Serializable {
  private ReturnValue result;
  private Handle objectHandle;

  public CreateObjectResult(ReturnValue result, Handle objectHandle) {
    this.result = result;
    this.objectHandle = objectHandle;
  }

  public ReturnValue getResult() {
    return result;
  }

  public Handle getObjectHandle() {
    return objectHandle;
  }

  public String toString() {
    return "CreateObjectResult[" + "result=" + result + ", " + "objectHandle=" + objectHandle + "]";
  }
}
