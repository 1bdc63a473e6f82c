/*
 * A ContentInfo type whose accept method hands it to the PKCS9Visitor overload for PKCS7PDU.
 */
package br.com.jalvalor.pkcs.pkcs9.asn1;

import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.cms1999.asn1.ContentInfo;

public class PKCS7PDU extends ContentInfo {

  public PKCS7PDU() {
  }

  public void accept(PKCS9Visitor v) throws VisitorException {
    v.visit(this);
  }

}
