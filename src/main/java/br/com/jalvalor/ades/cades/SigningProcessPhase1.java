package br.com.jalvalor.ades.cades;

import br.com.jalvalor.ades.cades.signingpolicy.ETSISignaturePolicy;
import br.com.jalvalor.ades.cades.signingpolicy.InvalidCertificateChainException;
import br.com.jalvalor.ades.cades.signingpolicy.asn1.AlgAndLength;
import br.com.jalvalor.ades.cades.signingpolicy.asn1.AlgorithmConstraintSet;
import br.com.jalvalor.ades.cades.signingpolicy.asn1.AlgorithmConstraints;
import br.com.jalvalor.ades.cades.signingpolicy.asn1.CMSAttrs;
import br.com.jalvalor.ades.cades.signingpolicy.asn1.CertInfoReq;
import br.com.jalvalor.ades.cades.signingpolicy.asn1.CertRevReq;
import br.com.jalvalor.ades.cades.signingpolicy.asn1.CertificateTrustPoint;
import br.com.jalvalor.ades.cades.signingpolicy.asn1.CertificateTrustTrees;
import br.com.jalvalor.ades.cades.signingpolicy.asn1.CommitmentRule;
import br.com.jalvalor.ades.cades.signingpolicy.asn1.CommitmentRules;
import br.com.jalvalor.ades.cades.signingpolicy.asn1.CommitmentsType;
import br.com.jalvalor.ades.cades.signingpolicy.asn1.CommonRules;
import br.com.jalvalor.ades.cades.signingpolicy.asn1.SelectedCommitmentTypes;
import br.com.jalvalor.ades.cades.signingpolicy.asn1.SignerRules;
import br.com.jalvalor.ades.cades.signingpolicy.asn1.SigningCertTrustCondition;
import br.com.jalvalor.ades.cades.signingpolicy.asn1.TimestampTrustCondition;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.pkcs.pkcs9.SigningTimeAttribute;
import br.com.jalvalor.pkix.cms.CMSSignedMessage;
import br.com.jalvalor.pkix.cms.CMSSignerInformation;
import br.com.jalvalor.pkix.cms1999.asn1.AuthAttributes;
import br.com.jalvalor.pkix.cms1999.asn1.CertificateSet;
import br.com.jalvalor.pkix.cms2004.asn1.CryptographicMessageSyntax2004Constants;
import br.com.jalvalor.pkix.ess.ESSCertificateID;
import br.com.jalvalor.pkix.ess.ESSCertificateIDv2;
import br.com.jalvalor.pkix.ess.ESSEncodingException;
import br.com.jalvalor.pkix.ess.ESSEnvironmentException;
import br.com.jalvalor.pkix.ess.ESSIssuerSerial;
import br.com.jalvalor.pkix.ess.asn1.IssuerSerial;
import br.com.jalvalor.pkix.etsi.ETSISPQualifierInfo;
import br.com.jalvalor.pkix.etsi.ETSISigPolicyHash;
import br.com.jalvalor.pkix.etsi.ETSISignaturePolicyAttribute;
import br.com.jalvalor.pkix.etsi.ETSISignaturePolicyId;
import br.com.jalvalor.pkix.etsi.asn1.CommitmentTypeIndication;
import br.com.jalvalor.pkix.etsi.asn1.ETSIConstants;
import br.com.jalvalor.pkix.tsp.TSPToken;
import br.com.jalvalor.pkix.x509.AlgorithmMap;
import br.com.jalvalor.pkix.x509.X509Attribute;
import br.com.jalvalor.pkix.x509.X509CertificateImpl;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;
import br.com.jalvalor.pkix.x509.exp.asn1.Attribute;
import br.com.jalvalor.pkix.x509.exp.asn1.Values;

import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.security.interfaces.DSAPublicKey;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Date;

