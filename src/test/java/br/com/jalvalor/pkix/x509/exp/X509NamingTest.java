package br.com.jalvalor.pkix.x509.exp;

import static br.com.jalvalor.license.LicenceRefusal.assertRefused;
import static org.junit.Assert.assertEquals;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1UTF8String;
import br.com.jalvalor.pkix.x509.exp.asn1.AttributeType;
import br.com.jalvalor.pkix.x509.exp.asn1.RelativeDistinguishedName;

import org.junit.Test;

/**
 * The X.509 naming helpers, with the results a licensed run must give. Each builds an ASN.1 type,
 * so the licence check refuses.
 */
public class X509NamingTest {

    /** SEQUENCE { OID 2.5.4.3 (commonName), UTF8String "Test CA" }. */
    private static final byte[] COMMON_NAME = {0x30, 0x0E, 0x06, 0x03, 0x55, 0x04, 0x03, 0x0C, 0x07,
        'T', 'e', 's', 't', ' ', 'C', 'A'};

    private interface Job {
        void run() throws Exception;
    }

    private static void assertJobRefused(Job job) {
        Throwable thrown = null;
        try {
            job.run();
        } catch (Throwable t) {
            thrown = t;
        }
        assertRefused(thrown);
    }

    @Test
    public void namingHelpers() {
        // decodes an encoded AttributeTypeAndValue
        assertJobRefused(() -> X509AttributeTypeAndValue.getInstance(COMMON_NAME));

        // a UniversalString keeps its text both ways (UCS-4, big-endian)
        assertJobRefused(() -> {
            X509DirectoryString text = new X509DirectoryString();
            text.setString("S\u00e3o Paulo \u20ac", X509DirectoryString.UNIVERSAL_STRING);
            assertEquals("S\u00e3o Paulo \u20ac",
                    X509DirectoryString.getInstance(text.getDirectoryString()).getString());
        });

        // builds an RDN from its attributes
        assertJobRefused(() -> {
            X509RelativeDistinguishedName rdn = new X509RelativeDistinguishedName() {
            };
            rdn.addAttributeTypeAndValue(new X509AttributeTypeAndValue() {
                protected ASN1Object getAttributeValue() {
                    return new ASN1UTF8String("Test CA");
                }

                protected AttributeType getAttributeType() {
                    return new AttributeType("2.5.4.3");
                }

                protected void decode(ASN1Any value) {
                }
            });
            RelativeDistinguishedName value = rdn.getRelativeDistinguishedName();
            assertEquals(1, value.size());
            assertEquals("2.5.4.3", value.get(0).getType().toString());
        });
    }
}
