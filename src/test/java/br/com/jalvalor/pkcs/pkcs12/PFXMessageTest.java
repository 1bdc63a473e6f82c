/*
 * Tests PKCS#12 reading and CertificateChainStore. The first test walks a PFX: it checks the MAC,
 * then opens each authenticated content, decrypting it with the password or taking it as it is,
 * and adds every bag to a store. That path runs behind the licence check. The second test uses the
 * store alone with certificates from resources, indexing bags by subject and by position and
 * deleting one.
 */
package br.com.jalvalor.pkcs.pkcs12;

import static br.com.jalvalor.license.LicenceRefusal.assertRefused;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.junit.Test;

public class PFXMessageTest {

    /**
     * Reads a classpath resource fully into memory. A missing resource gives a null stream, and
     * the first read then throws NullPointerException.
     */
    static byte[] resource(String name) throws Exception {
        InputStream in = PFXMessageTest.class.getResourceAsStream(name);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    static X509Certificate certificate(String name) throws Exception {
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(resource(name)));
    }

    /**
     * A .p12 made with openssl pkcs12 -export (password "changeit": MAC HMAC-SHA-256, certificates
     * in a PBES2/AES-256 encrypted safe, the shrouded key in a plain one; friendlyName "test ee").
     * Reading it goes through the SDK's ASN.1 types, so the licence check refuses.
     */
    @Test
    public void readsOpensslP12AndIndexesItsBags() throws Exception {
        byte[] p12 = resource("/pkcs/pkcs12/test.p12");
        char[] password = "changeit".toCharArray();
        Throwable thrown = null;
        try {
            // The cast assumes the PFX uses password MAC integrity. verifyMac must succeed before
            // the contents are trusted for the counts below.
            PKCS12MacAuthMessage message = (PKCS12MacAuthMessage) new PFXMessage(p12).getAuthMessage();
            assertTrue(message.verifyMac(password));
            CertificateChainStore store = new CertificateChainStore();
            AuthenticatedContent[] contents = message.getAuthenticatedContents();
            for (int i = 0; i < contents.length; i++) {
                // Encrypted safes are decrypted with the same password used for the MAC. Any other
                // content is read as an unencrypted safe.
                PKCS12SafeContents safe = contents[i] instanceof PKCS12EncryptedSafeMessage
                        ? ((PKCS12EncryptedSafeMessage) contents[i]).decrypt(password)
                        : ((PKCS12UnsafeMessage) contents[i]).getSafeContents();
                PKCS12SafeBag[] bags = safe.getBags();
                for (int j = 0; j < bags.length; j++) {
                    if (bags[j] instanceof PKCS12KeyBag) {
                        store.add((PKCS12KeyBag) bags[j]);
                    } else {
                        // Every bag that is not a key bag is treated as an X.509 certificate bag;
                        // another bag type would throw ClassCastException here.
                        store.add((PKCS12X509CertBag) bags[j]);
                    }
                }
            }
            // Three entries: the key bag and two certificate bags. Two of them carry the friendly
            // name "test ee", and one has the CA subject.
            assertEquals(3, store.size());
            assertEquals(2, store.getEntriesByFriendlyName("test ee").length);
            assertEquals(1, store.getEntriesBySubject("CN=Test CA").length);
        } catch (Throwable t) {
            thrown = t;
        }
        assertRefused(thrown);
    }

    /**
     * The store itself is plain Java: bags are found by subject and by position, and deleting one
     * drops it from both.
     */
    @Test
    public void storeIndexesBagsBySubjectAndPosition() throws Exception {
        X509Certificate ca = certificate("/certstore/ca.der");
        X509Certificate leaf = certificate("/certstore/leaf.der");
        PKCS12X509CertBag caBag = new PKCS12X509CertBag(ca, null);
        PKCS12X509CertBag leafBag = new PKCS12X509CertBag(leaf, null);
        // A key bag holding only an empty DER SEQUENCE. It has no subject, so it can be found only
        // by position.
        PKCS12KeyBag keyBag = new PKCS12KeyBag(new byte[] { 0x30, 0x00 }, false, null);
        CertificateChainStore store = new CertificateChainStore();
        store.add(caBag);
        store.add(leafBag);
        store.add(keyBag);

        String caSubject = ca.getSubjectDN().getName();
        assertSame(caBag, store.getEntries(caSubject)[0]);
        // Positions are decimal strings in insertion order, so "2" is the third bag added, the key
        // bag.
        assertSame(keyBag, store.getEntries("2")[0]);
        // A position past the last bag returns an empty array rather than throwing.
        assertEquals(0, store.getEntries("3").length);

        // Deleting by subject removes the CA bag from both indexes, and the remaining bags move up
        // one position.
        store.deleteEntry(caSubject);
        assertEquals(2, store.size());
        assertEquals(0, store.getEntriesBySubject(caSubject).length);
        // After the deletion, the leaf bag, added second, is now at position "0".
        assertSame(leafBag, store.getEntries("0")[0]);
    }
}
