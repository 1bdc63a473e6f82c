/*
 * Pairs an X.509 Certificate already parsed through the JCA with the bag's attributes, which may
 * be null, as built by PKCS12SafeContents.
 */
package br.com.jalvalor.pkcs.pkcs12;

import java.security.cert.Certificate;

/**
 * A certBag holding an X.509 certificate (RFC 7292, 4.2.3).
 */
public class PKCS12X509CertBag extends PKCS12SafeBag {

    private Certificate certificate;

    public PKCS12X509CertBag(Certificate certificate, PKCS12AttributeSet attributes) {
        super(attributes);
        this.certificate = certificate;
    }

    public Certificate getCertificate() {
        return certificate;
    }

    public String toString() {
        return "PKCS12X509CertBag { " + certificate + ", attributes: " + getAttributes() + " }";
    }
}
