/*
 * Checks that EngineType resolves an engine from an Spi class or a service name, and rejects
 * anything else with UnknownEngineTypeException.
 */
package br.com.jalvalor.jca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.security.MessageDigestSpi;
import java.security.Security;

import org.junit.Test;

public class EngineTypeTest {

    @Test
    public void byClassAndByName() throws Exception {
        assertEquals(EngineType.MESSAGE_DIGEST, new EngineType(MessageDigestSpi.class).getCode());
        // A provider's CipherSpi subclass maps to the Cipher engine.
        Class aesCipherSpi = Class.forName(Security.getProvider("SunJCE").getService("Cipher", "AES").getClassName());
        assertEquals(EngineType.TYPE_CIPHER, new EngineType(aesCipherSpi));
        // Spaces and case are ignored; getPropertyName gives the canonical form.
        EngineType byName = new EngineType(" keystore ");
        assertEquals(EngineType.KEY_STORE, byName.getCode());
        assertEquals("KeyStore", byName.getPropertyName());
        try {
            new EngineType(String.class);
            fail();
        } catch (UnknownEngineTypeException expected) {
        }
        try {
            new EngineType("NoSuchEngine");
            fail();
        } catch (UnknownEngineTypeException expected) {
        }
    }
}
