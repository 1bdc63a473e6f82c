package br.com.jalvalor.pkix.x509.certstore;

/**
 * Predicate over chains, used by CertChainSet.filter.
 */
public interface CertChainFilter {

    boolean accepted(CertChain chain);

}
