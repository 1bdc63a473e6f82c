package br.com.jalvalor.pkcs.pkcs11;

import java.io.Serializable;

/**
 * The answer of C_FindObjects: how many entries of the caller's array were filled.
 */
public class FindObjectsResult implements Serializable {
  private ReturnValue result;
  private int numObjects;

  public FindObjectsResult(ReturnValue result, int numObjects) {
    this.result = result;
    this.numObjects = numObjects;
  }

  public ReturnValue getResult() {
    return result;
  }

  public int getNumObjects() {
    return numObjects;
  }

  public String toString() {
    return "FindObjectsResult[" + "result=" + result + ", " + "numObjects=" + numObjects + "]";
  }
}
