/*
 * Chains two ChainComparators: compare asks the first and consults the second only when the first
 * reports a tie (zero), so two chains are equal only when both comparators rank them equal.
 */
package br.com.jalvalor.pkix.x509.certstore;

/**
 * Orders by the first comparator and breaks its ties with the second.
 */
public class CompositeChainComparator implements ChainComparator {

    private final ChainComparator first;
    private final ChainComparator second;

    public CompositeChainComparator(final ChainComparator first,
        final ChainComparator second) {
        this.first = first;
        this.second = second;
    }

    public int compare(final CertChain chain1, final CertChain chain2) {
        final int result = first.compare(chain1, chain2);

        if (result != 0) {
            return result;
        }

        return second.compare(chain1, chain2);
    }

}
