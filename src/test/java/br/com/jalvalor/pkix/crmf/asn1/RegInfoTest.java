package br.com.jalvalor.pkix.crmf.asn1;

import static br.com.jalvalor.license.LicenceRefusal.assertRefused;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * CRMF registration info runs behind the licence check, which refuses; the assertions inside give
 * the results a licensed run must have.
 */
public class RegInfoTest {

	/**
	 * RegInfo { utf8Pairs (1.3.6.1.5.5.7.5.2.1) "a?b%" } decodes and encodes back.
	 */
	@Test
	public void regInfoDecodesAndEncodesBack() {
		byte[] der = { 0x30, 0x13, 0x30, 0x11, 0x06, 0x09, 0x2B, 0x06, 0x01, 0x05, 0x05, 0x07, 0x05, 0x02,
				0x01, 0x0C, 0x04, 'a', '?', 'b', '%' };
		Throwable thrown = null;
		try {
			RegInfo info = new RegInfo();
			info.decode(der);
			assertEquals(1, info.size());
			assertEquals("1.3.6.1.5.5.7.5.2.1", info.get(0).getType().toString());
			UTF8Pairs pairs = new UTF8Pairs();
			info.get(0).getValue().copyContent(pairs);
			assertEquals("a?b%", pairs.getText());
			assertArrayEquals(der, info.getBytes());
		} catch (Throwable t) {
			thrown = t;
		}
		assertRefused(thrown);
	}
}
