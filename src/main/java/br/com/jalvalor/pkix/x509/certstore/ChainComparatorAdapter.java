package br.com.jalvalor.pkix.x509.certstore;

import java.util.Comparator;

/**
 * Lets a ChainComparator sort the chains of a java.util collection.
 */
public class ChainComparatorAdapter implements Comparator {

    private final ChainComparator comparator;

    public ChainComparatorAdapter(final ChainComparator comparator) {
        this.comparator = comparator;
    }

    public int compare(final Object o1, final Object o2) {
        return comparator.compare((CertChain) o1, (CertChain) o2);
    }

}
