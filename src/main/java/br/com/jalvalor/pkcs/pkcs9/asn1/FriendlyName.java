/*
 * A BMPString type whose constructors forward to ASN1BMPString. accept dispatches it to the
 * PKCS9Visitor overload for FriendlyName.
 */
package br.com.jalvalor.pkcs.pkcs9.asn1;

import br.com.jalvalor.asn1.ASN1BMPString;
import br.com.jalvalor.asn1.VisitorException;

public class FriendlyName extends ASN1BMPString {

    public FriendlyName() {
        super();
    }

    public FriendlyName(String aString) {
        super(aString);
    }

    public void accept(PKCS9Visitor v) throws VisitorException {
        v.visit(this);
    }

}
