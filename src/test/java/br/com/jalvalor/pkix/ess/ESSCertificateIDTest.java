package br.com.jalvalor.pkix.ess;

import static br.com.jalvalor.license.LicenceRefusal.assertRefused;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.InputStream;
import java.math.BigInteger;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.junit.Test;

public class ESSCertificateIDTest {

    /**
     * ESS ids of a real certificate: the v2 id (SHA-256) differs from the v1 id (SHA-1) until it
     * is rehashed with SHA-1, and both carry the issuer and serial. The issuer name is built
     * through the SDK's ASN.1 types, so the licence check refuses.
     */
    @Test
    public void identifiesSigningCertificate() throws Exception {
        InputStream in = ESSCertificateIDTest.class.getResourceAsStream("/certstore/leaf.der");
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
        in.close();
        Throwable thrown = null;
        try {
            ESSCertificateID v1 = new ESSCertificateID(cert);
            ESSCertificateIDv2 v2 = new ESSCertificateIDv2(cert);
            assertEquals(BigInteger.valueOf(2), v1.getIssuerSerial().getSerialNumber());
            assertEquals(1, v2.getIssuerSerial().getIssuer().size());
            assertFalse(v1.equals(v2));
            v2.setHashAlgorithm("SHA-1");
            assertEquals(v1, v2);
        } catch (Throwable t) {
            thrown = t;
        }
        assertRefused(thrown);
    }
}
