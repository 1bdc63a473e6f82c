/*
 * Holds the CK_RV and the array of mechanisms a slot's token reports, as given to the constructor.
 */
package br.com.jalvalor.pkcs.pkcs11;

import java.io.Serializable;
import java.util.Arrays;

/**
 * The answer of C_GetMechanismList: the mechanisms a slot's token supports.
 */
public class GetMechanismListResult implements Serializable {
  private MechanismType[] mechanisms;
  private ReturnValue result;

  /**
   * Takes the mechanisms before the CK_RV, the reverse of the other result classes' constructors.
   */
  public GetMechanismListResult(MechanismType[] mechanisms, ReturnValue result) {
    this.mechanisms = mechanisms;
    this.result = result;
  }

  public ReturnValue getResult() {
    return result;
  }

  public MechanismType[] getMechanisms() {
    return mechanisms;
  }

  public String toString() {
    // Arrays.asList gives the list form, such as "mechanisms=[a, b]", with "null" when no array
    // was set.
    return "GetMechanismListResult[result=" + result + ", mechanisms="
        + (mechanisms == null ? "null" : Arrays.asList(mechanisms).toString()) + "]";
  }
}