/**
 * First phase of a policy-based CAdES signature (ETSI TS 101 733, RFC 3125): holds the signature
 * policy, the commitment type, the algorithms and the signer's chain, checks them against the
 * rules of the policy, and adds the signed attributes and certificates that the rules mandate.
 *
 * The rules in force are those of the commitment rule selected by the commitment type (the rule
 * for "no commitment type" until one is set); a rule the commitment rule leaves out is taken from
 * the policy's common rules.
 */
class SigningProcessPhase1 {

	private ETSISignaturePolicy signPolicy;

	/**
	 * Where the policy document can be fetched; given as the SPuri qualifier of the
	 * signature-policy-identifier attribute, when not null.
	 */
	private String protocolUri;

	private ASN1ObjectIdentifier commitment;

	/**
	 * Dotted OID of the signature algorithm, and the name of its digest.
	 */
	private String signingAlgorithm;
	private String digestAlgorithm;

	private SignerRules signerRules;
	private AlgorithmConstraintSet algorithmConstraintSet;
	private TimestampTrustCondition timestampTrustCondition;

	/**
	 * Revocation requirements of the signer's chain (signerRevReq of the signing certificate trust
	 * condition): endCertRevReq for the signer, caCerts for its CAs. Null when the policy has none.
	 */
	CertRevReq revocationRequirements;

	/**
	 * The trust points of the signer's chain; never null.
	 */
	TrustPoints trustPoints;

	/**
	 * The chain stored by PolicyBasedCadesSignature.setSignerCertificateChain.
	 */
	X509CertificateImpl[] signerCertificateChain;

	SigningProcessPhase1(ETSISignaturePolicy signPolicy, String protocolUri) {
		this.signPolicy = signPolicy;
		this.protocolUri = protocolUri;
		selectRules(findCommitmentRule(null));
	}

	ETSISignaturePolicy getSignPolicy() {
		return this.signPolicy;
	}

	/**
	 * Selects the rules of the commitment type.
	 * @throws UnsuportedCommitmentException if the policy has no commitment rule for it.
	 */
	void setCommitment(ASN1ObjectIdentifier commit) throws UnsuportedCommitmentException {
		CommitmentRule rule = findCommitmentRule(commit);
		if (rule == null) {
			throw new UnsuportedCommitmentException("The signature policy has no rule for the commitment type " + commit);
		}
		this.commitment = commit;
		selectRules(rule);
	}

	ASN1ObjectIdentifier getCommitment() {
		return this.commitment;
	}

	/**
	 * Sets the signature algorithm and the digest that goes with it.
	 * @param signatureAlg name or dotted OID of the signature algorithm
	 * @throws UnsuportedAlgorithmException if the algorithm is unknown or the policy does not allow it
	 */
	void setSigningAlgorithm(String signatureAlg) throws UnsuportedAlgorithmException {
		String digest = AlgorithmMap.getInstance().getMessageDigestAlgorithm(signatureAlg);
		if (digest == null) {
			throw new UnsuportedAlgorithmException("The signature algorithm " + signatureAlg + " names no known digest");
		}
		setSigningAlgorithm(signatureAlg, digest);
	}

	/**
	 * Sets the signature algorithm and its digest.
	 * @throws UnsuportedAlgorithmException if the algorithm is unknown or the policy does not allow it
	 */
	void setSigningAlgorithm(String signatureAlg, String hashAlg) throws UnsuportedAlgorithmException {
		String oid = AlgorithmMap.getInstance().getAlgorithmOid(signatureAlg);
		if (oid == null) {
			throw new UnsuportedAlgorithmException("Unknown signature algorithm " + signatureAlg);
		}
		AlgorithmConstraints constraints = this.algorithmConstraintSet != null ? this.algorithmConstraintSet.getSignerAlgorithmConstraints() : null;
		if (constraints != null && findAlgorithm(constraints, oid) == null) {
			throw new UnsuportedAlgorithmException("The signature policy does not allow the signature algorithm " + signatureAlg);
		}
		this.signingAlgorithm = oid;
		this.digestAlgorithm = hashAlg;
	}

	String getDigestAlgorithm() {
		return this.digestAlgorithm;
	}

