/*
 * Revocation failure tied to the signer certificate; each constructor passes its arguments
 * unchanged to RevocationValidationException, which fills the CRL or OCSP fields.
 */
package br.com.jalvalor.ades.cades;

import br.com.jalvalor.pkix.ocsp.BasicOCSPResponse;
import br.com.jalvalor.pkix.x509.X509CRLImpl;
import br.com.jalvalor.pkix.x509.X509Principal;

import java.math.BigInteger;
import java.util.Date;

 /*
 * Represents a failure in signer certificate revocation status checking.
 *
 */
public class SignerRevocationException extends RevocationValidationException {

  
  public SignerRevocationException(X509CRLImpl failureCRL, String message) {
    super(failureCRL, message);
  }
  
  
  /**
   * For when only the CRL's issuer, issuance date and number are known, without the CRL object
   * itself.
   */
  public SignerRevocationException(X509Principal failureCRLIssuer, java.util.Date failureCRLIssuanceDate, java.math.BigInteger failureCRLNumber, String message) {
    super(failureCRLIssuer, failureCRLIssuanceDate, failureCRLNumber, message);
  }
  
  
  public SignerRevocationException(BasicOCSPResponse ocspResponse, String message) {
    super(ocspResponse, message);
  }

}
