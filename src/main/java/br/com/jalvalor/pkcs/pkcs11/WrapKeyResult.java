/*
 * Pairs the CK_RV of C_WrapKey with the wrapped key bytes; getData returns the held array itself,
 * possibly null.
 */
package br.com.jalvalor.pkcs.pkcs11;

import java.io.Serializable;

/**
 * The answer of C_WrapKey: the wrapped key bytes.
 */
public class WrapKeyResult implements Serializable {
  private ReturnValue result;
  private byte[] data;

  public WrapKeyResult(ReturnValue result, byte[] data) {
    this.result = result;
    this.data = data;
  }

  public ReturnValue getResult() {
    return result;
  }

  public byte[] getData() {
    return data;
  }

  public String toString() {
    // Only the length is printed, so the log never shows wrapped key material.
    return "WrapKeyResult[" + "result=" + result + ", " + "data=" + (data == null ? "null" : data.length + " bytes") + "]";
  }
}
