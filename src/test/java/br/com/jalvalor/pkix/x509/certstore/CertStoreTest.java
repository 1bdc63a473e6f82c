/*
 * Checks the certificate store in two ways. The first test reads a CA and a leaf, adds both, then
 * asks for entries by issuer and serial, parent and child links, top and trusted sets, and the
 * chains from the leaf, which must validate. Its throwable, or null, goes to assertRefused. The
 * second test needs no certificates: it checks that issuer-serial and principal-key-id keys are
 * equal and hash alike whether built from plain values or from key parts.
 */
package br.com.jalvalor.pkix.x509.certstore;

import static br.com.jalvalor.license.LicenceRefusal.assertRefused;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import br.com.jalvalor.pkix.x509.X509CertificateImpl;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigInteger;

import javax.security.auth.x500.X500Principal;

import org.junit.Test;

public class CertStoreTest {

    /**
     * Reads the whole resource through 1024-byte chunks, failing with the path if it is missing.
     */
    private static byte[] resource(final String name) throws Exception {
        final InputStream in = CertStoreTest.class.getResourceAsStream(name);
        assertNotNull(name, in);
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /**
     * A CA and a leaf it signed (made with openssl): the store finds the leaf's parent, the CA's
     * child, the top and trusted certs, and one chain leaf-CA that validates. Reading the
     * certificates goes through the SDK's ASN.1 types, so the licence check refuses.
     */
    @Test
    public void storeFindsAndValidatesChains() throws Exception {
        // Read before the try so that a missing resource fails the test rather than reaching
        // assertRefused.
        final byte[] caBytes = resource("/certstore/ca.der");
        final byte[] leafBytes = resource("/certstore/leaf.der");
        Throwable thrown = null;

        try {
            final X509CertificateImpl ca = new X509CertificateImpl(caBytes);
            final X509CertificateImpl leaf = new X509CertificateImpl(leafBytes);
            final CertStore store = new CertStore();
            // The CA is added with the true flag, which is what the trusted-set count of 1 below
            // relies on.
            assertTrue(store.add(ca, true));
            assertTrue(store.add(leaf));
            // A second add of the same leaf returns false: duplicates are not stored.
            assertFalse(store.add(leaf));

            final CertEntry caEntry = store.getByIssuerAndSerial(ca.getIssuerDN(), ca.getSerialNumber());
            final CertEntry leafEntry = store.getByIssuerAndSerial(leaf.getIssuerDN(), leaf.getSerialNumber());
            assertTrue(caEntry.isSelfSigned());
            assertFalse(leafEntry.isSelfSigned());
            // The CA must be the first parent found for the leaf, and the same entry object as the
            // one found by issuer and serial.
            assertSame(caEntry, store.getParentCerts(leafEntry).getEntries()[0]);
            assertTrue(store.getChildCerts(caEntry).contains(leafEntry));
            // Only the CA is self-signed, so it is expected first among the top certificates.
            assertSame(caEntry, store.getTopCerts().getEntries()[0]);
            assertEquals(1, store.getTrusted().size());

            final CertChainSet chains = store.getCertChains(leaf);
            assertEquals(1, chains.size());
            final CertChain chain = chains.getChains()[0];
            // The single chain holds two certificates, leaf then CA, with the leaf at index 0.
            assertEquals(2, chain.size());
            assertSame(leaf, chain.getCert(0));
            // Default validation params; any exception here ends the try like the others.
            chain.validate(new CertificateValidationParams());
        } catch (final Throwable t) {
            thrown = t;
        }

        assertRefused(thrown);
    }

    /**
     * The store builds keys from parts (CertEntry) and looks them up by plain values (CertSet,
     * CertStore), so both constructors must give equal keys.
     */
    @Test
    public void keysFromBothConstructorsAreEqual() {
        // The parts key below gets its own principal and BigInteger instances, so equality must
        // come from the values, not from identity.
        final X500Principal name = new X500Principal("CN=Test CA, O=Test, C=BR");
        final BigInteger serial = BigInteger.valueOf(2);
        final IssuerSerialKey byValues = new IssuerSerialKey(name, serial);
        final IssuerSerialKey byParts = new IssuerSerialKey(new PrincipalKey(
                    new X500Principal("CN=Test CA, O=Test, C=BR")), new BigIntegerKey(BigInteger.valueOf(2)));
        assertEquals(byValues, byParts);
        assertEquals(byValues.hashCode(), byParts.hashCode());
        // Same name with serial 1 instead of 2 must give an unequal key.
        assertFalse(byValues.equals(new IssuerSerialKey(name, BigInteger.ONE)));

        // The same check for name plus key-id keys, with the byte array wrapped in a ByteArrayKey
        // for the parts form.
        final PrincipalAndKeyIdKey idByValues = new PrincipalAndKeyIdKey(name, new byte[] { 1, 2, 3 });
        final PrincipalAndKeyIdKey idByParts = new PrincipalAndKeyIdKey(new PrincipalKey(name),
                new ByteArrayKey(new byte[] { 1, 2, 3 }));
        assertEquals(idByValues, idByParts);
        assertEquals(idByValues.hashCode(), idByParts.hashCode());
        // A one-byte difference (3 against 4 in the last position) must make the keys unequal.
        assertFalse(idByValues.equals(new PrincipalAndKeyIdKey(name, new byte[] { 1, 2, 4 })));
    }

}
