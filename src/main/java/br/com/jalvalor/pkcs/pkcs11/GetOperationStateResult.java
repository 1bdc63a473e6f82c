/*
 * Holds the CK_RV and the saved operation-state bytes, which setOperationState takes back.
 * toString prints only their length, such as "data=16 bytes", or "data=null".
 */
package br.com.jalvalor.pkcs.pkcs11;

import java.io.Serializable;

/**
 * The answer of C_GetOperationState: the saved state of the session.
 */
public class GetOperationStateResult implements Serializable {
  private ReturnValue result;
  private byte[] data;

  public GetOperationStateResult(ReturnValue result, byte[] data) {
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
    return "GetOperationStateResult[" + "result=" + result + ", " + "data=" + (data == null ? "null" : data.length + " bytes") + "]";
  }
}
