/*
 * Checked exception for failures of a signer certificate repository; it only carries a message, a
 * cause, or both, and adds no state.
 */
package br.com.jalvalor.ades.cades;

public class SignerCertRepositoryException extends Exception {

  /**
   * Serial Version UID
   */
  static final private long serialVersionUID = 0x01L;

  public SignerCertRepositoryException(String message){
    super(message);
  }

  public SignerCertRepositoryException(Throwable cause){
    super(cause);
  }

  public SignerCertRepositoryException(String message, Throwable cause){
    super(message, cause);
  }

}
