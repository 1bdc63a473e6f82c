package br.com.jalvalor.pkix.x509.certstore;

/**
 * Accepts the entries whose signature the given parent's key verifies.
 */
public class SignedByFilter implements CertSetViewFilter {

    private final CertEntry parent;

    public SignedByFilter(final CertEntry parent) {
        this.parent = parent;
    }

    public boolean accepted(final CertEntry cert) {
        return SignatureFilter.verify(cert, parent);
    }

}
