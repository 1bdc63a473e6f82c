package br.com.jalvalor.pkcs.pkcs11;

import java.io.Serializable;

/**
 * The type of a certificate object (CKA_CERTIFICATE_TYPE); 0 is X.509.
 */
public class CertificateType implements Serializable {
  private long value;

  public CertificateType(long value) {
    this.value = value;
  }

  public long getType() {
    return value;
  }

  public String toString() {
    return "CertificateType(" + value + ")";
  }
}