	/**
	 * Checks the signer's chain (signer first) against the signing certificate trust condition and
	 * the algorithm constraints of the policy, and notes the trust point that anchors it.
	 * @return false for an empty chain, else true
	 */
	boolean checkChainCompliance(X509CertificateImpl[] chain) throws NotCompleteCertificateChainException, InvalidCertificateChainException, UnsuportedAlgorithmException {
		if (chain == null || chain.length == 0) {
			return false;
		}
		AlgorithmConstraintSet set = this.algorithmConstraintSet;
		checkTrustedChain(chain, this.trustPoints, set != null ? set.getEeCertAlgorithmConstraints() : null, set != null ? set.getCaCertAlgorithmConstraints() : null);
		if (this.signingAlgorithm != null && set != null && set.getSignerAlgorithmConstraints() != null) {
			checkKeyLength(findAlgorithm(set.getSignerAlgorithmConstraints(), this.signingAlgorithm), chain[0].getPublicKey(), chain[0]);
		}
		return true;
	}

	/**
	 * Checks a chain (end certificate first): each certificate is issued and signed by the next, the
	 * chain ends at one of the trust points or at a certificate they issued, the path is no longer
	 * than that trust point allows, and the certificates' algorithms are allowed.
	 * @param eeConstraints algorithms allowed for the end certificate, or null for any
	 * @param caConstraints algorithms allowed for the CA certificates, or null for any
	 */
	void checkTrustedChain(X509CertificateImpl[] chain, TrustPoints points, AlgorithmConstraints eeConstraints, AlgorithmConstraints caConstraints) throws NotCompleteCertificateChainException, InvalidCertificateChainException, UnsuportedAlgorithmException {
		for (int i = 0; i < chain.length - 1; i++) {
			checkIssuedBy(chain[i], chain[i + 1]);
		}
		X509CertificateImpl last = chain[chain.length - 1];
		CertificateTrustPoint point = points.find(last);
		X509CertificateImpl anchor = points.getLastTrustCert();
		if (point == null && !points.isEmpty()) {
			if (last.isSelfSign()) {
				throw new InvalidCertificateChainException("The root " + last.getSubjectDN() + " is not a trust point of the signature policy");
			}
			throw new NotCompleteCertificateChainException("The chain does not reach a trust point of the signature policy: " + last.getIssuerDN() + " is missing");
		}
		if (point == null && !last.isSelfSign()) {
			throw new NotCompleteCertificateChainException("The chain does not end at a root: " + last.getIssuerDN() + " is missing");
		}
		if (point != null && point.getPathLengthConstraint() != null) {
			// CA certificates between the end certificate and the trust point.
			int caCount = chain.length - 1 - (last.equals(anchor) ? 1 : 0);
			if (caCount > point.getPathLengthConstraint().getValue().intValue()) {
				throw new InvalidCertificateChainException("The chain has " + caCount + " CA certificates, more than the trust point allows");
			}
		}
		for (int i = 0; i < chain.length; i++) {
			X509CertificateImpl issuer = i + 1 < chain.length ? chain[i + 1] : (anchor != null ? anchor : chain[i]);
			AlgorithmConstraints constraints = i == 0 ? eeConstraints : caConstraints;
			if (constraints != null) {
				AlgAndLength alg = findAlgorithm(constraints, chain[i].getSigAlgOID());
				if (alg == null) {
					throw new UnsuportedAlgorithmException("The signature policy does not allow the algorithm " + chain[i].getSigAlgOID() + " of " + chain[i].getSubjectDN());
				}
				checkKeyLength(alg, issuer.getPublicKey(), issuer);
			}
		}
	}

	private static void checkIssuedBy(X509Certificate cert, X509Certificate issuer) throws InvalidCertificateChainException {
		if (!cert.getIssuerDN().equals(issuer.getSubjectDN())) {
			throw new InvalidCertificateChainException(cert.getSubjectDN() + " is not issued by " + issuer.getSubjectDN());
		}
		try {
			cert.verify(issuer.getPublicKey());
		} catch (GeneralSecurityException e) {
			throw new InvalidCertificateChainException("The signature of " + cert.getSubjectDN() + " does not verify with the key of " + issuer.getSubjectDN(), e);
		}
	}

