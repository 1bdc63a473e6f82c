/*
 * Indexes certificate entries in parallel maps by issuer and serial, issuer name, subject name,
 * name plus key identifier and custom property, and keeps trusted entries in a separate set.
 * Parent and child lookups match on key identifiers when they are present and otherwise fall back
 * to names plus filtering. Chain building walks parents depth first, from a certificate to every
 * trusted entry it can reach. For keys that exist, lookups return the store's own sets, so later
 * adds show through them; clear empties every index together.
 */
package br.com.jalvalor.pkix.x509.certstore;

import strings.StringDecoder;

import br.com.jalvalor.pkix.x509.X509CertificateImpl;

import java.math.BigInteger;
import java.security.Principal;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Category;

public class CertStore {

    private static final Category logger = Category.getInstance(CertStore.class.
            getName());

    /**
     * Master set; its issuer-serial key decides whether add accepts an entry.
     */
    private final CertSet allCerts = new CertSet();
    private final CertSetMap byIssuer = new CertSetMap();
    private final CertSetMap bySubject = new CertSetMap();
    private final CertSetMap byIssuerAndKeyId = new CertSetMap();
    private final CertSetMap bySubjectAndKeyId = new CertSetMap();
    /**
     * Keyed by a NamedPairKey of a custom property's name and value, with one key for each indexed
     * property of an entry.
     */
    private final CertSetMap byProperty = new CertSetMap();
    private final CertSet trustedCerts = new CertSet();

    public CertStore() {
    }

    public boolean add(final X509CertificateImpl cert) {
        return add(new CertEntry(cert));
    }

    public boolean add(final X509CertificateImpl cert, final boolean trusted) {
        return add(new CertEntry(cert, trusted));
    }

    /**
     * Returns false and changes nothing when an entry with the same issuer and serial is already
     * stored. Otherwise the entry goes into every index that applies, and the key-identifier maps
     * are skipped when its keys are null.
     */
    public boolean add(final CertEntry certEntry) {
        if (allCerts.contains(certEntry)) {
            return false;
        }

        this.allCerts.add(certEntry);

        byIssuer.put(certEntry.getIssuerKey(), certEntry);

        bySubject.put(certEntry.getSubjectKey(), certEntry);

        if (certEntry.getIssuerAndKeyIdKey() != null) {
            byIssuerAndKeyId.put(certEntry.getIssuerAndKeyIdKey(),
                certEntry);
        }

        if (certEntry.getSubjectAndKeyIdKey() != null) {
            bySubjectAndKeyId.put(certEntry.getSubjectAndKeyIdKey(),
                certEntry);
        }

        if (certEntry.isTrusted()) {
            trustedCerts.add(certEntry);
        }

        final CustomProperties customProperties = certEntry.getCustomProperties();
        // Only indexed properties feed byProperty; each name-value pair gets its own key, so
        // getByProperty needs the exact pair.
        final Map indexedProperties = customProperties.getIndexedProperties();

        for (final Iterator iterator = indexedProperties.entrySet().iterator();
                iterator.hasNext();) {
            final Map.Entry entry = (Map.Entry) iterator.next();
            final String name = (String) entry.getKey();
            final Object value = entry.getValue();

            byProperty.put(new NamedPairKey(name, value), certEntry);
        }

        return true;
    }

    public CertSetView getAllCerts() {
        return allCerts;
    }

    public CertEntry getByIssuerAndSerial(final Principal issuer,
        final BigInteger serialNumber) {
        return allCerts.get(issuer, serialNumber);
    }

    public CertEntry getByIssuerAndSerial(final IssuerSerialKey issuerSerial) {
        return allCerts.get(issuerSerial);
    }

    public CertSetView getByIssuer(final Principal issuer) {
        return getByIssuer(new PrincipalKey(issuer));
    }

    public CertSetView getByIssuer(final PrincipalKey issuer) {
        return byIssuer.get(issuer);
    }

    public CertSetView getBySubject(final Principal subject) {
        return getBySubject(new PrincipalKey(subject));
    }

    public CertSetView getBySubject(final PrincipalKey subject) {
        return bySubject.get(subject);
    }

    public CertSetView getByIssuerAndKeyId(final Principal issuer,
        final byte[] keyId) {
        return getByIssuerAndKeyId(
            new PrincipalAndKeyIdKey(issuer, keyId));
    }

