/*
 * Holds the certificate and key bags of a PKCS#12 file in insertion order and indexes them three
 * ways. Certificates are indexed by subject DN name, and every bag by friendly name and by local
 * key ID in lowercase hex. Each index maps a key to a list, since several bags can share a name or
 * ID. deleteEntry resolves a string through getEntries, takes the first match and unindexes it.
 * Lookups copy the lists into new arrays, so changing a returned array does not change the store.
 */
package br.com.jalvalor.pkcs.pkcs12;

import br.com.jalvalor.pkcs.pkcs9.FriendlyNameAttribute;
import br.com.jalvalor.pkcs.pkcs9.LocalKeyIdAttribute;
import br.com.jalvalor.pkix.x509.X509Attribute;

import java.security.Principal;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CertificateChainStore {

    /**
     * bySubject holds only certificate bags, while the other two maps hold both kinds. allBags
     * holds every added bag, duplicates included, and defines the numeric positions getEntries
     * accepts.
     */
    private Map bySubject = new HashMap();
    private Map byLocalKeyId = new HashMap();
    private Map byFriendlyName = new HashMap();
    private List allBags = new ArrayList();

    public void add(PKCS12X509CertBag certAsset) {

        allBags.add(certAsset);
        indexCertBag(certAsset);
    }

    /**
     * Key bags carry no certificate, so they are indexed only through their attributes.
     */
    public void add(PKCS12KeyBag keyAsset) {

        allBags.add(keyAsset);
        indexAttributes(keyAsset);
    }

    public int size() {

        return allBags.size();
    }

    /**
     * Only the first bag matched by indice is removed, both from allBags and from each index it
     * appears in; an indice that matches nothing leaves the store unchanged.
     */
    public void deleteEntry(String indice) {

        PKCS12SafeBag[] entries = getEntries(indice);
        if (entries.length == 0)
            return;

        PKCS12SafeBag asset = entries[0];
        allBags.remove(asset);


        if (asset instanceof PKCS12X509CertBag) {
            PKCS12X509CertBag x509certsAsset = (PKCS12X509CertBag) asset;
            X509Certificate x509Certificate = (X509Certificate) x509certsAsset.getCertificate();
            Principal subject = x509Certificate.getSubjectDN();
            removeFromIndex(bySubject, subject.getName(), asset);
        }

        // A bag without attributes has no friendly-name or local-key-ID entries to remove, so the
        // method ends here.
        PKCS12AttributeSet attributes = asset.getAttributes();
        if (attributes == null)
            return;

        for (int i = 0; i < attributes.size(); i++) {
            X509Attribute attribute = attributes.get(i);
            if (attribute instanceof FriendlyNameAttribute) {
                FriendlyNameAttribute friendlyNameAttribute = (FriendlyNameAttribute) attribute;
                removeFromIndex(byFriendlyName, friendlyNameAttribute.getName(), asset);
            } else if (attribute instanceof LocalKeyIdAttribute) {
                LocalKeyIdAttribute localKeyIdAttribute = (LocalKeyIdAttribute) attribute;
                removeFromIndex(byLocalKeyId, toHex(localKeyIdAttribute.getId()), asset);
            }
        }

    }

    /**
     * Removes the key itself once its list is empty, so deleted names and IDs leave no empty lists
     * behind in the map.
     */
    private static void removeFromIndex(Map index, Object indice, Object asset) {

        List lista = (List) index.get(indice);
        if (lista == null)
            return;

        lista.remove(asset);

        if (lista.size() == 0)
            index.remove(indice);
    }

    public PKCS12SafeBag[] getEntries() {

        PKCS12SafeBag[] entries = new PKCS12SafeBag[this.allBags.size()];
        allBags.toArray(entries);

        return entries;
    }

    /**
     * Tries the friendly name, then the local key ID as hex, then the subject name, then a decimal
     * position in allBags, and returns the first non-empty result. Example: with three bags and no
     * name "2", the string "2" returns the third bag, while "3" or "abc" return an empty array.
     */
    public PKCS12SafeBag[] getEntries(String indice) {

        PKCS12SafeBag[] result;
        result = getEntriesByFriendlyName(indice);
        if (result.length > 0)
            return result;

        result = getEntriesByLocalKeyId(indice);
        if (result.length > 0)
            return result;


        result = getEntriesBySubject(indice);
        if (result.length > 0)
            return result;

        try {

            int i = Integer.parseInt(indice);
            if (i < this.allBags.size())
                return new PKCS12SafeBag[] {(PKCS12SafeBag) this.allBags.get(i)};

        } catch (NumberFormatException ignore) {
        }

        return new PKCS12SafeBag[0];
    }

    public PKCS12SafeBag[] getEntriesByFriendlyName(String friendlyName) {

        List assets = (List) byFriendlyName.get(friendlyName);

        if (assets == null)
            return new PKCS12SafeBag[0];

        PKCS12SafeBag[] result = new PKCS12SafeBag[assets.size()];
        assets.toArray(result);

        return result;
    }

    /**
     * The bytes are converted with toHex so they match the keys stored by indexAttributes.
     */
    public PKCS12SafeBag[] getEntriesByLocalKeyId(byte[] localKeyId) {

        return getEntriesByLocalKeyId(toHex(localKeyId));
    }

    public PKCS12SafeBag[] getEntriesByLocalKeyId(String localKeyId) {

        List assets = (List) byLocalKeyId.get(localKeyId);

        if (assets == null)
            return new PKCS12SafeBag[0];

        PKCS12SafeBag[] result = new PKCS12SafeBag[assets.size()];
        assets.toArray(result);

        return result;
    }

    public PKCS12SafeBag[] getEntriesBySubject(String subject) {

        List assets = (List) bySubject.get(subject);

        if (assets == null)
            return new PKCS12SafeBag[0];

        PKCS12SafeBag[] result = new PKCS12SafeBag[assets.size()];
        assets.toArray(result);

        return result;
    }


    /**
     * Creates the list on first use of a key; adding the same bag twice lists it twice.
     */
    private static void add(Map index, Object keyObject, Object listElement) {

        List l = (List) index.get(keyObject);

        if (l == null) {
            l = new ArrayList();
            index.put(keyObject, l);
        }

        l.add(listElement);
    }

    private void indexCertBag(PKCS12X509CertBag asset) {

        X509Certificate x509Certificate = (X509Certificate) asset.getCertificate();
        Principal pr = x509Certificate.getSubjectDN();

        add(bySubject, pr.getName(), asset);
        indexAttributes(asset);
    }

    private void indexAttributes(PKCS12SafeBag asset) {

        PKCS12AttributeSet attrSet = asset.getAttributes();
        if (attrSet == null)
            return;

        int attrNum = attrSet.size();
        for (int i = 0; i < attrNum; i++) {
            X509Attribute attribute = attrSet.get(i);
            if (attribute instanceof FriendlyNameAttribute) {
                FriendlyNameAttribute friendlyNameAttribute = (FriendlyNameAttribute) attribute;
                add(byFriendlyName, friendlyNameAttribute.getName(), asset);
            } else if (attribute instanceof LocalKeyIdAttribute) {
                LocalKeyIdAttribute localKeyIdAttribute = (LocalKeyIdAttribute) attribute;
                add(byLocalKeyId, toHex(localKeyIdAttribute.getId()), asset);
            }
        }
    }

    /**
     * Each byte is masked to 0..255 and written as two lowercase hex digits, with a leading zero
     * for values up to 0x0F. Example: bytes {0x0A, 0xFF} give "0aff". Null data throws
     * NullPointerException.
     */
    public static String toHex(byte[] data) {

        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < data.length; i++) {
            int aux = data[i] & 0x000000FF;
            if (aux > 0x0F)
                sb.append(Integer.toHexString(aux));
            else
                sb.append('0' + Integer.toHexString(aux));
        }

        return sb.toString();
    }
}
