/*
 * A set of certificate entries held in a HashMap keyed by issuer and serial, so membership, lookup
 * and replacement all go through that key, and iteration order is unspecified. It also works as a
 * filter over entries by membership, and filter copies the entries that a given filter accepts
 * into a new set. toString writes every entry at a deeper indentation.
 */
package br.com.jalvalor.pkix.x509.certstore;

import strings.StringDecoder;

import java.math.BigInteger;
import java.security.Principal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class CertSet implements CertSetView {

    private final Map entries = new HashMap();

    public CertSet() {
    }

    /**
     * Lets a set act as a CertSetViewFilter: filtering another set with this one keeps only the
     * entries also present here.
     */
    public boolean accepted(final CertEntry cert) {
        return this.contains(cert);
    }

    public CertSetView filter(final CertSetViewFilter filter) {
        final CertSet filtered = new CertSet();

        for (final Iterator iterator = iterator();
                iterator.hasNext();) {
            final CertEntry cert = (CertEntry) iterator.next();

            if (filter.accepted(cert)) {
                filtered.add(cert);
            }
        }

        return filtered;
    }

    public boolean contains(final CertEntry cert) {
        return contains(cert.getIssuerSerialKey());
    }

    public boolean contains(final IssuerSerialKey issuerSerial) {
        return entries.containsKey(issuerSerial);
    }

    /**
     * Builds the issuer-serial key on the fly, so callers need no CertEntry to test membership.
     */
    public boolean contains(final Principal issuer, final BigInteger serialNumber) {
        return contains(new IssuerSerialKey(issuer, serialNumber));
    }

    public CertEntry get(final IssuerSerialKey issuerSerial) {
        return (CertEntry) entries.get(issuerSerial);
    }

    public CertEntry get(final Principal issuer, final BigInteger serialNumber) {
        return get(new IssuerSerialKey(issuer, serialNumber));
    }

    /**
     * A second entry with the same issuer and serial replaces the first, so the size stays the
     * same.
     */
    public void add(final CertEntry cert) {
        entries.put(cert.getIssuerSerialKey(), cert);
    }

    /**
     * Copies entries one at a time; entries with the same issuer and serial collapse into one, as
     * in add.
     */
    public void add(final CertSetView certs) {
        for (final Iterator iterator = certs.iterator();
                iterator.hasNext();) {
            final CertEntry cert = (CertEntry) iterator.next();
            add(cert);
        }
    }

    public CertEntry[] getEntries() {
        final CertEntry[] result = new CertEntry[entries.size()];
        entries.values().toArray(result);
        return result;
    }

    public Iterator iterator() {
        return entries.values().iterator();
    }

    public int size() {
        return entries.size();
    }

    public void clear() {
        entries.clear();
    }

    public void toString(final StringBuffer sb, final String indent) {
        sb.append(StringDecoder.decode(2018) + indent +
            StringDecoder.decode(77461));

        for (final Iterator iterator = entries.values().iterator();
                iterator.hasNext();) {
            final CertEntry cert = (CertEntry) iterator.next();
            cert.toString(sb, indent + StringDecoder.decode(8592));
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
