package br.com.jalvalor.pkix.x509.certstore;

/**
 * Orders chains; chains it ranks as equal count as the same chain in a CertChainSet.
 */
public interface ChainComparator {

    int compare(CertChain chain1, CertChain chain2);

}
