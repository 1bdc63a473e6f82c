package br.com.jalvalor.sdk.crl;

import static br.com.jalvalor.license.LicenceRefusal.assertRefused;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import br.com.jalvalor.pkix.x509.X509CertificateImpl;
import br.com.jalvalor.pkix.x509.X509Principal;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.Test;

public class CRLManagerTest {

	private static byte[] resource(String name) throws Exception {
		InputStream in = CRLManagerTest.class.getResourceAsStream(name);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) >= 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	/**
	 * The leaf names no distribution point, so there is no CRL for it; a CRL point with its CA
	 * name survives its encoded form. Both decode X.509 names, which the licence check refuses.
	 */
	@Test
	public void managesCRLs() throws Exception {
		Throwable thrown = null;
		try {
			CRLManager manager = new CRLManager(null);
			X509CertificateImpl ca = new X509CertificateImpl(resource("/certstore/ca.der"));
			assertNull(manager.getCRL(new X509CertificateImpl(resource("/certstore/leaf.der")), ca));
			CRLPointInfo point = new CRLPointInfo();
			point.setUris(new java.net.URI[0]);
			point.setCaName(new X509Principal("CN=Test CA,O=Test,C=BR"));
			point.setCrlIdentifier("id");
			assertEquals(point.getCaName(), new CRLPointInfo(point.getEncoded(), null).getCaName());
		} catch (Throwable t) {
			thrown = t;
		}
		assertRefused(thrown);
	}
}
