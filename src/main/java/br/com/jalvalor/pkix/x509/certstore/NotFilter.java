/*
 * Wraps one CertSetViewFilter and inverts each of its answers, so wrapping a filter twice gives
 * back its original decision.
 */
package br.com.jalvalor.pkix.x509.certstore;

/**
 * Accepts what the given filter rejects.
 */
public class NotFilter implements CertSetViewFilter {

    private final CertSetViewFilter filter;

    public NotFilter(final CertSetViewFilter filter) {
        this.filter = filter;
    }

    public boolean accepted(final CertEntry cert) {
        return !filter.accepted(cert);
    }

}
