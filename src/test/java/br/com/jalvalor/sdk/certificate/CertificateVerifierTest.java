package br.com.jalvalor.sdk.certificate;

import static br.com.jalvalor.license.LicenceRefusal.assertRefused;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import br.com.jalvalor.pkix.x509.X509CertificateImpl;
import br.com.jalvalor.sdk.certificate.exceptions.RevocationCheckException;
import br.com.jalvalor.sdk.crl.CRLManager;
import br.com.jalvalor.sdk.manager.CertificateManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CertificateVerifierTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	public static byte[] resource(String name) throws Exception {
		InputStream in = CertificateVerifierTest.class.getResourceAsStream(name);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) >= 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	/**
	 * The leaf's path is built from the trusted CA in the manager's root folder; the leaf names no
	 * CRL distribution point, so the revocation check records that it could not be made. Reading
	 * the store decodes the CA with the SDK's ASN.1 types, so the licence check refuses.
	 */
	@Test
	public void verifiesPathWithRevocation() throws Exception {
		File root = folder.newFolder("root");
		FileOutputStream out = new FileOutputStream(new File(root, "ca.cer"));
		out.write(resource("/certstore/ca.der"));
		out.close();
		Throwable thrown = null;
		try {
			CertificateManager manager = new CertificateManager(folder.getRoot());
			X509CertificateImpl leaf = new X509CertificateImpl(resource("/certstore/leaf.der"));
			CertificateVerifier verifier = new CertificateVerifier(true, manager, new CRLManager(null));
			CertificateStatusChain chain = verifier.verify(new X509CertificateImpl[] { leaf }, new Date());
			CertificateStatus[] path = chain.getCertStatusList();
			assertEquals(2, path.length);
			assertEquals(manager.getCertificates(CertificateManager.ROOT_CA_DOMAIN)[0], path[1].getCertificate());
			assertEquals(RevocationCheckException.ERROR_CODE, path[0].getExceptionList()[0].getCode());
			assertEquals(CertificateStatusChain.STATUS_ERROR, chain.getCertChainStatus());
		} catch (Throwable t) {
			thrown = t;
		}
		assertRefused(thrown);
	}

	/**
	 * The test leaf holds no ICP-Brasil otherName. Decoding it is refused by the licence check.
	 */
	@Test
	public void readsICPBrasilInformations() throws Exception {
		Throwable thrown = null;
		try {
			assertNull(ICPBrasilInformations.getICPBrasilInformations(new X509CertificateImpl(resource("/certstore/leaf.der"))));
		} catch (Throwable t) {
			thrown = t;
		}
		assertRefused(thrown);
	}
}
