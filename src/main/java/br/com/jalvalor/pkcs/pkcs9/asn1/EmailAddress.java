/*
 * An IA5String type whose constructors forward to ASN1IA5String. accept dispatches it to the
 * PKCS9Visitor overload for EmailAddress.
 */
package br.com.jalvalor.pkcs.pkcs9.asn1;

import br.com.jalvalor.asn1.ASN1IA5String;
import br.com.jalvalor.asn1.VisitorException;

public class EmailAddress extends ASN1IA5String {

    public EmailAddress() {
        super();
    }

    public EmailAddress(String aString) {
        super(aString);
    }

    public void accept(PKCS9Visitor v) throws VisitorException {
        v.visit(this);
    }

}
