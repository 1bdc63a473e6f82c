/*
 * Builds CAdES attributes and references (a signature policy identifier, three time-stamp token
 * attributes, an OtherCertID and an OCSP list id), encodes each, decodes it back and checks what
 * survives. Attributes round-trip through decode, which turns them into bytes, parses those into a
 * plain Attribute and lets X509Attribute.getInstance pick the class. References round-trip by
 * parsing their ASN.1 bytes into a fresh ASN.1 object and wrapping it again. Fixtures come from
 * test resources through read, and each test judges what its try block throws with assertRefused.
 */
package br.com.jalvalor.pkix.etsi;

import static br.com.jalvalor.license.LicenceRefusal.assertRefused;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import br.com.jalvalor.asn1.ByteArrayByteSource;
import br.com.jalvalor.pkix.etsi.asn1.OcspListID;
import br.com.jalvalor.pkix.etsi.asn1.OtherCertID;
import br.com.jalvalor.pkix.ocsp.BasicOCSPResponse;
import br.com.jalvalor.pkix.tsp.TSPToken;
import br.com.jalvalor.pkix.tsp.asn1.TimeStampToken;
import br.com.jalvalor.pkix.x509.X509Attribute;
import br.com.jalvalor.pkix.x509.X509CertificateImpl;
import br.com.jalvalor.pkix.x509.exp.asn1.Attribute;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;

import org.junit.Test;

/**
 * The CAdES attributes and references. Each goes through the SDK's ASN.1 types, so the licence
 * check refuses.
 */
public class ETSIAttributesTest {

	/** ICP-Brasil AD-RB policy 2.3. */
	private static final String POLICY_OID = "2.16.76.1.7.1.1.2.3";

	/**
	 * A signature-policy identifier (SHA-256 hash, SPuri qualifier) encoded, decoded through the
	 * attribute registry and printed; an implied policy matches only no policy.
	 */
	@Test
	public void signaturePolicyAttribute() {
		Throwable thrown = null;
		try {
			// The hash names SHA-256 by OID and holds the SHA-256 digest of data.txt, so algorithm
			// and value agree.
			ETSISigPolicyHash hash = new ETSISigPolicyHash();
			hash.setHashAlgorithm("2.16.840.1.101.3.4.2.1");
			hash.setHashValue(MessageDigest.getInstance("SHA-256").digest(read("/pkix/tsp/data.txt")));
			ETSISignaturePolicyId id = new ETSISignaturePolicyId(POLICY_OID, hash);
			// One qualifier is added, so the decoded policy must hold exactly one.
			id.addSigPolicyQualifierInfo(new ETSISPQualifierInfo("http://politicas.icpbrasil.gov.br/PA_AD_RB_v2_3.der"));
			ETSISignaturePolicyAttribute back = (ETSISignaturePolicyAttribute) decode(new ETSISignaturePolicyAttribute(id));
			assertEquals(POLICY_OID, back.getSignaturePolicyId().getSigPolicyId());
			assertArrayEquals(hash.getHashValue(), back.getSignaturePolicyId().getSigPolicyHash().getHashValue());
			assertEquals(1, back.getSignaturePolicyId().getSigPolicyQualifiers().length);
			// The printed form must include "sigPolicyId: " followed by the OID.
			assertTrue(back.toString().contains("sigPolicyId: " + POLICY_OID));
			// An explicit policy does not match null, which stands for no policy.
			assertFalse(back.identify(null));
			// The no-argument constructor gives an implied policy: decoded, its id is null and it
			// matches null.
			ETSISignaturePolicyAttribute implied = (ETSISignaturePolicyAttribute) decode(new ETSISignaturePolicyAttribute());
			assertEquals(null, implied.getSignaturePolicyId());
			assertTrue(implied.identify(null));
			// Printing must cope with a null policy id; any exception would be collected by the
			// catch.
			implied.toString();
		} catch (Throwable t) {
			thrown = t;
		}
		assertRefused(thrown);
	}

