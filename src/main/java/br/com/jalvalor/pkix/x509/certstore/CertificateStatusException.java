/*
 * Checked failure reported by a certificate status verifier, carrying only a message.
 */
package br.com.jalvalor.pkix.x509.certstore;

public class CertificateStatusException extends Exception {

    public CertificateStatusException(final String s) {
        super(s);
    }

}
