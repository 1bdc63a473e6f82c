/*
 * Holds the description, manufacturer and flags of a slot; only the flags have a getter, read for
 * example as getFlags().isTokenPresent().
 */
package br.com.jalvalor.pkcs.pkcs11;

import java.io.Serializable;

/**
 * The information about a slot (CK_SLOT_INFO).
 */
public class SlotInformation implements Serializable {
  private String description;
  private String manufacturerID;
  private SlotFlags flags;

  public SlotInformation(String description, String manufacturerID, SlotFlags flags) {
    this.description = description;
    this.manufacturerID = manufacturerID;
    this.flags = flags;
  }

  public SlotFlags getFlags() {
    return flags;
  }

  public String toString() {
    // The strings print as given, and a null one as the word null.
    return "SlotInformation[description=" + description + ", manufacturer=" + manufacturerID + ", flags=" + flags + "]";
  }
}
