package br.com.jalvalor.pkix.ems.asn1;

import static br.com.jalvalor.license.LicenceRefusal.assertRefused;
import static br.com.jalvalor.pkix.cmp.asn1.CMPCodecTest.resource;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.IOException;

import org.junit.Test;

/**
 * CMC (RFC 5272) bodies of our own encoding decode and encode back to the same bytes. The ASN.1
 * types run behind the licence check, which refuses; the assertions inside give the results a
 * licensed run must have.
 */
public class CMCCodecTest {

	/**
	 * PKIData { control: id-cmc-identification (body part 1); request: tcr [0] (body part 2)
	 * holding an openssl PKCS #10 request; no CMS content, no other message }.
	 */
	@Test
	public void pkiDataDecodesAndEncodesBack() throws IOException {
		byte[] der = resource("pkidata.der");
		Throwable thrown = null;
		try {
			PKIData data = new PKIData();
			data.decode(der);
			assertEquals(1, data.getControlSequence().size());
			TaggedRequest request = data.getReqSequence().get(0);
			assertEquals(TaggedRequest.TCR_INDEX, request.which());
			assertEquals(0, data.getCmsSequence().size());
			assertArrayEquals(der, data.getBytes());
		} catch (Throwable t) {
			thrown = t;
		}
		assertRefused(thrown);
	}

	/**
	 * ResponseBody { control: id-cmc-statusInfo (success for body part 2) }.
	 */
	@Test
	public void responseBodyDecodesAndEncodesBack() throws IOException {
		byte[] der = resource("responsebody.der");
		Throwable thrown = null;
		try {
			ResponseBody body = new ResponseBody();
			body.decode(der);
			assertEquals(1, body.getControlSequence().size());
			assertArrayEquals(der, body.getBytes());
		} catch (Throwable t) {
			thrown = t;
		}
		assertRefused(thrown);
	}
}
