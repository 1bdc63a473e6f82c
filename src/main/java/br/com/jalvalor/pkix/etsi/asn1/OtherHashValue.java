/*
 * An octet string type that adds only a visitor hook to ASN1OctetString. Each constructor passes
 * its empty, byte-array, byte-source or nested-object argument straight to the matching superclass
 * constructor.
 */
package br.com.jalvalor.pkix.etsi.asn1;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

public class OtherHashValue extends ASN1OctetString {
  
  public OtherHashValue() {
    super();
  }
  
  public OtherHashValue(byte[] bytes) {
    super(bytes);
  }
  
  public OtherHashValue(ByteSource value) {
    super(value);
  }
  
  public OtherHashValue(ASN1Object childObject) throws EncodingException {
    super(childObject);
  }
  
  public void accept(ETSIVisitor visitor) throws VisitorException {
    visitor.visit(this);
  }
}
