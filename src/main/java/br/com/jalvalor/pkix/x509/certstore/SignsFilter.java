package br.com.jalvalor.pkix.x509.certstore;

/**
 * Accepts the entries whose key verifies the given child's signature.
 */
public class SignsFilter implements CertSetViewFilter {

    private final CertEntry child;

    public SignsFilter(final CertEntry child) {
        this.child = child;
    }

    public boolean accepted(final CertEntry cert) {
        return SignatureFilter.verify(child, cert);
    }

}