	private static AlgAndLength findAlgorithm(AlgorithmConstraints constraints, String oid) {
		for (int i = 0; i < constraints.size(); i++) {
			if (constraints.get(i).getAlgID().toString().equals(oid)) {
				return constraints.get(i);
			}
		}
		return null;
	}

	private static void checkKeyLength(AlgAndLength alg, PublicKey key, X509Certificate owner) throws UnsuportedAlgorithmException {
		if (alg == null || alg.getMinKeyLength() == null) {
			return;
		}
		int length = keyLength(key);
		if (length >= 0 && length < alg.getMinKeyLength().getValue().intValue()) {
			throw new UnsuportedAlgorithmException("The key of " + owner.getSubjectDN() + " has " + length + " bits, fewer than the " + alg.getMinKeyLength().getValue() + " the signature policy requires");
		}
	}

	/**
	 * The size in bits of an RSA modulus, a DSA prime or an EC group order; -1 for another key.
	 */
	private static int keyLength(PublicKey key) {
		if (key instanceof RSAPublicKey) {
			return ((RSAPublicKey) key).getModulus().bitLength();
		}
		if (key instanceof DSAPublicKey && ((DSAPublicKey) key).getParams() != null) {
			return ((DSAPublicKey) key).getParams().getP().bitLength();
		}
		if (key instanceof ECPublicKey) {
			return ((ECPublicKey) key).getParams().getOrder().bitLength();
		}
		return -1;
	}

	/**
	 * Adds the signed attributes that the policy mandates: the signature-policy identifier always,
	 * the commitment-type indication when a commitment is set, the signing time, and the ESS
	 * signing certificate of the stored chain's first certificate (signingCertificateAttribute). The
	 * content-type and message-digest attributes are left to the signing of the message; any other
	 * mandated attribute must already be there (addOptionalSignedAttributes). Called before the
	 * message's addSignerInformationAndCalculateHashToSign, so that the signature covers them.
	 * @param replace whether an attribute already present is replaced, or kept
	 */
	void addMandatoryAttributes(CMSSignerInformation signerInfo, boolean replace) throws PolicyBaseSigningException {
		AuthAttributes signed = signerInfo.getSignedAttributes();
		try {
			putAttribute(signed, createPolicyAttribute().getAttribute(), replace);
			if (this.commitment != null) {
				CommitmentTypeIndication indication = new CommitmentTypeIndication().setCommitmentTypeId(this.commitment);
				putAttribute(signed, new Attribute().setType(ETSIConstants.ID_AA_ETS_COMMITMENTTYPE).setValues(new Values().add(indication)), replace);
			}
			CMSAttrs mandated = this.signerRules != null ? this.signerRules.getMandatedSignedAttr() : null;
			for (int i = 0; mandated != null && i < mandated.size(); i++) {
				ASN1ObjectIdentifier type = mandated.get(i);
				if (type.equals(CryptographicMessageSyntax2004Constants.ID_CONTENT_TYPE) || type.equals(CryptographicMessageSyntax2004Constants.ID_MESSAGE_DIGEST)) {
					continue;
				}
				if (type.toString().equals(SigningTimeAttribute.OID)) {
					putAttribute(signed, new SigningTimeAttribute(new Date()).getAttribute(), replace);
				} else if (type.toString().equals(TSPToken.SIGNING_CERTIFICATE) || type.toString().equals(TSPToken.SIGNING_CERTIFICATE_V2)) {
					putAttribute(signed, signingCertificateAttribute(signerInfo.getDigestAlgorithm()), replace);
				} else if (type.equals(ETSIConstants.ID_AA_ETS_COMMITMENTTYPE) && this.commitment == null) {
					throw new PolicyBaseSigningException("The signature policy mandates a commitment type, and none is set");
				} else if (indexOf(signed, type) < 0) {
					throw new PolicyBaseSigningException("The signed attribute " + type + " that the signature policy mandates is missing");
				}
			}
		} catch (EncodingException e) {
			throw new PolicyBaseSigningException("Cannot encode a signed attribute", e);
		}
	}

