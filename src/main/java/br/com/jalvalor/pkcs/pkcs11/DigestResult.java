/*
 * Pairs the CK_RV of a digest call with the digest bytes. toString gives only their count, such as
 * "data=32 bytes", or "data=null", so the bytes themselves never appear in the text.
 */
package br.com.jalvalor.pkcs.pkcs11;

import java.io.Serializable;

/**
 * The answer of C_Digest or C_DigestFinal.
 */
public class DigestResult implements Serializable {
  private ReturnValue result;
  private byte[] data;

  public DigestResult(ReturnValue result, byte[] data) {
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
    return "DigestResult[" + "result=" + result + ", " + "data=" + (data == null ? "null" : data.length + " bytes") + "]";
  }
}
