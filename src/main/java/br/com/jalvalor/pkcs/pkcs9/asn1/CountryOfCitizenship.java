/*
 * A PrintableString type whose constructors forward to ASN1PrintableString. accept dispatches it
 * to the PKCS9Visitor overload for CountryOfCitizenship.
 */
package br.com.jalvalor.pkcs.pkcs9.asn1;

import br.com.jalvalor.asn1.ASN1PrintableString;
import br.com.jalvalor.asn1.VisitorException;

public class CountryOfCitizenship extends ASN1PrintableString {

    public CountryOfCitizenship() {
        super();
    }

    public CountryOfCitizenship(String aString) {
        super(aString);
    }

    public void accept(PKCS9Visitor v) throws VisitorException {
        v.visit(this);
    }

}
