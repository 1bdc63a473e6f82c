/*
 * Exercises the CMS entry points: a raw content message, a hash-only message, the digest
 * accumulator, two-part signed data built here and a message signed by openssl. Tests that go
 * through ASN.1 gather whatever their try block throws into one Throwable and judge it with
 * assertRefused after the block, so an assertion failing inside is judged the same way. The
 * hash-only and accumulator tests run outside that check and assert their results directly. In the
 * signing test the order matters: the signer is added and the bytes to sign are computed before a
 * signature value is set and verified.
 */
package br.com.jalvalor.pkix.cms;

import static br.com.jalvalor.license.LicenceRefusal.assertRefused;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.jalvalor.pkcs.pkcs7.PKCS7Message;
import br.com.jalvalor.pkcs.pkcs7.PKCS7RawMessage;
import br.com.jalvalor.pkcs.pkcs7.PKCS7SignedMessage;
import br.com.jalvalor.pkix.cms.hashonly.CMSHashRawMessage;
import br.com.jalvalor.pkix.cms.hashonly.SupportedHashes;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.junit.Test;

/**
 * The CMS jobs through their entries. Those that build ASN.1 run behind the licence check, which
 * refuses; the assertions inside give the results a licensed run must have.
 */
public class CMSMessagesTest {

	/**
	 * "hello, CMS" is all ASCII, so this is 10 bytes, and the 5-byte split in the accumulator test
	 * feeds 5 and then 5 bytes.
	 */
	private static final byte[] CONTENT = "hello, CMS".getBytes();

	/**
	 * Reads a classpath resource fully in 1024-byte chunks.
	 */
	private static byte[] resource(String name) throws Exception {
		InputStream in = CMSMessagesTest.class.getResourceAsStream(name);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		// For a non-empty buffer, read blocks rather than return 0, so the loop ends only at end
		// of stream (-1).
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	@Test
	public void rawMessageWrapsContentAndReadsItBack() {
		Throwable thrown = null;
		try {
			// Wraps the content, checks it and its 10-byte size, encodes it, then parses the
			// encoding through the generic PKCS7Message.getInstance and wraps the parsed byte
			// source again.
			CMSRawMessage message = new CMSRawMessage(CONTENT);
			assertArrayEquals(CONTENT, message.getContent());
			assertEquals(CONTENT.length, message.getByteSource().getSize());
			// The cast requires getInstance to pick the raw-data class for this encoding; any
			// other class throws ClassCastException, which the catch collects.
			PKCS7RawMessage read = (PKCS7RawMessage) PKCS7Message.getInstance(message.getEncoded());
			assertArrayEquals(CONTENT, new CMSRawMessage(read.getByteSource()).getContent());
		} catch (Throwable t) {
			thrown = t;
		}
		assertRefused(thrown);
	}

	/** Holding a digest needs no ASN.1: its length and algorithm are checked here for real. */
	@Test
	public void hashRawMessageHoldsDigestOfItsAlgorithm() throws Exception {
		// A SHA-256 digest is 32 bytes, the length the SHA256 constant must accept.
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(CONTENT);
		CMSHashRawMessage message = new CMSHashRawMessage(SupportedHashes.SHA256, digest);
		assertArrayEquals(digest, message.getDigest());
		// The algorithm is recognised by its name, by the dashless lower-case form and by its OID;
		// SHA-1 must not match.
		assertTrue(message.checkHashAlg("SHA-256"));
		assertTrue(message.checkHashAlg("sha256"));
		assertTrue(message.checkHashAlg("2.16.840.1.101.3.4.2.1"));
		assertFalse(message.checkHashAlg("SHA-1"));
		try {
			// SHA-1 digests are 20 bytes, so a 32-byte digest under SHA1 must fail at construction
			// with IllegalArgumentException.
			new CMSHashRawMessage(SupportedHashes.SHA1, digest);
			fail("a 32-byte digest was taken as SHA-1");
		} catch (IllegalArgumentException expected) {
		}
	}

	/** Both paths of the accumulator run without ASN.1. */
	@Test
	public void digestAccumulatorHashesOrBuffersTheData() throws Exception {
		// ONLY_HASH feeds each update into a SHA-256 digest, so updates of 5 and 5 bytes must give
		// the digest of all 10 bytes at once.
		DigestAccumulator hash = new DigestAccumulator(TwoPartsStrategy.ONLY_HASH, "SHA-256", new CMSProviderConfiguration());
		hash.update(CONTENT, 0, 5);
		hash.update(CONTENT, 5, CONTENT.length - 5);
		assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(CONTENT), hash.generate());

		// RAW_DATA keeps the bytes themselves, so algorithm and configuration can be null here and
		// generate returns the 10 bytes joined.
		DigestAccumulator raw = new DigestAccumulator(TwoPartsStrategy.RAW_DATA, null, null);
		raw.update(CONTENT, 0, 5);
		raw.update(CONTENT, 5, CONTENT.length - 5);
		assertArrayEquals(CONTENT, raw.generate());

		try {
			// ONLY_HASH without an algorithm must fail when built, with IllegalStateException, not
			// later on update.
			new DigestAccumulator(TwoPartsStrategy.ONLY_HASH, null, new CMSProviderConfiguration());
			fail("a digest without algorithm was made");
		} catch (IllegalStateException expected) {
		}
	}

