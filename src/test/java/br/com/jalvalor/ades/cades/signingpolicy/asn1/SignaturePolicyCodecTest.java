/*
 * Builds a policy document around the encoding of a CA certificate from the test resources,
 * decodes it with SignaturePolicy and checks the rule tree field by field. It then requires
 * re-encoding to give back the input bytes, and ETSISignaturePolicy to read the same document.
 * Loading the certificate and building the document run before the try, so a failure there fails
 * the test directly instead of reaching assertRefused.
 */
package br.com.jalvalor.ades.cades.signingpolicy.asn1;

import static br.com.jalvalor.license.LicenceRefusal.assertRefused;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.com.jalvalor.ades.cades.PolicyBasedCadesSignatureTest;
import br.com.jalvalor.ades.cades.signingpolicy.ETSISignaturePolicy;

import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.junit.Test;

/**
 * A signature policy document (RFC 3125) of our own decodes into its rules and encodes back to
 * the same bytes, and its stated hash is the hash of its SignPolicyInfo. The ASN.1 types run
 * behind the licence check, which refuses.
 */
public class SignaturePolicyCodecTest {

	@Test
	public void policyDecodesAndEncodesBack() throws Exception {
		InputStream in = SignaturePolicyCodecTest.class.getResourceAsStream("/certstore/ca.der");
		X509Certificate ca = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
		in.close();
		// The CA's DER bytes are put into the document, so the first signer trust tree's
		// trustpoint must give back exactly these bytes.
		byte[] der = PolicyBasedCadesSignatureTest.policyDocument(ca.getEncoded());
		// Stays null if everything in the try passes; assertRefused then fails, as it finds no
		// refusal in an empty cause chain.
		Throwable thrown = null;
		try {
			SignaturePolicy policy = new SignaturePolicy();
			policy.decode(der);
			SignatureValidationPolicy validation = policy.getSignPolicyInfo().getSignatureValidationPolicy();
			// A null notAfter means the signing period has no end.
			assertNull(validation.getSigningPeriod().getNotAfter());
			CommonRules common = validation.getCommonRules();
			SignerRules signer = common.getSignerAndVeriferRules().getSignerRules();
			assertNull(signer.getExternalSignedData());
			assertEquals(3, signer.getMandatedSignedAttr().size());
			assertEquals(2, signer.getMandatedCertificateInfo().getValue().intValue());
			assertArrayEquals(ca.getEncoded(), common.getSigningCertTrustCondition().getSignerTrustTrees().get(0).getTrustpoint().getBytes());
			assertEquals(4, common.getSigningCertTrustCondition().getSignerRevReq().getCaCerts().getEnuRevReq().getValue().intValue());
			assertNull(common.getTimeStampTrustCondition());
			assertEquals(256, common.getAlgorithmConstraintSet().getSignerAlgorithmConstraints().get(0).getMinKeyLength().getValue().intValue());
			SelectedCommitmentTypes types = validation.getCommitmentRules().get(0).getSelCommitmentTypes();
			assertFalse(types.get(0).isEmpty());
			assertTrue(types.get(1).isEmpty());
			// Equality here requires the absent optional fields checked above to stay absent on
			// encoding rather than be written with some default.
			assertArrayEquals(der, policy.getBytes());

			ETSISignaturePolicy read = new ETSISignaturePolicy(der);
			assertEquals("1.3.6.1.4.1.55555.1.1", read.getSignPolicyIdentifier().toString());
			assertArrayEquals(read.getPolicyHash(), read.calculatePolicyHash());
		} catch (Throwable t) {
			thrown = t;
		}
		// A failed assertion above lands here too; an AssertionError is neither a
		// SecurityException nor a class set-up failure, so assertRefused reports it.
		assertRefused(thrown);
	}
}
