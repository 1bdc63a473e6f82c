/*
 * Groups certificate entries into one CertSet per key of any type, such as a name or a name with a
 * key identifier, and creates the set on the first put for that key. get never returns null, so
 * callers can filter or iterate the result without checks.
 */
package br.com.jalvalor.pkix.x509.certstore;

import strings.StringDecoder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class CertSetMap {

    private final Map sets = new HashMap();

    public CertSetMap() {
    }

    public boolean contains(final Object key) {
        return sets.containsKey(key);
    }

    public void put(final Object key, final CertEntry cert) {
        CertSet set = (CertSet) sets.get(
                key);

        if (set == null) {
            set = new CertSet();
            sets.put(key, set);
        }

        set.add(cert);
    }

    /**
     * An absent key yields a fresh empty set that is not stored, so adding to the result does not
     * change this map.
     */
    public CertSet get(final Object key) {
        CertSet set = (CertSet) sets.get(
                key);

        if (set == null) {
            set = new CertSet();
        }

        return set;
    }

    public IssuerSerialKey[] getKeys() {
        final IssuerSerialKey[] result = new IssuerSerialKey[sets.size()];
        sets.keySet().toArray(result);
        return result;
    }

    public CertSet[] getEntries() {
        final CertSet[] result = new CertSet[sets.size()];
        sets.values().toArray(result);
        return result;
    }

    public int size() {
        return sets.size();
    }

    public void clear() {
        sets.clear();
    }

    /**
     * Prints each key followed by its set at a deeper indent; the order follows the HashMap and is
     * unspecified.
     */
    public void toString(final StringBuffer sb, final String indent) {
        sb.append(StringDecoder.decode(2018) + indent +
            StringDecoder.decode(78293));

        for (final Iterator iterator = sets.entrySet().iterator();
                iterator.hasNext();) {
            final Map.Entry entry = (Map.Entry) iterator.next();
            final Object key = entry.getKey();
            final CertSet set = (CertSet) entry.getValue();
            sb.append(indent + StringDecoder.decode(8592) + key + StringDecoder.decode(1345));
            set.toString(sb, indent + StringDecoder.decode(2046));
        }

        sb.append(indent +
            StringDecoder.decode(2256));
    }

    public String toString() {
        final StringBuffer sb = new StringBuffer();
        toString(sb, "");

        return sb.toString();
    }

}
