/*
 * Checks a certificate's status given its issuer, and signals a problem by throwing
 * CertificateStatusException.
 */
package br.com.jalvalor.pkix.x509.certstore;

import br.com.jalvalor.pkix.x509.X509CertificateImpl;

public interface CertificateStatusVerifier {

    public void verifyCertStatus(final X509CertificateImpl cert,
        final X509CertificateImpl issuer)
        throws CertificateStatusException;

}
