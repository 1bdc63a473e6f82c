/*
 * An object identifier type that adds only a visitor hook to ASN1ObjectIdentifier. Each
 * constructor forwards its arcs, dotted string or parent unchanged to the superclass, and the
 * string forms may throw NumberFormatException from it.
 */
package br.com.jalvalor.pkix.etsi.asn1;

import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.VisitorException;

public class OtherRevValType extends ASN1ObjectIdentifier {
  
  public OtherRevValType() {
    super();
  }
  
  public OtherRevValType(int[] arcs) {
    super(arcs);
  }
  
  public OtherRevValType(ASN1ObjectIdentifier parentObj, int[] arcs) {
    super(parentObj, arcs);
  }
  
  public OtherRevValType(String id) throws NumberFormatException {
    super(id);
  }
  
  public OtherRevValType(ASN1ObjectIdentifier parentObj, String id) throws NumberFormatException {
    super(parentObj, id);
  }
  
  public void accept(ETSIVisitor visitor) throws VisitorException {
    visitor.visit(this);
  }
}
