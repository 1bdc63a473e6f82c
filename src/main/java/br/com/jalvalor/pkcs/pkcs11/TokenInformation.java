/*
 * Holds the label, manufacturer, model, serial number strings and the flags of a token, with a
 * getter for each.
 */
package br.com.jalvalor.pkcs.pkcs11;

import java.io.Serializable;

/**
 * The information about a token (CK_TOKEN_INFO). The strings are as the token gives them, padded
 * with blanks.
 */
public class TokenInformation implements Serializable {
  private String label;
  private String manufacturerID;
  private String model;
  private String serialNumber;
  private TokenFlags flags;

  public TokenInformation(String label, String manufacturerID, String model, String serialNumber, TokenFlags flags) {
    this.label = label;
    this.manufacturerID = manufacturerID;
    this.model = model;
    this.serialNumber = serialNumber;
    this.flags = flags;
  }

  /**
   * The label keeps its blank padding, so compare it after trim() or against a string padded the
   * same way.
   */
  public String getLabel() {
    return label;
  }

  public String getManufacterID() {
    return manufacturerID;
  }

  public String getModel() {
    return model;
  }

  public String getSerialNumber() {
    return serialNumber;
  }

  public TokenFlags getFlags() {
    return flags;
  }

  /**
   * flags print through TokenFlags as hex, e.g. 0x100 when the PIN is entered on the device.
   */
  public String toString() {
    return "TokenInformation[label=" + label + ", manufacturer=" + manufacturerID + ", model=" + model + ", serial="
        + serialNumber + ", flags=" + flags + "]";
  }
}
