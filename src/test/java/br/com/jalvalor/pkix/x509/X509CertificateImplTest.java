/*
 * Checks that decoding a DER self-signed CA certificate from the resources yields its subject,
 * issuer, self-signed flag and five extensions. The file is read before the try, and every
 * decoding step and assertion inside it is caught and passed to assertRefused.
 */
package br.com.jalvalor.pkix.x509;

import static br.com.jalvalor.license.LicenceRefusal.assertRefused;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import br.com.jalvalor.pkix.x509.extns.X509AuthorityInfoAccessSyntaxExtension;
import br.com.jalvalor.pkix.x509.extns.X509BasicConstraintsExtension;
import br.com.jalvalor.pkix.x509.extns.X509KeyUsageExtension;
import br.com.jalvalor.pkix.x509.extns.X509SubjectAltNameExtension;
import br.com.jalvalor.pkix.x509.extns.X509SubjectKeyIdentifierExtension;
import br.com.jalvalor.pkix.x509.imp.X509URIName;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.Test;

public class X509CertificateImplTest {

    /**
     * Collects the resource through 1024-byte chunks into a growing stream, so there is no size
     * limit, and fails naming the path if the resource is missing.
     */
    private static byte[] resource(String name) throws Exception {
        InputStream in = X509CertificateImplTest.class.getResourceAsStream(name);
        assertNotNull(name, in);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // The loop ends when read returns -1 at the end of the stream.
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /**
     * A self-signed CA certificate made with openssl: its names, extensions and key, as a licensed
     * run must read them. Decoding goes through the SDK's ASN.1 types, so the licence check
     * refuses.
     */
    @Test
    public void readsCertificateNamesExtensionsAndKey() throws Exception {
        // Read outside the try so that a missing file fails the test instead of being caught and
        // handed to assertRefused.
        byte[] der = resource("/x509/test-ca.der");
        Throwable thrown = null;
        try {
            X509CertificateImpl cert = new X509CertificateImpl(der);
            assertEquals("CN=Test CA,O=Security SDK Test,C=BR", cert.getSubject().getName());
            assertEquals("Test CA", cert.getSubject().getFirst(X509Principal.COMMON_NAME));
            // The issuer must equal a principal rebuilt from the subject's name string, as a
            // self-signed certificate requires.
            assertEquals(cert.getIssuer(), new X509Principal(cert.getSubject().getName()));
            assertTrue(cert.isSelfSign());
            X509Extensions extensions = cert.getExtensions();
            assertTrue(((X509BasicConstraintsExtension)extensions.getExtension(X509BasicConstraintsExtension.OID)).isCa());
            assertTrue(((X509KeyUsageExtension)extensions.getExtension(X509KeyUsageExtension.OID)).isKeyCertSign());
            // The first general name in SubjectAltName is cast to a URI name and its text
            // compared.
            assertEquals("http://example.com/ca", ((X509URIName)((X509SubjectAltNameExtension)extensions
                    .getExtension(X509SubjectAltNameExtension.OID)).getNames().getNames()[0]).getText());
            // Takes the first location listed under the CA issuers access method of the authority
            // information access extension.
            assertEquals("http://example.com/ca.cer", ((X509URIName)((X509AuthorityInfoAccessSyntaxExtension)extensions
                    .getExtension(X509AuthorityInfoAccessSyntaxExtension.OID))
                    .getLocations(X509AuthorityInfoAccessSyntaxExtension.CA_ISSUERS_OID)[0]).getText());
            // A key identifier computed from the certificate's public key must match the one
            // stored in the subject key identifier extension.
            assertArrayEquals(new X509SubjectKeyIdentifierExtension(cert.getPublicKey(), false).getKeyId(),
                    ((X509SubjectKeyIdentifierExtension)extensions.getExtension(X509SubjectKeyIdentifierExtension.OID)).getKeyId());
        } catch (Throwable t) {
            thrown = t;
        }
        assertRefused(thrown);
    }

}