	/**
	 * The ESS signing-certificate attribute of the signer's certificate, signerCertificateChain[0]
	 * (TS 101 733, 5.7.3): RFC 2634 SigningCertificate with an ESSCertID when the digest is SHA-1,
	 * else RFC 5035 SigningCertificateV2 with an ESSCertIDv2 of that digest; both hash the
	 * certificate's DER encoding and carry its issuer and serial number.
	 * <pre>
	 * SigningCertificate(V2) ::= SEQUENCE { certs SEQUENCE OF ESSCertID(v2), policies ... OPTIONAL }
	 * ESSCertID ::= SEQUENCE { certHash OCTET STRING, issuerSerial IssuerSerial OPTIONAL }
	 * ESSCertIDv2 ::= SEQUENCE { hashAlgorithm AlgorithmIdentifier DEFAULT sha256, certHash, issuerSerial }
	 * </pre>
	 */
	private Attribute signingCertificateAttribute(String digestAlgorithm) throws PolicyBaseSigningException, EncodingException {
		if (this.signerCertificateChain == null) {
			throw new PolicyBaseSigningException("The signer's certificate chain is not set");
		}
		AlgorithmMap map = AlgorithmMap.getInstance();
		String oid = map.getAlgorithmOid(digestAlgorithm);
		boolean v2 = !map.getAlgorithmOid(ESSCertificateID.SHA1).equals(oid);
		ASN1SequenceOf certID = new ASN1SequenceOf(new TagMap());
		ESSCertificateID id;
		try {
			if (v2) {
				ESSCertificateIDv2 idv2 = new ESSCertificateIDv2(this.signerCertificateChain[0]);
				idv2.setHashAlgorithm(digestAlgorithm);
				id = idv2;
			} else {
				id = new ESSCertificateID(this.signerCertificateChain[0]);
			}
			// DER leaves out the DEFAULT value of hashAlgorithm, SHA-256.
			if (v2 && !map.getAlgorithmOid(ESSCertificateIDv2.DEFAULT_HASH_ALGORITHM).equals(oid)) {
				AlgorithmIdentifier algorithm = new AlgorithmIdentifier();
				algorithm.setAlgorithm(oid != null ? oid : digestAlgorithm);
				certID.add_Object(algorithm);
			}
			certID.add_Object(new ASN1OctetString(id.getCertHash()));
			ESSIssuerSerial issuerSerial = id.getIssuerSerial();
			certID.add_Object(new IssuerSerial().setIssuer(issuerSerial.getIssuer().getGeneralNames()).setSerialNumber(issuerSerial.getSerialNumber()));
		} catch (ESSEncodingException | ESSEnvironmentException | X509Exception e) {
			throw new PolicyBaseSigningException("Cannot identify the signer's certificate " + this.signerCertificateChain[0].getSubjectDN(), e);
		}
		ASN1SequenceOf certs = new ASN1SequenceOf(new TagMap());
		certs.add_Object(certID);
		ASN1SequenceOf signingCertificate = new ASN1SequenceOf(new TagMap());
		signingCertificate.add_Object(certs);
		return new Attribute().setType(v2 ? TSPToken.SIGNING_CERTIFICATE_V2 : TSPToken.SIGNING_CERTIFICATE).setValues(new Values().add(signingCertificate));
	}

