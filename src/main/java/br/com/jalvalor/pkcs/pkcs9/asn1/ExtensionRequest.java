/*
 * An Extensions type with a no-argument constructor and an accept method that dispatches to the
 * PKCS9Visitor overload for ExtensionRequest.
 */
package br.com.jalvalor.pkcs.pkcs9.asn1;

import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.Extensions;

public class ExtensionRequest extends Extensions {

    public ExtensionRequest() {
        super();
    }

    public void accept(PKCS9Visitor v) throws VisitorException {
        v.visit(this);
    }

}
