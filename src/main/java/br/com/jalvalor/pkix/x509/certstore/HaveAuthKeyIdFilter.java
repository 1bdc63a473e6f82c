package br.com.jalvalor.pkix.x509.certstore;

/**
 * Accepts the entries that carry an authority key identifier.
 */
public class HaveAuthKeyIdFilter implements CertSetViewFilter {

    public HaveAuthKeyIdFilter() {
    }

    public boolean accepted(final CertEntry cert) {
        return cert.getAuthorityKeyIdKey() != null;
    }

}