	/**
	 * An openssl token in each time-stamp token attribute comes back in its own class.
	 */
	@Test
	public void timeStampTokenAttributes() {
		Throwable thrown = null;
		try {
			TimeStampToken asn1 = new TimeStampToken();
			// The openssl token is parsed from the resource through a byte source's read stream.
			asn1.decode(new ByteArrayByteSource(read("/pkix/tsp/token.tst")).getReadStream());
			TSPToken token = new TSPToken(asn1);
			// Each of the three subclasses must come back from the registry as its own class,
			// holding the same token bytes.
			ETSITimeStampTokenAttribute[] attributes = { new ETSISignatureTimeStampTokenAttribute(token),
					new CertCrlTimeStampAttribute(token), new ContentTimeStampAttribute(token) };
			for (int i = 0; i < attributes.length; i++) {
				X509Attribute back = decode(attributes[i]);
				assertSame(attributes[i].getClass(), back.getClass());
				assertArrayEquals(asn1.getBytes(), ((ETSITimeStampTokenAttribute) back).getTimeStampToken().getBytes());
			}
		} catch (Throwable t) {
			thrown = t;
		}
		assertRefused(thrown);
	}

	/**
	 * A SHA-256 OtherCertID with issuer and serial, encoded and decoded, identifies its certificate
	 * and no other.
	 */
	@Test
	public void otherCertID() {
		Throwable thrown = null;
		try {
			X509CertificateImpl leaf = new X509CertificateImpl(read("/certstore/leaf.der"));
			OtherCertID asn1 = new OtherCertID();
			// The reference built from the leaf is encoded, parsed into a fresh OtherCertID and
			// wrapped again; the serial must survive.
			asn1.decode(new ETSIOtherCertID(leaf, "SHA-256", true).getOtherCertID().getBytes());
			ETSIOtherCertID back = new ETSIOtherCertID(asn1);
			assertEquals(leaf.getSerialNumber(), back.getSerialNumber());
			assertTrue(back.identify(leaf));
			// The CA certificate must not match the leaf's reference.
			assertFalse(back.identify(new X509CertificateImpl(read("/certstore/ca.der"))));
		} catch (Throwable t) {
			thrown = t;
		}
		assertRefused(thrown);
	}

	/**
	 * An openssl OCSP response's id in an OcspListID, encoded and decoded, equals the original and
	 * identifies the response.
	 */
	@Test
	public void ocspResponseAndListID() {
		Throwable thrown = null;
		try {
			BasicOCSPResponse response = new BasicOCSPResponse(read("/pkix/ocsp/basic.der"));
			// The response id is hashed with SHA-256 and is the list's only entry, so the decoded
			// list has size 1.
			ETSIOCSPResponseID id = new ETSIOCSPResponseID(response, "SHA-256");
			ETSIOCSPListID list = new ETSIOCSPListID();
			list.addOCSPResponseID(id);
			OcspListID asn1 = new OcspListID();
			asn1.decode(list.getOcspListID().getBytes());
			ETSIOCSPListID back = new ETSIOCSPListID(asn1);
			assertEquals(1, back.size());
			// The decoded id must equal the original and still match the response.
			assertEquals(id, back.getOCSPResponseIDList()[0]);
			assertTrue(back.getOCSPResponseIDList()[0].identify(response));
		} catch (Throwable t) {
			thrown = t;
		}
		assertRefused(thrown);
	}

	/**
	 * Encodes the attribute to bytes and decodes them into a plain Attribute, so getInstance must
	 * find the class from the encoding alone.
	 */
	private static X509Attribute decode(X509Attribute attribute) throws Exception {
		Attribute asn1 = new Attribute();
		asn1.decode(attribute.getAttribute().getBytes());
		return X509Attribute.getInstance(asn1);
	}

	/**
	 * Reads a resource one byte at a time until read returns -1.
	 */
	private static byte[] read(String name) throws Exception {
		InputStream in = ETSIAttributesTest.class.getResourceAsStream(name);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int b; (b = in.read()) >= 0;) {
			out.write(b);
		}
		in.close();
		return out.toByteArray();
	}
}
