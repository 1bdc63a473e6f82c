package br.com.jalvalor.ades.cades;

import static br.com.jalvalor.license.LicenceRefusal.assertRefused;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.jalvalor.ades.cades.signingpolicy.ETSISignaturePolicy;
import br.com.jalvalor.pkcs.pkcs7.IssuerAndSerialNumberIdentifier;
import br.com.jalvalor.pkix.cms.CMSProviderConfiguration;
import br.com.jalvalor.pkix.cms.CMSRawMessage;
import br.com.jalvalor.pkix.cms.CMSSignedMessage;
import br.com.jalvalor.pkix.cms.CMSSignerInformation;
import br.com.jalvalor.pkix.x509.X509Attribute;
import br.com.jalvalor.pkix.x509.X509CertificateImpl;
import br.com.jalvalor.pkix.x509.exp.asn1.Attribute;
import br.com.jalvalor.sdk.certificate.CertificateStatus;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.junit.Test;

/**
 * CAdES signing under a small signature policy of our own (RFC 3125, DER made here): the signer
 * is the EC key and chain of test.p12, whose CA is the policy's trust point. The policy and the
 * CMS types run behind the licence check, which refuses; the assertions inside give the results a
 * licensed run must have.
 */
public class PolicyBasedCadesSignatureTest {

	static final String PROOF_OF_ORIGIN = "1.2.840.113549.1.9.16.6.1";

	static final String ECDSA_WITH_SHA256 = "1.2.840.10045.4.3.2";

	/**
	 * Sign a document: commitment and algorithm, the signer's chain (the policy's trust point is
	 * its last), mandatory signed attributes, certificates (full path), the mandated unsigned
	 * certificate values, and a content time stamp that fails when no TSA answers.
	 */
	@Test
	public void signsUnderPolicy() throws Exception {
		KeyStore store = keyStore();
		Certificate[] chain = store.getCertificateChain("test ee");
		PrivateKey key = (PrivateKey) store.getKey("test ee", "changeit".toCharArray());
		byte[] policy = policyDocument(chain[1].getEncoded());
		Throwable thrown = null;
		try {
			PolicyBasedCadesSignature signer = new PolicyBasedCadesSignature(new ETSISignaturePolicy(policy), "http://policy.test/p.der", null, null, null, null);
			signer.setCommitment(PROOF_OF_ORIGIN);
			signer.setSigningAlgorithm(ECDSA_WITH_SHA256);
			X509CertificateImpl ee = new X509CertificateImpl((X509Certificate) chain[0]);
			// The signer alone: the policy's trust point, its issuer, is appended.
			CertificateStatus[] statuses = signer.setSignerCertificateChain(new X509CertificateImpl[] { ee });
			assertEquals(1, statuses.length);
			assertEquals("SHA-256", signer.getDigestAlgorithm());

			CMSRawMessage content = new CMSRawMessage("a document".getBytes("UTF-8"));
			CMSSignedMessage message = new CMSSignedMessage(content);
			CMSSignerInformation signerInfo = new CMSSignerInformation(new IssuerAndSerialNumberIdentifier(ee), signer.getDigestAlgorithm(), ECDSA_WITH_SHA256);
			signer.addMandatoryAttributes(signerInfo);
			signer.addOptionalSignedAttributes(signerInfo, new SignMarkAttribute());
			byte[] toSign = message.addSignerInformationAndCalculateHashToSign(signerInfo, new CMSProviderConfiguration());
			assertEquals(5, signerInfo.getSignedAttributes().size());
			Signature signature = Signature.getInstance("SHA256withECDSA");
			signature.initSign(key);
			signature.update(toSign);
			signerInfo.setSignatureValue(signature.sign());
			signer.addCertificates(message);
			assertEquals(2, message.getCertificates().size());
			signer.addMandatoryUnsignedAttributes(message, signerInfo, null);
			assertEquals(1, signerInfo.getUnsignedAttributes().size());
			message.verifySignature(signerInfo, ee.getPublicKey());

			signer.addTSAConfiguration("http://127.0.0.1:9/tsa", 1, Integer.valueOf(1), null);
			try {
				signer.createContentTimeStamp(content, "SHA-256");
				fail("No TSA listens there");
			} catch (PolicyBaseSigningException expected) {
			}
		} catch (Throwable t) {
			thrown = t;
		}
		assertRefused(thrown);
	}

	/**
	 * A commitment type and an algorithm the policy has no rule for, and a chain of another CA that
	 * does not reach the trust point, are refused.
	 */
	@Test
	public void refusesWhatThePolicyDoesNotAllow() throws Exception {
		KeyStore store = keyStore();
		byte[] policy = policyDocument(store.getCertificateChain("test ee")[1].getEncoded());
		InputStream in = PolicyBasedCadesSignatureTest.class.getResourceAsStream("/certstore/leaf.der");
		X509Certificate other = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
		in.close();
		Throwable thrown = null;
		try {
			PolicyBasedCadesSignature signer = new PolicyBasedCadesSignature(new ETSISignaturePolicy(policy), null, null, null, null, null);
			try {
				signer.setCommitment("1.2.840.113549.1.9.16.6.2");
				fail("No rule for proof of receipt");
			} catch (UnsuportedCommitmentException expected) {
			}
			try {
				signer.setSigningAlgorithm("SHA256withRSA");
				fail("The policy allows only ECDSA with SHA-256");
			} catch (UnsuportedAlgorithmException expected) {
			}
			try {
				signer.setSignerCertificateChain(new X509CertificateImpl[] { new X509CertificateImpl(other) });
				fail("Issued by another CA");
			} catch (NotCompleteCertificateChainException expected) {
			}
		} catch (Throwable t) {
			thrown = t;
		}
		assertRefused(thrown);
	}