	private ETSISignaturePolicyAttribute createPolicyAttribute() throws PolicyBaseSigningException {
		ETSISigPolicyHash hash = new ETSISigPolicyHash();
		hash.setHashAlgorithm(this.signPolicy.getPolicyHashAlgorithm());
		byte[] value = this.signPolicy.getPolicyHash();
		try {
			hash.setHashValue(value != null ? value : this.signPolicy.calculatePolicyHash());
		} catch (Exception e) {
			throw new PolicyBaseSigningException("Cannot compute the hash of the signature policy", e);
		}
		ETSISignaturePolicyId id = new ETSISignaturePolicyId(this.signPolicy.getSignPolicyIdentifier().toString(), hash);
		if (this.protocolUri != null) {
			id.addSigPolicyQualifierInfo(new ETSISPQualifierInfo(this.protocolUri));
		}
		return new ETSISignaturePolicyAttribute(id);
	}

	private static int indexOf(AuthAttributes attributes, ASN1ObjectIdentifier type) {
		for (int i = 0; i < attributes.size(); i++) {
			if (type.equals(attributes.get(i).getType())) {
				return i;
			}
		}
		return -1;
	}

	private static void putAttribute(AuthAttributes attributes, Attribute attribute, boolean replace) {
		int index = indexOf(attributes, attribute.getType());
		if (index >= 0 && !replace) {
			return;
		}
		if (index >= 0) {
			attributes.remove(index);
		}
		attributes.add(attribute);
	}

	/**
	 * Adds to the message the certificates that the policy mandates (mandatedCertificateInfo):
	 * none, the signer's only, or the whole stored chain up to the trust point.
	 * @param replace whether the message's certificates are replaced, or added to
	 */
	void addCertificates(CMSSignedMessage message, boolean replace) throws PolicyBaseSigningException {
		CertInfoReq info = this.signerRules != null ? this.signerRules.getMandatedCertificateInfo() : null;
		long required = info != null ? info.getValue().longValue() : 0L;
		if (required == 0L) {
			return;
		}
		if (this.signerCertificateChain == null) {
			throw new PolicyBaseSigningException("The signer's certificate chain is not set");
		}
		CertificateSet certificates = message.getCertificates();
		try {
			if (replace) {
				while (certificates.size() > 0) {
					certificates.remove_Object(0);
				}
			}
			X509Certificate[] present = certificates.getCertificates();
			int count = required == 1L ? 1 : this.signerCertificateChain.length;
			for (int i = 0; i < count; i++) {
				boolean found = false;
				for (int j = 0; j < present.length && !found; j++) {
					found = present[j].equals(this.signerCertificateChain[i]);
				}
				if (!found) {
					certificates.add(this.signerCertificateChain[i]);
				}
			}
		} catch (Exception e) {
			throw new PolicyBaseSigningException("Cannot add the certificates to the message", e);
		}
	}

	/**
	 * Adds a signed attribute that the caller chose, before the message's
	 * addSignerInformationAndCalculateHashToSign.
	 * @throws IllegalArgumentException if the attribute cannot be encoded
	 */
	void addOptionalSignedAttributes(CMSSignerInformation signerInformation, X509Attribute attribute) {
		signerInformation.getSignedAttributes().add(encode(attribute));
	}

	/**
	 * Adds an unsigned attribute.
	 * @throws IllegalArgumentException if the attribute cannot be encoded
	 */
	void addUnsignedAttribute(CMSSignerInformation signerInformation, X509Attribute attribute) {
		signerInformation.getUnsignedAttributes().add(encode(attribute));
	}

	private static Attribute encode(X509Attribute attribute) {
		try {
			return attribute.getAttribute();
		} catch (EncodingException e) {
			throw new IllegalArgumentException("Cannot encode the attribute " + attribute.getAttributeType() + ": " + e.getMessage());
		}
	}

	/**
	 * Whether the policy allows the content in the message (attached) or outside it (detached):
	 * externalSignedData true asks for detached content, false for attached, absent allows either.
	 */
	boolean checkAttachementMode(boolean contentInMessage) {
		if (this.signerRules == null || this.signerRules.getExternalSignedData() == null) {
			return true;
		}
		return this.signerRules.getExternalSignedData().getValue() != contentInMessage;
	}

	SignerRules getSignerRules() {
		return this.signerRules;
	}

