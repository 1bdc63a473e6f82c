package br.com.jalvalor.pkix.x509.certstore;

/**
 * Accepts what both filters accept; the second is not asked when the first rejects.
 */
public class AndFilter implements CertSetViewFilter {

    private final CertSetViewFilter first;
    private final CertSetViewFilter second;

    public AndFilter(final CertSetViewFilter first, final CertSetViewFilter second) {
        this.first = first;
        this.second = second;
    }

    public boolean accepted(final CertEntry cert) {
        return first.accepted(cert) && second.accepted(cert);
    }

}
