/*
 * Checks time-stamp token validation against resources in /pkix/tsp/. One test decodes a DER
 * token, wraps it in a TSPToken and passes it, with one shared params object, through six
 * validators in turn. Whatever any step throws, or null if none throws, is handed to
 * assertRefused. The other test calls the certificate validator directly on two certificates
 * parsed by the JDK's X.509 factory.
 */
package br.com.jalvalor.pkix.tsp.validator;

import static br.com.jalvalor.license.LicenceRefusal.assertRefused;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import br.com.jalvalor.asn1.ByteArrayByteSource;
import br.com.jalvalor.pkix.tsp.TSPToken;
import br.com.jalvalor.pkix.tsp.asn1.TimeStampToken;
import br.com.jalvalor.pkix.tsp.validator.profile.ResponseProfileValidator;

import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.junit.Test;

public class TokenValidatorTest {

	/**
	 * An openssl token, checked by every token validator: reading it is behind the licence check.
	 */
	@Test
	public void tokenValidationIsGated() {
		// Stays null only if decoding and all six validators finish without throwing.
		Throwable thrown = null;
		try {
			TimeStampToken asn1 = new TimeStampToken();
			// The token is decoded from the read stream of a byte source built over the resource
			// bytes.
			asn1.decode(new ByteArrayByteSource(read("token.tst")).getReadStream());
			TSPToken token = new TSPToken(asn1);
			TokenValidatorParams params = new TokenValidatorParams();
			// No trust list is given; the next line marks the signer as trusted instead.
			params.setTrustedCertificates(null);
			params.setSignerCertificateTrusted(true);
			params.setSource(getClass().getResourceAsStream("/pkix/tsp/data.txt"));
			TokenValidator[] validators = { new TokenCertificateValidator(), new TokenSignatureValidator(),
					new TokenESSAttributeValidator(), new TokenTsaFieldValidator(), new TokenSourceMatchValidator(),
					new ResponseProfileValidator() };
			// Validators run in array order, and the first one that throws ends the loop.
			for (int i = 0; i < validators.length; i++) {
				validators[i].validateToken(token, params);
			}
		} catch (Throwable t) {
			thrown = t;
		}
		assertRefused(thrown);
	}

	/**
	 * RFC 3161 2.3: a signer without the (critical, sole) timeStamping usage is refused, even when
	 * trusted; with it, a trusted signer passes.
	 */
	@Test
	public void signerNeedsTimeStampingUsage() throws Exception {
		TokenValidatorParams params = new TokenValidatorParams();
		params.setSignerCertificateTrusted(true);
		try {
			// Only the certificate matters here, so the token argument is null; the call must
			// throw before fail is reached.
			new TokenCertificateValidator().performValidation(null, params, cert("plain.crt"));
			fail("no timeStamping usage");
		} catch (TokenCertificateException e) {
			assertSame(TokenCertificateException.WRONG_EXTENDED_KEY_USAGE, e.getError());
		}
		// Not wrapped in a try, so any exception from the timeStamping certificate fails the test.
		new TokenCertificateValidator().performValidation(null, params, cert("tsa.crt"));
	}

	private static X509Certificate cert(String name) throws Exception {
		InputStream in = TokenValidatorTest.class.getResourceAsStream("/pkix/tsp/" + name);
		return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
	}

	/**
	 * Reads into one fixed 8192-byte buffer, so a resource must fit in it: once the buffer is
	 * full, read is asked for zero bytes, returns 0 and the loop stops.
	 */
	private static byte[] read(String name) throws Exception {
		InputStream in = TokenValidatorTest.class.getResourceAsStream("/pkix/tsp/" + name);
		byte[] buffer = new byte[8192];
		int length = 0;
		for (int n; (n = in.read(buffer, length, buffer.length - length)) > 0;) {
			length += n;
		}
		// Trims to the bytes actually read; a 1500-byte token gives a 1500-byte array.
		byte[] result = new byte[length];
		System.arraycopy(buffer, 0, result, 0, length);
		return result;
	}
}
