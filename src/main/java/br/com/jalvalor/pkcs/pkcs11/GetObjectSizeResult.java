/*
 * Carries the CK_RV of an object-size query and the size as a long, both set once in the
 * constructor.
 */
package br.com.jalvalor.pkcs.pkcs11;

import java.io.Serializable;

/**
 * The answer of C_GetObjectSize.
 */
public class GetObjectSizeResult implements Serializable {
  private ReturnValue result;
  private long size;

  public GetObjectSizeResult(ReturnValue result, long size) {
    this.result = result;
    this.size = size;
  }

  public ReturnValue getResult() {
    return result;
  }

  public long getSize() {
    return size;
  }

  public String toString() {
    return "GetObjectSizeResult[" + "result=" + result + ", " + "size=" + size + "]";
  }
}
