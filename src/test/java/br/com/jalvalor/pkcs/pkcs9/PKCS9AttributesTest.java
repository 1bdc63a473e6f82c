package br.com.jalvalor.pkcs.pkcs9;

import static br.com.jalvalor.license.LicenceRefusal.assertRefused;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import br.com.jalvalor.pkix.x509.X509Attribute;

import java.util.Date;

import org.junit.Test;

public class PKCS9AttributesTest {

    private static X509Attribute roundTrip(X509Attribute attribute) throws Exception {
        return X509Attribute.getInstance(attribute.getAttribute());
    }

    /**
     * Signing time, unstructured name and address (as UniversalString, UCS-4), friendly name and
     * local key id, each encoded as an Attribute and decoded by its registered class. The OID
     * constants are ASN.1 values, so the licence check refuses.
     */
    @Test
    public void encodesAndDecodesPKCS9Attributes() throws Exception {
        Throwable thrown = null;
        try {
            PKCS9.register();
            Date time = new Date(1765970000000L);
            assertEquals(time, ((SigningTimeAttribute) roundTrip(new SigningTimeAttribute(time))).getSigningTime());
            assertEquals("host-1", ((UnstructuredNameAttribute) roundTrip(
                    new UnstructuredNameAttribute("host-1"))).getUnstructuredName());
            assertEquals("Rua \u00c1gua 1", ((UnstructuredAddressAttribute) roundTrip(new UnstructuredAddressAttribute(
                    "Rua \u00c1gua 1", UnstructuredAddressAttribute.UNIVERSAL_STRING))).getUnstructuredAddress());
            assertEquals("test ee", ((FriendlyNameAttribute) roundTrip(new FriendlyNameAttribute("test ee"))).getName());
            assertArrayEquals(new byte[] { 1, 2, 3 },
                    ((LocalKeyIdAttribute) roundTrip(new LocalKeyIdAttribute(new byte[] { 1, 2, 3 }))).getId());
        } catch (Throwable t) {
            thrown = t;
        }
        assertRefused(thrown);
    }
}