	/**
	 * Two-part signing: the bytes to sign, signed apart, then verified by identifier and read back
	 * from the encoding; a wrong key is refused.
	 */
	@Test
	public void signsAndVerifiesSignedData() throws Exception {
		// Both pairs come from one 256-bit EC generator; the second is the wrong key for the
		// refusal check.
		KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
		generator.initialize(256);
		KeyPair keys = generator.generateKeyPair();
		KeyPair other = generator.generateKeyPair();
		Throwable thrown = null;
		try {
			SubjectKeyIdentifierSID sid = new SubjectKeyIdentifierSID(keys.getPublic());
			// 1.2.840.10045.4.3.2 is ecdsa-with-SHA256, matching the SHA256withECDSA signer used
			// below.
			CMSSignerInformation signer = new CMSSignerInformation(sid, "SHA-256", "1.2.840.10045.4.3.2");
			CMSSignedMessage message = new CMSSignedMessage(new CMSRawMessage(CONTENT));
			CMSProviderConfiguration config = new CMSProviderConfiguration();
			// Returns the bytes to sign; the test signs them with the private key itself, outside
			// the message.
			byte[] toSign = message.addSignerInformationAndCalculateHashToSign(signer, config);
			Signature signature = Signature.getInstance("SHA256withECDSA");
			signature.initSign(keys.getPrivate());
			signature.update(toSign);
			// The value goes to the signer object that was added to the message, after the bytes
			// to sign exist.
			signer.setSignatureValue(signature.sign());

			message.verifySignature(sid, keys.getPublic());
			try {
				// A public key from the other pair must fail verification with
				// CMSMessageException.
				message.verifySignature(sid, other.getPublic());
				fail("verified with another key");
			} catch (CMSMessageException expected) {
			}
			// Parsed from the encoding, the first signer must keep the same identifier and still
			// verify with the right key.
			PKCS7SignedMessage read = (PKCS7SignedMessage) PKCS7Message.getInstance(message.getEncoded());
			assertEquals(sid, read.getSignerInformation(0).getSignerIdentifier());
			read.verifySignature(read.getSignerInformation(0), keys.getPublic());
		} catch (Throwable t) {
			thrown = t;
		}
		assertRefused(thrown);
	}

	/** The openssl message names its signer by subject key identifier (openssl cms -sign -keyid). */
	@Test
	public void subjectKeyIdentifierIdentifiesOpensslSigner() throws Exception {
		// The certificate is parsed by the JDK outside the try block, so a failure here fails the
		// test instead of being judged by assertRefused.
		X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
				.generateCertificate(new ByteArrayInputStream(resource("/pkix/cms/signer.der")));
		byte[] signed = resource("/pkix/cms/signed.p7");
		Throwable thrown = null;
		try {
			// The identifier from the certificate must match the certificate and the signer in the
			// message openssl made with -keyid.
			SubjectKeyIdentifierSID sid = new SubjectKeyIdentifierSID(cert);
			assertTrue(sid.identify(cert));
			PKCS7SignedMessage read = (PKCS7SignedMessage) PKCS7Message.getInstance(signed);
			assertEquals(sid, read.getSignerInformation(0).getSignerIdentifier());
		} catch (Throwable t) {
			thrown = t;
		}
		assertRefused(thrown);
	}
}