    public CertSetView getByIssuerAndKeyId(final PrincipalAndKeyIdKey issuerAndKeyId) {
        return byIssuerAndKeyId.get(issuerAndKeyId);
    }

    public CertSetView getBySubjectAndKeyId(final Principal subject,
        final byte[] keyId) {
        return getBySubjectAndKeyId(
            new PrincipalAndKeyIdKey(subject, keyId));
    }

    public CertSetView getBySubjectAndKeyId(final PrincipalAndKeyIdKey subjectAndKeyId) {
        return bySubjectAndKeyId.get(subjectAndKeyId);
    }

    public CertSetView getByProperty(final String name, final Object value) {
        return getByProperty(new NamedPairKey(name, value));
    }

    public CertSetView getByProperty(final NamedPairKey property) {
        return byProperty.get(property);
    }

    public CertSetView getTrusted() {
        return trustedCerts;
    }

    /**
     * An entry is top when no parent is found for it in this store; the result is a new set,
     * computed again on each call.
     */
    public CertSetView getTopCerts() {
        return allCerts.filter(
            new CertSetViewFilter() {
                public boolean accepted(final CertEntry cert) {
                    return isTop(cert);
                }
            });
    }

    /**
     * Self-signed entries get a fresh empty set, which ends chain walking. When the entry has an
     * issuer plus authority key id, the candidates are the entries whose subject plus key id
     * equals it, and no signature filter is applied in that branch.
     */
    public CertSetView getParentCerts(final CertEntry cert) {
        if (cert.isSelfSigned()) {
            return new CertSet();
        }

        final CertEntryState certState = cert.getEntryState();
        final PrincipalAndKeyIdKey issuerKey = cert.getIssuerAndKeyIdKey();

        if (issuerKey != null) {
            return bySubjectAndKeyId.get(issuerKey);
        }

        // no aki, match by dn
        return bySubject.get(cert.getIssuerKey()).filter(
                new SignsFilter(cert));
    }

    /**
     * Example: for an entry C with a subject key id, the children are the entries whose issuer
     * plus authority key id matches C's subject plus key id, together with the entries issued
     * under C's subject name that pass both filters. Both groups merge into one set keyed by
     * issuer and serial, so an entry found both ways appears once.
     */
    public CertSetView getChildCerts(final CertEntry cert) {
        final PrincipalAndKeyIdKey subjectAndKeyIdKey = cert.getSubjectAndKeyIdKey();

        final CertSet childCerts = new CertSet();

        if (subjectAndKeyIdKey != null) {
            // match by aki
            childCerts.add(byIssuerAndKeyId.get(subjectAndKeyIdKey));
        }

        // match by dn, only certs without aki that are signed by this cert
        childCerts.add(
            byIssuer.get(cert.getSubjectKey()).filter(
                new AndFilter(new NotFilter(new HaveAuthKeyIdFilter()),
                    new SignedByFilter(cert))));

        return childCerts;
    }

    /**
     * Merges the chains of each given entry into one sorted set; chains the set's comparator ranks
     * equal are kept only once.
     */
    public CertChainSet getCertChains(final CertSetView certs) {
        final CertChainSet certChains = new CertChainSet();

        for (final Iterator iterator = certs.iterator(); iterator.hasNext();) {
            final CertEntry cert = (CertEntry) iterator.next();
            certChains.add(getCertChains(cert));
        }

        return certChains;
    }

    public CertChainSet getCertChains(final X509CertificateImpl cert) {
        // The wrapping entry is built untrusted and is not added to the store, so its chains end
        // only at trusted entries already stored.
        return getCertChains(new CertEntry(cert));
    }

    public CertChainSet getCertChains(final Principal issuer,
        final BigInteger serialNumber) {
        // Returns null, not an empty set, when no stored entry has this issuer and serial.
        final CertEntry cert = allCerts.get(issuer, serialNumber);

        if (cert == null) {
            return null;
        }

        return getCertChains(cert);
    }

    public CertChainSet getCertChains(final CertEntry cert) {
        final CertChainSet certChains = new CertChainSet();

        // Each list runs from cert up to a trusted entry and becomes one CertChain in that order.
        final List chains = collectChains(cert);
        logger.debug(StringDecoder.decode(78306) + chains.size());

        for (final Iterator iterator = chains.iterator();
                iterator.hasNext();) {
            final List chain = (List) iterator.next();
            final CertEntry[] chainArray = new CertEntry[chain.size()];
            chain.toArray(chainArray);
            certChains.add(new CertChain(chainArray));
        }

        return certChains;
    }

