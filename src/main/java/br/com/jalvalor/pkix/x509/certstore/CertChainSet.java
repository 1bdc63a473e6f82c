/*
 * Holds certificate chains in a sorted set that takes its order, and its idea of a duplicate, from
 * a chain comparator, with issuer and serial as the base ordering. filter and reorder build new
 * sets and leave this one as it was. The toString pair writes each chain into a shared buffer with
 * growing indentation.
 */
package br.com.jalvalor.pkix.x509.certstore;

import strings.StringDecoder;

import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

public class CertChainSet {

    private final SortedSet chains;
    private final ChainComparator comparator;

    public CertChainSet() {
        this.comparator = new IssuerSerialComparator();
        // A TreeSet treats chains that its comparator ranks equal as one element, so add drops a
        // chain that compares equal to one already held.
        this.chains = new TreeSet(new ChainComparatorAdapter(comparator));
    }

    CertChainSet(final ChainComparator comparator) {
        // The given comparator decides first and issuer-serial order breaks its ties, so filter
        // and reorder, which pass their comparator here, keep that tie-break.
        this.comparator = new CompositeChainComparator(comparator, new IssuerSerialComparator());
        this.chains = new TreeSet(new ChainComparatorAdapter(this.comparator));
    }

    public int size() {
        return chains.size();
    }

    public void add(final CertChain chain) {
        chains.add(chain);
    }

    public void add(final CertChainSet chains) {
        this.chains.addAll(chains.chains);
    }

    public CertChainSet filter(final CertChainFilter filter) {
        // The new set reuses this set's comparator, so the chains it keeps stay in the same order.
        final CertChainSet filtered = new CertChainSet(comparator);

        for (final Iterator iterator = chains.iterator();
                iterator.hasNext();) {
            final CertChain chain = (CertChain) iterator.next();

            if (filter.accepted(chain)) {
                filtered.add(chain);
            }
        }

        return filtered;
    }

    public void remove(final CertChain chain) {
        chains.remove(chain);
    }

    /**
     * Copies every chain into a new set sorted by the given comparator; chains it ranks as equal
     * are then ordered by issuer and serial.
     */
    public CertChainSet reorder(final ChainComparator comparator) {
        final CertChainSet ordered = new CertChainSet(comparator);
        ordered.add(this);
        return ordered;
    }

    public Iterator iterator() {
        return chains.iterator();
    }

    public CertChain[] getChains() {
        final CertChain[] result = new CertChain[chains.size()];
        chains.toArray(result);
        return result;
    }

    /**
     * Writes decoded header text, then each chain at a deeper indentation, then decoded closing
     * text; toString() calls it with an empty indent.
     */
    public void toString(final StringBuffer sb, final String indent) {
        sb.append(StringDecoder.decode(2018) + indent +
            StringDecoder.decode(78175));

        for (final Iterator iterator = chains.iterator();
                iterator.hasNext();) {
            final CertChain chain = (CertChain) iterator.next();
            chain.toString(sb, indent + StringDecoder.decode(8592));
        }

        sb.append(StringDecoder.decode(2018) + indent +
            StringDecoder.decode(2256));
    }

    public String toString() {
        final StringBuffer sb = new StringBuffer();
        toString(sb, "");

        return sb.toString();
    }

}
