package br.com.jalvalor.pkcs.pkcs11;

import java.io.Serializable;

/**
 * The answer of an encrypt, decrypt or dual-function call: the output bytes.
 */
public class CipherResult implements Serializable {
  private ReturnValue result;
  private byte[] data;

  public CipherResult(ReturnValue result, byte[] data) {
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
    return "CipherResult[" + "result=" + result + ", " + "data=" + (data == null ? "null" : data.length + " bytes") + "]";
  }
}