	AlgorithmConstraintSet getAlgorithmConstraintSet() {
		return this.algorithmConstraintSet;
	}

	TimestampTrustCondition getTimestampTrustCondition() {
		return this.timestampTrustCondition;
	}

	/**
	 * The commitment rule for a commitment type, or for no commitment type (an "empty" entry) when
	 * commit is null; null if the policy has none.
	 */
	private CommitmentRule findCommitmentRule(ASN1ObjectIdentifier commit) {
		CommitmentRules rules = this.signPolicy.getSignaturePolicy().getSignPolicyInfo().getSignatureValidationPolicy().getCommitmentRules();
		for (int i = 0; i < rules.size(); i++) {
			SelectedCommitmentTypes types = rules.get(i).getSelCommitmentTypes();
			for (int j = 0; j < types.size(); j++) {
				CommitmentsType type = types.get(j);
				if (commit == null ? type.isEmpty() : !type.isEmpty() && commit.equals(type.getRecognizedCommitmentType().getIdentifier())) {
					return rules.get(i);
				}
			}
		}
		return null;
	}

	/**
	 * Takes each rule from the commitment rule, or from the common rules where the commitment rule
	 * has none.
	 */
	private void selectRules(CommitmentRule rule) {
		CommonRules common = this.signPolicy.getSignaturePolicy().getSignPolicyInfo().getSignatureValidationPolicy().getCommonRules();
		this.signerRules = null;
		if (rule != null && rule.getSignerAndVeriferRules() != null) {
			this.signerRules = rule.getSignerAndVeriferRules().getSignerRules();
		} else if (common.getSignerAndVeriferRules() != null) {
			this.signerRules = common.getSignerAndVeriferRules().getSignerRules();
		}
		SigningCertTrustCondition condition = rule != null && rule.getSigningCertTrustCondition() != null ? rule.getSigningCertTrustCondition() : common.getSigningCertTrustCondition();
		this.revocationRequirements = condition != null ? condition.getSignerRevReq() : null;
		this.trustPoints = new TrustPoints(condition != null ? condition.getSignerTrustTrees() : null);
		this.timestampTrustCondition = rule != null && rule.getTimeStampTrustCondition() != null ? rule.getTimeStampTrustCondition() : common.getTimeStampTrustCondition();
		this.algorithmConstraintSet = rule != null && rule.getAlgorithmConstraintSet() != null ? rule.getAlgorithmConstraintSet() : common.getAlgorithmConstraintSet();
	}

	/**
	 * The trust points of a CertificateTrustTrees, and the one that anchored the last chain found.
	 */
	static class TrustPoints {

		private CertificateTrustTrees trees;

		private X509CertificateImpl lastTrustCert;

		TrustPoints(CertificateTrustTrees trees) {
			this.trees = trees;
		}

		boolean isEmpty() {
			return this.trees == null || this.trees.size() == 0;
		}

		/**
		 * The certificate of the trust point that anchored the last chain found, or null.
		 */
		X509CertificateImpl getLastTrustCert() {
			return this.lastTrustCert;
		}

		/**
		 * Finds the trust point that is the given certificate or issued it.
		 * @return the trust point, or null if none
		 */
		CertificateTrustPoint find(X509CertificateImpl last) throws InvalidCertificateChainException {
			this.lastTrustCert = null;
			for (int i = 0; !isEmpty() && i < this.trees.size(); i++) {
				X509CertificateImpl point;
				try {
					point = new X509CertificateImpl(this.trees.get(i).getTrustpoint().getBytes());
				} catch (Exception e) {
					throw new InvalidCertificateChainException("The signature policy holds a trust point that cannot be read", e);
				}
				boolean issued = false;
				if (last.getIssuerDN().equals(point.getSubjectDN())) {
					try {
						last.verify(point.getPublicKey());
						issued = true;
					} catch (GeneralSecurityException e) {
						issued = false;
					}
				}
				if (point.equals(last) || issued) {
					this.lastTrustCert = point;
					return this.trees.get(i);
				}
			}
			return null;
		}
	}
}
