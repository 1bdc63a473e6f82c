package br.com.jalvalor.pkix;

import br.com.jalvalor.pkix.x509.X509Principal;

/**
 * A PKIX certificate: something issued by, and so named after, an issuer.
 */
public interface PKIXCertificate {
    /**
     * Returns the name of the issuer.
     *
     * @return the issuer's distinguished name
     */
    X509Principal getIssuer();
}
