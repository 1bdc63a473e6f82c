/*
 * Carries the CK_RV and the handle of the one key made by generating, unwrapping or deriving.
 * CryptokiFunctions uses this single type for all three calls.
 */
package br.com.jalvalor.pkcs.pkcs11;

import java.io.Serializable;

/**
 * The answer of C_GenerateKey, C_UnwrapKey or C_DeriveKey: the new key.
 */
public class GenerateKeyResult implements Serializable {
  private ReturnValue result;
  private Handle keyHandle;

  public GenerateKeyResult(ReturnValue result, Handle keyHandle) {
    this.result = result;
    this.keyHandle = keyHandle;
  }

  public ReturnValue getResult() {
    return result;
  }

  public Handle getKeyHandle() {
    return keyHandle;
  }

  public String toString() {
    return "GenerateKeyResult[" + "result=" + result + ", " + "keyHandle=" + keyHandle + "]";
  }
}
