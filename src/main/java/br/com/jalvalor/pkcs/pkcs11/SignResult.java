/*
 * Pairs the CK_RV of a signing call with the signature bytes; data may be null, and getData
 * returns the held array itself.
 */
package br.com.jalvalor.pkcs.pkcs11;

import java.io.Serializable;

/**
 * The answer of C_Sign, C_SignFinal or C_SignRecover.
 */
public class SignResult implements Serializable {
  private ReturnValue result;
  private byte[] data;

  public SignResult(ReturnValue result, byte[] data) {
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
    // Only the length is printed, so a logged result holds no signature bytes.
    return "SignResult[" + "result=" + result + ", " + "data=" + (data == null ? "null" : data.length + " bytes") + "]";
  }
}
