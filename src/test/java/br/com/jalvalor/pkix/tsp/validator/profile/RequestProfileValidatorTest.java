/*
 * Loads an openssl time-stamp request from the resources, checks it with the ETSI TS 101 861
 * request profile validator and passes whatever is thrown, or null, to assertRefused.
 */
package br.com.jalvalor.pkix.tsp.validator.profile;

import static br.com.jalvalor.license.LicenceRefusal.assertRefused;

import br.com.jalvalor.pkix.tsp.TSPRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.Test;

public class RequestProfileValidatorTest {

	/**
	 * An openssl request against the ETSI TS 101 861 profile: decoding it is behind the licence
	 * check.
	 */
	@Test
	public void requestValidationIsGated() {
		Throwable thrown = null;
		try {
			InputStream in = getClass().getResourceAsStream("/pkix/tsp/request.tsq");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Copies the stream one byte at a time until read returns -1.
			for (int b; (b = in.read()) >= 0;) {
				out.write(b);
			}
			RequestProfileValidator.createETSITS101861Validator().validateRequest(new TSPRequest(out.toByteArray()));
		} catch (Throwable t) {
			thrown = t;
		}
		assertRefused(thrown);
	}
}
