package br.com.jalvalor.ades.cades;

import br.com.jalvalor.pkix.ocsp.BasicOCSPResponse;
import br.com.jalvalor.pkix.x509.X509CRLImpl;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.X509Principal;

import java.math.BigInteger;
import java.security.Principal;
import java.util.Date;

 /**
 * Exceção base que representa algum tipo de erro com um CRL ou OCSP durante a verificação de assinatura AdES.
 *
 */
public class RevocationValidationException extends SigningRulesException {

  /**
   * A failure refers either to a CRL (the object, or its issuer, date and number) or to an OCSP
   * response. The fields of the other kind stay null.
   */
  protected X509CRLImpl badCRL;
  protected X509Principal badCRLIssuer;
  protected Date badCRLIssuanceDate;
  protected BigInteger badCRLNumber;

  protected BasicOCSPResponse ocspResponse;


  /**
   * Constructor.
   * @param badCRL O CRL problemática.
   * @param message Descrição do erro.
   */
  public RevocationValidationException(X509CRLImpl badCRL, String message) {
    super(message);
    // The issuer, date and number are copied from the CRL so the getters return them.
    setBadCRL(badCRL);
  }

  /**
   * Constructor.
   * @param badCRLIssuer Nome do emissor do CRL problematicas.
   * @param badCRLIssuanceDate CRL issuance date.
   * @param badCRLNumber CRL Number.
   * @param message Descrição do erro.
   */
  public RevocationValidationException(X509Principal badCRLIssuer, Date badCRLIssuanceDate, java.math.BigInteger badCRLNumber, String message) {
    // The details are stored directly and badCRL stays null.
    super(message);
    setBadCRLIssuer(badCRLIssuer);
    setBadCRLIssuanceDate(badCRLIssuanceDate);
    setBadCRLNumber(badCRLNumber);
  }

  /**
   * Constructor.
   * @param ocspResponse OCSP Response problematica.
   * @param message Descrição do erro.
   */
  public RevocationValidationException(BasicOCSPResponse ocspResponse, String message) {
    super(message);
    // Only the OCSP response is set, and every CRL field stays null.
    setOcspResponse(ocspResponse);
  }

  /**
   * @return Returns the badCRL.
   */
  public X509CRLImpl getBadCRL() {
    return this.badCRL;
  }
  /**
   * @param failureCRL The badCRL to set.
   */
  protected void setBadCRL(X509CRLImpl failureCRL) {
    // A null CRL leaves the issuer, date and number unset.
    if (failureCRL != null){
      setBadCRLIssuerFromPrincipal(failureCRL.getIssuerDN());
      setBadCRLIssuanceDate(failureCRL.getThisUpdate());
      setBadCRLNumber(failureCRL.getCRLNumber());
    }
    this.badCRL = failureCRL;
  }

  /**
   * @return Returns the badCRLIssuer.
   */
  public X509Principal getBadCRLIssuer() {
    return this.badCRLIssuer;
  }
  /**
   * @param failureCRLIssuer The badCRLIssuer to set.
   */
  protected void setBadCRLIssuer(X509Principal failureCRLIssuer) {
    this.badCRLIssuer = failureCRLIssuer;
  }
  private void setBadCRLIssuerFromPrincipal(Principal failureCRLIssuer) {
    try {
      // An X509Principal is reused as is; any other Principal is wrapped in a new X509Principal.
      setBadCRLIssuer((failureCRLIssuer instanceof X509Principal)?(X509Principal)failureCRLIssuer:(new X509Principal(failureCRLIssuer)));
    } catch (X509Exception e) {
      // emissor não convertível: mantém o emissor sem alteração
    }
  }

  /**
   * @return Returns the badCRLIssuanceDate.
   */
  public Date getBadCRLIssuanceDate() {
    return this.badCRLIssuanceDate;
  }
  /**
   * @param failureCRLIssuanceDate The badCRLIssuanceDate to set.
   */
  protected void setBadCRLIssuanceDate(Date failureCRLIssuanceDate) {
    this.badCRLIssuanceDate = failureCRLIssuanceDate;
  }

  /**
   * @return Returns the badCRLNumber.
   */
  public BigInteger getBadCRLNumber() {
    return this.badCRLNumber;
  }
  /**
   * @param failureCRLNumber The badCRLNumber to set.
   */
  protected void setBadCRLNumber(BigInteger failureCRLNumber) {
    this.badCRLNumber = failureCRLNumber;
  }

  /**
   * @return Returns the ocspResponse.
   */
  public BasicOCSPResponse getOcspResponse() {
    return this.ocspResponse;
  }
  /**
   * @param ocspResponse The ocspResponse to set.
   */
  protected void setOcspResponse(BasicOCSPResponse ocspResponse) {
    this.ocspResponse = ocspResponse;
  }

}
