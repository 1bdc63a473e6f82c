package br.com.jalvalor.pkix.x509.certstore;

/**
 * Settings for validating a chain. With no status verifier set, the status check is skipped.
 */
public class CertificateValidationParams {

    private CertificateStatusVerifier certStatusVerifier;

    public CertificateValidationParams() {
    }

    public CertificateStatusVerifier getCertStatusVerifier() {
        return certStatusVerifier;
    }

    public void setCertStatusVerifier(
        final CertificateStatusVerifier certStatusVerifier) {
        this.certStatusVerifier = certStatusVerifier;
    }

}
