/*
 * Carries the CK_RV of a key-pair generation and the handles of the public and private keys it
 * made. Each field is set once in the constructor and only read afterwards.
 */
package br.com.jalvalor.pkcs.pkcs11;

import java.io.Serializable;

/**
 * The answer of C_GenerateKeyPair.
 */
public class GenerateKeyPairResult implements Serializable {
  private ReturnValue result;
  private Handle publicKeyHandle;
  private Handle privateKeyHandle;

  /**
   * Takes the public handle before the private one; both are Handle, so swapped arguments would
   * compile without notice.
   */
  public GenerateKeyPairResult(ReturnValue result, Handle publicKeyHandle, Handle privateKeyHandle) {
    this.result = result;
    this.publicKeyHandle = publicKeyHandle;
    this.privateKeyHandle = privateKeyHandle;
  }

  public ReturnValue getResult() {
    return result;
  }

  public Handle getPublicKeyHandle() {
    return publicKeyHandle;
  }

  public Handle getPrivateKeyHandle() {
    return privateKeyHandle;
  }

  public String toString() {
    return "GenerateKeyPairResult[" + "result=" + result + ", " + "publicKeyHandle=" + publicKeyHandle + ", " + "privateKeyHandle=" + privateKeyHandle + "]";
  }
}
