/*
 * Gives a default PKCS10Visitor that walks from a CertificationRequest into its request info and
 * does nothing there, so subclasses override only the visit they need.
 */
package br.com.jalvalor.pkcs.pkcs10.asn1;

import br.com.jalvalor.asn1.VisitorException;

/**
 * Implements basic visiting behavior.
 */
public class PKCS10AbstractVisitor implements PKCS10Visitor {

    /* (non-Javadoc)
     * @see br.com.jalvalor.pkcs.pkcs10.asn1.PKCS10Visitor#visit(br.com.jalvalor.pkcs.pkcs10.asn1.CertificationRequest)
     */
    public void visit(CertificationRequest _certificationRequest)
            throws VisitorException {
        // Throws NullPointerException if the request info was never set or decoded, because the
        // getter returns the field as is.
        _certificationRequest.getCertificationRequestInfo().accept( this );
    }

    /* (non-Javadoc)
     * @see br.com.jalvalor.pkcs.pkcs10.asn1.PKCS10Visitor#visit(br.com.jalvalor.pkcs.pkcs10.asn1.CertificationRequestInfo)
     */
    public void visit(CertificationRequestInfo _certificationRequestInfo)
            throws VisitorException {
        // this implementation does nothing.
    }
}
