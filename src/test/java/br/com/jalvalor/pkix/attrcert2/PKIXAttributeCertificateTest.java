package br.com.jalvalor.pkix.attrcert2;

import static br.com.jalvalor.license.LicenceRefusal.assertRefused;
import static org.junit.Assert.assertEquals;

import br.com.jalvalor.pkix.x509.X509CertificateImpl;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.Test;

public class PKIXAttributeCertificateTest {

    private static byte[] resource(String name) throws Exception {
        InputStream in = PKIXAttributeCertificateTest.class.getResourceAsStream(name);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int b; (b = in.read()) >= 0;) {
            out.write(b);
        }
        in.close();
        return out.toByteArray();
    }

    /**
     * A v2 attribute certificate (issuer in v2Form, a role attribute) signed by the test CA with
     * ECDSA/SHA-256 through openssl: its issuer and its signature with the issuer's key. Decoding
     * uses the SDK's ASN.1 types, so the licence check refuses.
     */
    @Test
    public void readsAndVerifiesAttributeCertificate() throws Exception {
        byte[] ac = resource("/pkix/attrcert2/ac.der");
        byte[] issuer = resource("/pkix/attrcert2/issuer.der");
        Throwable thrown = null;
        try {
            PKIXAttributeCertificate certificate = new PKIXAttributeCertificate(ac);
            assertEquals("CN=Test CA", certificate.getIssuer().getName());
            certificate.verify(new X509CertificateImpl(issuer), null);
        } catch (Throwable t) {
            thrown = t;
        }
        assertRefused(thrown);
    }
}
