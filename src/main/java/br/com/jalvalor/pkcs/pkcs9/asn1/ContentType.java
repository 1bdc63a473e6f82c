/*
 * An object identifier type whose constructors all forward to ASN1ObjectIdentifier. accept passes
 * this object to the PKCS9Visitor.visit overload for ContentType, which is chosen at compile time
 * from the static type of this.
 */
package br.com.jalvalor.pkcs.pkcs9.asn1;

import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.VisitorException;

public class ContentType extends ASN1ObjectIdentifier {

    public ContentType() {
        super();
    }

    public ContentType(int[] elementsArray) {
        super(elementsArray);
    }

    public ContentType(ASN1ObjectIdentifier aOid, int[] elementsArray) {
        super(aOid, elementsArray);
    }

    /**
     * A malformed dotted string surfaces as the NumberFormatException declared here.
     */
    public ContentType(String aValue)
        throws NumberFormatException
    {
        super(aValue);
    }

    public ContentType(ASN1ObjectIdentifier aOid, String aValue)
        throws NumberFormatException
    {
        super(aOid, aValue);
    }

    public void accept(PKCS9Visitor v) throws VisitorException {
        v.visit(this);
    }

}
