package br.com.jalvalor.ades.cades;

import br.com.jalvalor.pkix.ocsp.BasicOCSPResponse;
import br.com.jalvalor.pkix.x509.X509CRLImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Atua como wrapper para as listas de informações de revogação (CRLs e respostas OCSP).
 */
public class RevocationInformations {

  private List crls;
  private List ocsps;
  private boolean infosFromAttributes;
 
  /** Default constructor
   *
   */
  public RevocationInformations(){
    this.crls = new ArrayList();
    this.ocsps = new ArrayList();
    // By default the information is marked as coming from attributes.
    this.infosFromAttributes = true;
  }
 
  /** Constructor
   * @param infosFromAttributes Indica se as informações vieram de atributos.
   */
  public RevocationInformations(boolean infosFromAttributes){
    // Starts from the default empty lists, then overrides the origin flag.
    this();
    this.infosFromAttributes = infosFromAttributes;
  }
 
  /**
   * @return Returns the crls.
   */
  public List getCrls() {
    // Returns the live list, so changes made by callers affect this object.
    return crls;
  }
  /**
   * @return Returns the ocsps.
   */
  public List getOcsps() {
    return ocsps;
  }
 
  public void addCrl(X509CRLImpl crl){
    // A CRL already present, judged by equals, is ignored, so each CRL appears once.
    if (!this.crls.contains(crl)) this.crls.add(crl);
  }
 
  public void addOcsp(BasicOCSPResponse ocsp){
    // A duplicate OCSP response, judged by equals, is not added again.
    if (!this.ocsps.contains(ocsp)) this.ocsps.add(ocsp);
  }
 
  /**
   * Remove todas as CRLs, mantendo as respostas OCSP.
   */
  public void removeAllCRLs() {
    this.crls.clear();
  }

  public boolean isInfosFromAttributes() {
    return this.infosFromAttributes;
  }

}
