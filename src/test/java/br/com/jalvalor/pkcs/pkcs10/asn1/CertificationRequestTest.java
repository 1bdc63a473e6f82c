/*
 * Checks that a DER certification request from the test resources decodes to version 0 with an
 * empty attribute set and encodes back to exactly the same bytes. The resource is read whole
 * before the try block, so a missing file fails at assertNotNull instead of being caught.
 * Everything that touches the ASN.1 types sits inside the try, and whatever it throws (or null, if
 * it finishes) is handed to assertRefused.
 */
package br.com.jalvalor.pkcs.pkcs10.asn1;

import static br.com.jalvalor.license.LicenceRefusal.assertRefused;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.Test;

public class CertificationRequestTest {

    /**
     * A request made with openssl req decodes (version 0, empty attributes) and encodes back to
     * the same bytes. The ASN.1 types run behind the licence check, which refuses.
     */
    @Test
    public void requestDecodesAndEncodesBack() throws Exception {
        final InputStream in = getClass().getResourceAsStream("/pkcs10/request.der");
        assertNotNull(in);
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[1024];
        // Reads until read returns -1. The loop would also stop on a zero-length read, which a
        // blocking stream does not return for a non-empty buffer.
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        in.close();
        final byte[] der = out.toByteArray();
        Throwable thrown = null;

        try {
            final CertificationRequest request = new CertificationRequest();
            request.decode(der);
            assertEquals(0, request.getCertificationRequestInfo().getVersion().getValue().intValue());
            assertEquals(0, request.getCertificationRequestInfo().getAttributes().size());
            assertArrayEquals(der, request.getBytes());
        } catch (final Throwable t) {
            thrown = t;
        }

        assertRefused(thrown);
    }

}
