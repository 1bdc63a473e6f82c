/*
 * A GeneralizedTime type with only a no-argument constructor. accept dispatches it to the matching
 * PKCS9Visitor overload.
 */
package br.com.jalvalor.pkcs.pkcs9.asn1;

import br.com.jalvalor.asn1.ASN1GeneralizedTime;
import br.com.jalvalor.asn1.VisitorException;

public class DateOfBirth extends ASN1GeneralizedTime {

    public DateOfBirth() {
        super();
    }

    public void accept(PKCS9Visitor v) throws VisitorException {
        v.visit(this);
    }

}