    public void clear() {
        allCerts.clear();
        byIssuer.clear();
        bySubject.clear();
        byIssuerAndKeyId.clear();
        bySubjectAndKeyId.clear();
        byProperty.clear();
        trustedCerts.clear();
    }

    /**
     * Only the negative answer is cached in the entry state; a top entry is checked again on each
     * call, so a parent added later can still change the answer.
     */
    private boolean isTop(final CertEntry cert) {
        final CertEntryState certState = cert.getEntryState();

        if (certState.isNotTop()) {
            return false;
        }

        if (this.getParentCerts(cert).size() > 0) {
            // cert is a child of another cert
            certState.setNotTop();

            return false;
        }

        return true;
    }

    private List collectChains(final CertEntry cert) {
        return collectChains(cert, new LinkedList());
    }

    /**
     * Depth-first walk that returns every path from cert up to a trusted entry, each as a new
     * list. Example: A is issued by B, and B by the self-signed trusted C; C gives [[C]], B gives
     * [[B, C]] and A gives [[A, B, C]]. If B were also trusted, A would get [[A, B], [A, B, C]].
     * Paths that reach no trusted entry are dropped.
     */
    private List collectChains(final CertEntry cert, final List path) {
        logger.debug(StringDecoder.decode(78331) +
            cert.getIssuerSerialKey());

        final CertSetView parentCerts = getParentCerts(cert);
        final List chains = new LinkedList();

        if (cert.isTrusted()) {
            final List chain = new LinkedList();
            chain.add(cert);
            chains.add(chain);
        }

        // path holds the entries on the current branch; skipping any parent already on it stops
        // the recursion from looping around certificates that name each other as parents.
        path.add(cert);
        for (final Iterator iterator = parentCerts.iterator();
                iterator.hasNext();) {
            final CertEntry parent = (CertEntry) iterator.next();
            if (path.contains(parent)) {
                continue;
            }
            // Each call builds its lists fresh, so prepending cert to them below cannot change the
            // chains of another branch.
            final List parentChains = collectChains(parent, path);

            for (final Iterator componentIterator = parentChains.iterator();
                    componentIterator.hasNext();) {
                final List parentChain = (List) componentIterator.next();

                // add cert to the beginning of the chain
                parentChain.add(0, cert);
                chains.add(parentChain);
            }
        }

        // Pops cert so that another branch can visit it again by a different path; without this, a
        // certificate shared by two branches would be skipped the second time.
        path.remove(path.size() - 1);
        logger.debug(StringDecoder.decode(78351) +
            chains.size());

        return chains;
    }

    /**
     * Prints all entries and then each index map under decoded section headers; the trusted set is
     * not printed separately.
     */
    public void toString(final StringBuffer sb, final String indentSample) {
        sb.append(StringDecoder.decode(2018) + indentSample +
            StringDecoder.decode(78189));

        sb.append(indentSample +
            StringDecoder.decode(78201));
        allCerts.toString(sb, indentSample + StringDecoder.decode(8592));

        sb.append(StringDecoder.decode(2018) + indentSample +
            StringDecoder.decode(78209));
        byIssuer.toString(sb, indentSample + StringDecoder.decode(2046));

        sb.append(StringDecoder.decode(2018) + indentSample +
            StringDecoder.decode(78220));
        bySubject.toString(sb, indentSample + StringDecoder.decode(2046));

        sb.append(StringDecoder.decode(2018) + indentSample +
            StringDecoder.decode(78232));
        byIssuerAndKeyId.toString(sb, indentSample + StringDecoder.decode(2046));

        sb.append(StringDecoder.decode(2018) + indentSample +
            StringDecoder.decode(78251));
        bySubjectAndKeyId.toString(sb, indentSample + StringDecoder.decode(2046));

        sb.append(StringDecoder.decode(2018) + indentSample +
            StringDecoder.decode(78271));
        byProperty.toString(sb, indentSample + StringDecoder.decode(2046));

        sb.append(StringDecoder.decode(2018) + indentSample +
            StringDecoder.decode(2256));
    }

    public String toString() {
        final StringBuffer sb = new StringBuffer();
        toString(sb, "");

        return sb.toString();
    }

}
