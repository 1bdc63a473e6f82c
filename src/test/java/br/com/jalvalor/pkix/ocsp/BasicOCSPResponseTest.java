package br.com.jalvalor.pkix.ocsp;

import static br.com.jalvalor.license.LicenceRefusal.assertRefused;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.Test;

public class BasicOCSPResponseTest {

    /**
     * A BasicOCSPResponse from openssl ocsp (responder by name "CN=Test CA"): its responder id,
     * and equality by encoding. Decoding uses the SDK's ASN.1 types, so the licence check refuses.
     */
    @Test
    public void readsOpensslBasicResponse() throws Exception {
        InputStream in = BasicOCSPResponseTest.class.getResourceAsStream("/pkix/ocsp/basic.der");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int b; (b = in.read()) >= 0;) {
            out.write(b);
        }
        in.close();
        Throwable thrown = null;
        try {
            BasicOCSPResponse response = new BasicOCSPResponse(out.toByteArray());
            ResponderIdentifier responder = response.getResponderID();
            assertEquals("CN=Test CA", ((ResponderName) responder).getName().getName());
            assertEquals(responder, ResponderIdentifier.getInstance(responder.getResponderID()));
            assertEquals(response, new BasicOCSPResponse(response.getASN1BasicResponse().getBytes()));
        } catch (Throwable t) {
            thrown = t;
        }
        assertRefused(thrown);
    }
}
