/*
 * Checks CryptoFactory's engine creators against the JDK's own providers. A digest is made by
 * algorithm alone, by provider name and by Provider object, and the cipher, key factory and key
 * store are made by provider name. It also checks how each form reports an unknown algorithm.
 */
package br.com.jalvalor.jca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;

import org.junit.Test;

public class CryptoFactoryTest {

    @Test
    public void createsEnginesByAlgorithmAndProvider() throws Exception {
        ICryptoFactory factory = CryptoFactory.getFactory();
        // Lookups by provider name and by Provider object must both land on this registered
        // provider.
        Provider sun = Security.getProvider("SUN");

        MessageDigest byAlgorithm = factory.createMessageDigest("SHA-256");
        MessageDigest byName = factory.createMessageDigest("SHA-256", "SUN");
        MessageDigest byProvider = factory.createMessageDigest("SHA-256", sun);
        // Without a provider no particular one is assumed, so only the algorithm is checked.
        assertEquals("SHA-256", byAlgorithm.getAlgorithm());
        assertEquals(sun, byName.getProvider());
        assertEquals(sun, byProvider.getProvider());
        // The forms that the SDK calls: engine by algorithm and provider name.
        assertEquals("SunJCE", factory.createCipher("AES/CBC/PKCS5Padding", "SunJCE").getProvider().getName());
        assertEquals("RSA", factory.createKeyFactory("RSA", "SunRsaSign").getAlgorithm());
        assertEquals("PKCS12", factory.createKeyStore("PKCS12", "SUN").getType());
    }

    @Test
    public void unknownAlgorithm() throws Exception {
        ICryptoFactory factory = CryptoFactory.getFactory();
        try {
            factory.createMessageDigest("NO-SUCH-DIGEST");
            fail();
        } catch (NoSuchAlgorithmException expected) {
        }
        try {
            // Signature with a Provider object throws, unlike the Cipher form checked next.
            factory.createSignature("NO-SUCH-SIGNATURE", Security.getProvider("SUN"));
            fail();
        } catch (NoSuchAlgorithmException expected) {
        }
        // The Cipher form with a Provider object reports failures by returning null.
        assertNull(factory.createCipher("NO-SUCH-CIPHER", Security.getProvider("SunJCE")));
    }
}
