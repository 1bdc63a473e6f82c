/*
 * Checks that a CMS SignedData read from the test resources is recognized by content type and
 * exposes its signer certificate, a signature that verifies, and the signed data. The certificate
 * is parsed with the JDK's CertificateFactory before the try block, so it serves as an independent
 * reference. The message parsing, which goes through the ASN.1 types, runs inside the try, and its
 * outcome goes to assertRefused.
 */
package br.com.jalvalor.pkcs.pkcs7;

import static br.com.jalvalor.license.LicenceRefusal.assertRefused;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.junit.Test;

public class PKCS7MessageTest {

	/**
	 * Reads a classpath resource whole. A missing resource makes the first read throw
	 * NullPointerException.
	 */
	private static byte[] resource(String name) throws Exception {
		InputStream in = PKCS7MessageTest.class.getResourceAsStream(name);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	/**
	 * A SignedData made with openssl cms -sign: read by its type, its certificate, signature and
	 * data as a licensed run must find them. Reading goes through the SDK's ASN.1 types, so the
	 * licence check refuses.
	 */
	@Test
	public void readsOpensslSignedMessageByType() throws Exception {
		byte[] signed = resource("/pkix/cms/signed.p7");
		X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
				.generateCertificate(new ByteArrayInputStream(resource("/pkix/cms/signer.der")));
		Throwable thrown = null;
		try {
			// getInstance chooses the message subclass from the content type, so the cast holds
			// only for SignedData.
			PKCS7SignedMessage message = (PKCS7SignedMessage) PKCS7Message.getInstance(signed);
			assertEquals(cert, message.getCertificates().getCertificates()[0]);
			// Checks the signature twice: once with signer 0's information and a bare public key,
			// once with the whole certificate.
			message.verifySignature(message.getSignerInformation(0), cert.getPublicKey());
			message.verifySignature(cert);
			PKCS7RawMessage content = (PKCS7RawMessage) message.getSubMessage();
			// The buffer is sized from the byte source, so readBytes fills exactly the signed
			// content.
			byte[] data = new byte[content.getByteSource().getSize()];
			content.getByteSource().getReadStream().readBytes(data);
			assertArrayEquals("hello, CMS".getBytes(), data);
		} catch (Throwable t) {
			thrown = t;
		}
		assertRefused(thrown);
	}
}
