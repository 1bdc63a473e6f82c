package br.com.jalvalor.pkcs.pkcs10.asn1;

import br.com.jalvalor.asn1.VisitorException;

/**
 * Implements the visitor design pattern.
 *
 */
public interface PKCS10Visitor {
    /**
     * @param _certificationRequest the certification request to visit
     * @throws VisitorException may be thrown upon an error located inside the visited object
     * @see br.com.jalvalor.pkcs.pkcs10.asn1.CertificationRequest
     */
    public void visit(CertificationRequest _certificationRequest)
            throws VisitorException;
    /**
     * @param _certificationRequestInfo the certification request info to visit
     * @throws VisitorException may be thrown upon an error located inside the visited object
     * @see br.com.jalvalor.pkcs.pkcs10.asn1.CertificationRequestInfo
     */
    public void visit(CertificationRequestInfo _certificationRequestInfo)
            throws VisitorException;
}
