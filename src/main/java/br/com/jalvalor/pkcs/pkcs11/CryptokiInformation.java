/*
 * Holds the manufacturer ID and library description from a module's CK_INFO, as given to the
 * constructor, and shows them in toString as CryptokiInformation[manufacturer=..., library=...].
 */
package br.com.jalvalor.pkcs.pkcs11;

import java.io.Serializable;

/**
 * The information about a PKCS#11 module (CK_INFO).
 */
public class CryptokiInformation implements Serializable {
  private String manufacturerID;
  private String libraryDescription;

  public CryptokiInformation(String manufacturerID, String libraryDescription) {
    this.manufacturerID = manufacturerID;
    this.libraryDescription = libraryDescription;
  }

  public String toString() {
    return "CryptokiInformation[manufacturer=" + manufacturerID + ", library=" + libraryDescription + "]";
  }
}
