/*
 * Predicate over certificate entries, used by filter on sets.
 */
package br.com.jalvalor.pkix.x509.certstore;

public interface CertSetViewFilter {

    boolean accepted(CertEntry cert);

}