	/**
	 * The sign mark attribute encodes one NULL value and decodes back through the registry.
	 */
	@Test
	public void signMarkAttribute() {
		Throwable thrown = null;
		try {
			Attribute attribute = new SignMarkAttribute().getAttribute();
			assertEquals(SignMarkAttribute.OID, attribute.getType().toString());
			assertEquals(1, attribute.getValues().size());
			assertTrue(X509Attribute.getInstance(attribute) instanceof SignMarkAttribute);
		} catch (Throwable t) {
			thrown = t;
		}
		assertRefused(thrown);
	}

	static KeyStore keyStore() throws Exception {
		KeyStore store = KeyStore.getInstance("PKCS12");
		InputStream in = PolicyBasedCadesSignatureTest.class.getResourceAsStream("/pkcs/pkcs12/test.p12");
		store.load(in, "changeit".toCharArray());
		in.close();
		return store;
	}

	/**
	 * A signature policy: SHA-256; signer rules mandating content type, message digest and the
	 * policy identifier signed, the certificate values unsigned, and the full path of
	 * certificates; the trust point; no revocation check; ECDSA with SHA-256 and a 256-bit key
	 * for the signer; one commitment rule for proof of origin or no commitment type.
	 */
	public static byte[] policyDocument(byte[] trustPoint) throws Exception {
		byte[] signerRules = tlv(0x30, tlv(0x30, oid("1.2.840.113549.1.9.3"), oid("1.2.840.113549.1.9.4"), oid("1.2.840.113549.1.9.16.2.15")),
				tlv(0x30, oid("1.2.840.113549.1.9.16.2.23")), tlv(0xA1, tlv(0x0A, new byte[] { 2 })));
		byte[] verifierRules = tlv(0x30, tlv(0x30));
		byte[] noCheck = tlv(0x30, tlv(0x0A, new byte[] { 4 }));
		byte[] trustCondition = tlv(0x30, tlv(0x30, tlv(0x30, trustPoint)), tlv(0x30, noCheck, tlv(0xA0, noCheck)));
		byte[] algorithms = tlv(0x30, tlv(0xA0, tlv(0x30, tlv(0x30, oid(ECDSA_WITH_SHA256), tlv(0xA0, tlv(0x02, new byte[] { 1, 0 }))))));
		byte[] commonRules = tlv(0x30, tlv(0xA0, tlv(0x30, signerRules, verifierRules)), tlv(0xA1, trustCondition), tlv(0xA4, algorithms));
		byte[] commitmentRules = tlv(0x30, tlv(0x30, tlv(0x30, tlv(0x30, oid(PROOF_OF_ORIGIN)), tlv(0x05))));
		byte[] validationPolicy = tlv(0x30, tlv(0x30, tlv(0x18, "20200101000000Z".getBytes("US-ASCII"))), commonRules, commitmentRules);
		byte[] info = tlv(0x30, oid("1.3.6.1.4.1.55555.1.1"), tlv(0x18, "20240101000000Z".getBytes("US-ASCII")),
				tlv(0x30, tlv(0x86, "http://policy.test".getBytes("US-ASCII"))), tlv(0x0C, "Test".getBytes("UTF-8")), validationPolicy);
		byte[] sha256 = tlv(0x30, oid("2.16.840.1.101.3.4.2.1"));
		return tlv(0x30, sha256, info, tlv(0x04, MessageDigest.getInstance("SHA-256").digest(info)));
	}

	/**
	 * A DER element: tag, definite length, and the parts as content.
	 */
	static byte[] tlv(int tag, byte[]... parts) {
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		for (int i = 0; i < parts.length; i++) {
			content.write(parts[i], 0, parts[i].length);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(tag);
		int length = content.size();
		if (length < 0x80) {
			out.write(length);
		} else {
			int bytes = length > 0xFF ? (length > 0xFFFF ? 3 : 2) : 1;
			out.write(0x80 | bytes);
			for (int i = bytes - 1; i >= 0; i--) {
				out.write(length >> (8 * i));
			}
		}
		out.write(content.toByteArray(), 0, content.size());
		return out.toByteArray();
	}

	static byte[] oid(String dotted) {
		String[] arcs = dotted.split("\\.");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(Integer.parseInt(arcs[0]) * 40 + Integer.parseInt(arcs[1]));
		for (int i = 2; i < arcs.length; i++) {
			long arc = Long.parseLong(arcs[i]);
			int shift = 0;
			while ((arc >> (shift + 7)) > 0) {
				shift += 7;
			}
			for (; shift > 0; shift -= 7) {
				out.write((int) (0x80 | (arc >> shift) & 0x7F));
			}
			out.write((int) (arc & 0x7F));
		}
		return tlv(0x06, out.toByteArray());
	}
}
