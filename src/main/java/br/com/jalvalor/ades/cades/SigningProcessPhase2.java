package br.com.jalvalor.ades.cades;

import br.com.jalvalor.ades.cades.signingpolicy.InvalidCertificateChainException;
import br.com.jalvalor.ades.cades.signingpolicy.asn1.AlgorithmConstraintSet;
import br.com.jalvalor.ades.cades.signingpolicy.asn1.CMSAttrs;
import br.com.jalvalor.ades.cades.signingpolicy.asn1.CertRevReq;
import br.com.jalvalor.ades.cades.signingpolicy.asn1.DeltaTime;
import br.com.jalvalor.ades.cades.signingpolicy.asn1.RevReq;
import br.com.jalvalor.ades.cades.signingpolicy.asn1.SigningPeriod;
import br.com.jalvalor.ades.cades.signingpolicy.asn1.TimestampTrustCondition;
import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkcs.pkcs9.SigningTimeAttribute;
import br.com.jalvalor.pkix.cms.CMSRawMessage;
import br.com.jalvalor.pkix.cms.CMSSignedMessage;
import br.com.jalvalor.pkix.cms.CMSSignerInformation;
import br.com.jalvalor.pkix.etsi.ContentTimeStampAttribute;
import br.com.jalvalor.pkix.etsi.CertCrlTimeStampAttribute;
import br.com.jalvalor.pkix.etsi.ETSIOCSPListID;
import br.com.jalvalor.pkix.etsi.ETSIOCSPResponseID;
import br.com.jalvalor.pkix.etsi.ETSIOtherCertID;
import br.com.jalvalor.pkix.etsi.ETSISignatureTimeStampTokenAttribute;
import br.com.jalvalor.pkix.etsi.asn1.CRLListID;
import br.com.jalvalor.pkix.etsi.asn1.CertificateValues;
import br.com.jalvalor.pkix.etsi.asn1.CompleteCertificateRefs;
import br.com.jalvalor.pkix.etsi.asn1.CompleteRevocationRefs;
import br.com.jalvalor.pkix.etsi.asn1.CrlOcspRef;
import br.com.jalvalor.pkix.etsi.asn1.CrlValidatedID;
import br.com.jalvalor.pkix.etsi.asn1.CrlVals;
import br.com.jalvalor.pkix.etsi.asn1.Crls;
import br.com.jalvalor.pkix.etsi.asn1.ETSIConstants;
import br.com.jalvalor.pkix.etsi.asn1.OcspVals;
import br.com.jalvalor.pkix.etsi.asn1.OtherHash;
import br.com.jalvalor.pkix.etsi.asn1.OtherHashAlgAndValue;
import br.com.jalvalor.pkix.etsi.asn1.RevocationValues;
import br.com.jalvalor.pkix.ocsp.BasicOCSPResponse;
import br.com.jalvalor.pkix.tsp.TSPDecodingException;
import br.com.jalvalor.pkix.tsp.TSPMessageImprint;
import br.com.jalvalor.pkix.tsp.TSPRequest;
import br.com.jalvalor.pkix.tsp.TSPToken;
import br.com.jalvalor.pkix.tsp.asn1.TimeStampReq;
import br.com.jalvalor.pkix.tsp.asn1.TimeStampResp;
import br.com.jalvalor.pkix.tsp.pool.TSAServer;
import br.com.jalvalor.pkix.tsp.transport.TransportValidatorException;
import br.com.jalvalor.pkix.x509.AlgorithmMap;
import br.com.jalvalor.pkix.x509.X509Attribute;
import br.com.jalvalor.pkix.x509.X509CRLImpl;
import br.com.jalvalor.pkix.x509.X509CertificateImpl;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;
import br.com.jalvalor.pkix.x509.exp.asn1.Attribute;
import br.com.jalvalor.pkix.x509.exp.asn1.Certificate;
import br.com.jalvalor.pkix.x509.exp.asn1.CertificateList;
import br.com.jalvalor.pkix.x509.exp.asn1.Values;
import br.com.jalvalor.sdk.certificate.CertificateStatus;
import br.com.jalvalor.sdk.certificate.CertificatePath;
import br.com.jalvalor.sdk.certificate.RevocationStateVerifier;
import br.com.jalvalor.sdk.certificate.SigningTimeSource;
import br.com.jalvalor.sdk.certificate.exceptions.CertificateVerifierException;
import br.com.jalvalor.sdk.crl.CRLManager;
import br.com.jalvalor.sdk.manager.CertificateManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Second phase of a policy-based CAdES signature, built on the first: checks the revocation
 * status of the signer's chain as the policy requires (through the CRL manager), keeps what the
 * signature relies on in the caller's repositories, asks the configured time-stamp authorities
 * for tokens, and adds the unsigned attributes that the policy mandates.
 */
class SigningProcessPhase2 {

	private static final long CLR_CHECK = 0L;
	private static final long OCSP_CHECK = 1L;
	private static final long BOTH_CHECK = 2L;
	private static final long EITHER_CHECK = 3L;
	private static final long NO_CHECK = 4L;

	private SigningProcessPhase1 phase1;
	private CertificateManager certManager;
	private CRLManager crlManager;
	private IReferencedCRLRepository crlRepository;
	private IReferencedOCSPRepository ocspRepository;
	private ISignerCertificateRepository signerCertRepository;

	private List<PolicySignatureExceptionListener> listeners = new ArrayList<PolicySignatureExceptionListener>();

	/**
	 * The digest of the time-stamp requests; the phase 1 digest when not set.
	 */
	private String timestampHashAlg;

	/**
	 * Whether OCSP is left out where the policy accepts either a CRL or OCSP.
	 */
	private boolean bypassOCSPIfPossible;

	/**
	 * The configured time-stamp authorities, in order of precedence.
	 */
	private List<TSAConfiguration> tsaConfigurations = new ArrayList<TSAConfiguration>();

	SigningProcessPhase2(SigningProcessPhase1 phase1, CertificateManager certManager, CRLManager crlManager, IReferencedCRLRepository crlRepository, IReferencedOCSPRepository ocspRepository, ISignerCertificateRepository signerCertRepository) {
		this.phase1 = phase1;
		this.certManager = certManager;
		this.crlManager = crlManager;
		this.crlRepository = crlRepository;
		this.ocspRepository = ocspRepository;
		this.signerCertRepository = signerCertRepository;
	}

	void addPolicySignatureExceptionListener(PolicySignatureExceptionListener listener) {
		this.listeners.add(listener);
	}

	void setTimestampHashAlg(String timestampHashAlg) {
		this.timestampHashAlg = timestampHashAlg;
	}

	void setBypassOCSPIfPossible(boolean bypassOCSPIfPossible) {
		this.bypassOCSPIfPossible = bypassOCSPIfPossible;
	}

	boolean isBypassOCSPIfPossible() {
		return this.bypassOCSPIfPossible;
	}

	/**
	 * Whether a listener accepts to go on despite the failure.
	 */
	private boolean accepted(Exception failure) {
		for (int i = 0; i < this.listeners.size(); i++) {
			if (this.listeners.get(i).checkException(failure)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Checks the revocation status of the signer's certificate (endCertRevReq of the first
	 * requirements) and of its CAs (caCerts of the second) as the policy asks: by CRL, by OCSP,
	 * both, either, or not at all. A self-signed root is not checked. A failure that no listener
	 * accepts is thrown.
	 * @param issuers the signer's CAs, its issuer first
	 * @return the status of each certificate checked, the signer's first
	 */
	List<CertificateStatus> checkRevocationStatus(CertRevReq signerRequirements, CertRevReq caRequirements, X509CertificateImpl signer, X509CertificateImpl[] issuers, Date date, SigningTimeSource source) throws NotCompleteCertificateChainException, PolicyBaseSigningException {
		List<CertificateStatus> statuses = new ArrayList<CertificateStatus>();
		X509CertificateImpl[] chain = new X509CertificateImpl[issuers.length + 1];
		chain[0] = signer;
		System.arraycopy(issuers, 0, chain, 1, issuers.length);
		for (int i = 0; i < chain.length; i++) {
			if (i == chain.length - 1 && chain[i].isSelfSign()) {
				break;
			}
			X509CertificateImpl issuer = i + 1 < chain.length ? chain[i + 1] : this.phase1.trustPoints.getLastTrustCert();
			if (issuer == null) {
				throw new NotCompleteCertificateChainException("The issuer of " + chain[i].getSubjectDN() + " is missing, so its revocation status cannot be checked");
			}
			RevReq requirement;
			if (i == 0) {
				requirement = signerRequirements != null ? signerRequirements.getEndCertRevReq() : null;
			} else {
				requirement = caRequirements != null ? caRequirements.getCaCerts() : null;
			}
			long check = requirement != null ? requirement.getEnuRevReq().getValue().longValue() : NO_CHECK;
			statuses.add(checkRevocation(chain[i], issuer, check, date, source));
		}
		return statuses;
	}

	/**
	 * Checks one certificate with the SDK's revocation verifier: OCSP (the responders of the
	 * certificate's authority information access) and CRLs (through the CRL manager), as the check
	 * asks. Every failure recorded, and revocation information the policy requires but that was not
	 * found, is thrown unless a listener accepts it.
	 */
	private CertificateStatus checkRevocation(X509CertificateImpl cert, X509CertificateImpl issuer, long check, Date date, SigningTimeSource source) throws PolicyBaseSigningException {
		CertificateStatus status = new CertificateStatus();
		status.setCertificate(cert);
		status.setIssuer(issuer);
		status.setBaseDate(date);
		status.setBaseDateSource(source);
		if (check == NO_CHECK) {
			return status;
		}
		CertificatePath path = this.certManager != null ? this.certManager.getCertificatePath() : null;
		boolean ocsp = check == OCSP_CHECK || check == BOTH_CHECK || (check != CLR_CHECK && !this.bypassOCSPIfPossible);
		new RevocationStateVerifier(this.crlManager, path, ocsp).verify(status);
		if (check == BOTH_CHECK && !status.hasCRLInfo()) {
			new RevocationStateVerifier(this.crlManager, path, false).verify(status);
		}
		CertificateVerifierException[] failures = status.getExceptionList();
		for (int i = 0; i < failures.length; i++) {
			if (!accepted(failures[i])) {
				throw new PolicyBaseSigningException("The revocation check of " + cert.getSubjectDN() + " failed: " + failures[i].getMessage(), failures[i]);
			}
		}
		boolean crl = status.hasCRLInfo();
		boolean found = status.getBasicOCSPResponse() != null;
		boolean complete;
		if (check == CLR_CHECK) {
			complete = crl;
		} else if (check == OCSP_CHECK) {
			complete = found;
		} else if (check == BOTH_CHECK) {
			complete = crl && found;
		} else {
			complete = crl || found;
		}
		if (!complete) {
			PolicyBaseSigningException missing = new PolicyBaseSigningException("The revocation information that the signature policy requires for " + cert.getSubjectDN() + " was not found");
			if (!accepted(missing)) {
				throw missing;
			}
		}
		return status;
	}

	/**
	 * Adds the unsigned attributes that the policy mandates to a signed signer information: the
	 * signature time-stamp, the certificate values, the complete certificate and revocation
	 * references, and the revocation values, the last three from the chain and the CRLs and OCSP
	 * responses that the revocation check found, then the certCRLTimestamp over those references.
	 * Before that it checks the attachment mode, the signing time (a future one only if a listener
	 * accepts it) against the policy's signing period, and the revocation status of the chain,
	 * whose CRLs, OCSP responses and certificates go to the repositories. Any other mandated
	 * unsigned attribute must already be there.
	 * @param chain the signer's chain, signer first
	 * @param messageContent the content when the message does not carry it, else null
	 * @return the revocation status of each certificate checked
	 */
	List<CertificateStatus> addMandatoryUnsignedAttributes(CMSSignerInformation signerInfo, X509CertificateImpl[] chain, CMSSignedMessage message, ByteSource messageContent) throws PolicyBaseSigningException {
		if (chain == null) {
			throw new PolicyBaseSigningException("The signer's certificate chain is not set");
		}
		if (signerInfo.getSignatureValue() == null) {
			throw new PolicyBaseSigningException("The signer information is not signed yet");
		}
		if (!message.hasSignerInformation(signerInfo)) {
			throw new PolicyBaseSigningException("The signer information is not one of the message's");
		}
		if (!this.phase1.checkAttachementMode(messageContent == null)) {
			throw new PolicyBaseSigningException("The signature policy does not allow the content " + (messageContent == null ? "in" : "outside") + " the message");
		}
		Date now = new Date();
		Date signingTime = readSigningTime(signerInfo);
		if (signingTime != null && signingTime.after(now) && !acceptsFutureSigningTime(signingTime, now)) {
			throw new PolicyBaseSigningException("The signing time " + signingTime + " is in the future");
		}
		checkSigningPeriod(signingTime != null ? signingTime : now);

		X509CertificateImpl[] issuers = new X509CertificateImpl[chain.length - 1];
		System.arraycopy(chain, 1, issuers, 0, issuers.length);
		List<CertificateStatus> statuses = checkRevocationStatus(this.phase1.revocationRequirements, this.phase1.revocationRequirements, chain[0], issuers, now, SigningTimeSource.LOCAL_TIME);
		storeReferences(chain, statuses);

		CMSAttrs mandated = this.phase1.getSignerRules() != null ? this.phase1.getSignerRules().getMandatedUnsignedAttr() : null;
		boolean certCrlTimestamp = false;
		for (int i = 0; mandated != null && i < mandated.size(); i++) {
			ASN1ObjectIdentifier type = mandated.get(i);
			if (type.equals(ETSIConstants.ID_AA_SIGNATURETIMESTAMPTOKEN)) {
				TSPToken token = requestTimeStamp(new ByteArrayInputStream(signerInfo.getSignatureValue()), getTimestampHashAlg());
				checkTimestampDelay(signingTime, token.getTokenInfo().getGenTime());
				this.phase1.addUnsignedAttribute(signerInfo, new ETSISignatureTimeStampTokenAttribute(token));
			} else if (type.equals(ETSIConstants.ID_AA_ETS_CERTVALUES)) {
				addUnsignedAttribute(signerInfo, type, certificateValues(chain));
			} else if (type.equals(ETSIConstants.ID_AA_ETS_CERTIFICATEREFS)) {
				addUnsignedAttribute(signerInfo, type, completeCertificateRefs(chain, signerInfo.getDigestAlgorithm()));
			} else if (type.equals(ETSIConstants.ID_AA_ETS_REVOCATIONREFS)) {
				addUnsignedAttribute(signerInfo, type, completeRevocationRefs(chain.length, statuses, signerInfo.getDigestAlgorithm()));
			} else if (type.equals(ETSIConstants.ID_AA_ETS_REVOCATIONVALUES)) {
				addUnsignedAttribute(signerInfo, type, revocationValues(statuses));
			} else if (type.equals(ETSIConstants.ID_AA_ETS_CERTCRLTIMESTAMP)) {
				certCrlTimestamp = true;
			} else if (!hasUnsignedAttribute(signerInfo, type)) {
				throw new PolicyBaseSigningException("The unsigned attribute " + type + " that the signature policy mandates is missing");
			}
		}
		if (certCrlTimestamp) {
			TSPToken token = requestTimeStamp(new ByteArrayInputStream(certCrlReferences(signerInfo)), getTimestampHashAlg());
			this.phase1.addUnsignedAttribute(signerInfo, new CertCrlTimeStampAttribute(token));
		}
		return statuses;
	}

	private String getTimestampHashAlg() {
		return this.timestampHashAlg != null ? this.timestampHashAlg : this.phase1.getDigestAlgorithm();
	}

	private boolean acceptsFutureSigningTime(Date signingTime, Date now) throws PolicyBaseSigningException {
		for (int i = 0; i < this.listeners.size(); i++) {
			if (this.listeners.get(i).useSigningTimeInFuture(signingTime, now)) {
				return true;
			}
		}
		return false;
	}

	private static Date readSigningTime(CMSSignerInformation signerInfo) throws PolicyBaseSigningException {
		Attribute attribute = signerInfo.getSignedAttribute(new ASN1ObjectIdentifier(SigningTimeAttribute.OID));
		if (attribute == null) {
			return null;
		}
		SigningTimeAttribute.register();
		try {
			return ((SigningTimeAttribute) X509Attribute.getInstance(attribute)).getSigningTime();
		} catch (DecodingException e) {
			throw new PolicyBaseSigningException("Cannot read the signing time", e);
		}
	}

	private void checkSigningPeriod(Date signingTime) throws PolicyBaseSigningException {
		SigningPeriod period = this.phase1.getSignPolicy().getSignaturePolicy().getSignPolicyInfo().getSignatureValidationPolicy().getSigningPeriod();
		if (signingTime.before(period.getNotBefore().getTime()) || (period.getNotAfter() != null && signingTime.after(period.getNotAfter().getTime()))) {
			throw new PolicyBaseSigningException("The signing time " + signingTime + " is outside the signing period of the signature policy");
		}
	}

	/**
	 * The signature time-stamp may come no later than the policy's signatureTimestampDelay after the
	 * signing time.
	 */
	private void checkTimestampDelay(Date signingTime, Date timestampTime) throws PolicyBaseSigningException {
		TimestampTrustCondition condition = this.phase1.getTimestampTrustCondition();
		DeltaTime delay = condition != null ? condition.getSignatureTimestampDelay() : null;
		if (delay == null || signingTime == null) {
			return;
		}
		long seconds = ((delay.getDeltaDays().getValue().longValue() * 24 + delay.getDeltaHours().getValue().longValue()) * 60 + delay.getDeltaMinutes().getValue().longValue()) * 60 + delay.getDeltaSeconds().getValue().longValue();
		if (timestampTime.getTime() - signingTime.getTime() > seconds * 1000) {
			throw new PolicyBaseSigningException("The signature time-stamp " + timestampTime + " is later than the signature policy allows after the signing time " + signingTime);
		}
	}

	private static boolean hasUnsignedAttribute(CMSSignerInformation signerInfo, ASN1ObjectIdentifier type) {
		for (int i = 0; i < signerInfo.getUnsignedAttributes().size(); i++) {
			if (type.equals(signerInfo.getUnsignedAttributes().get(i).getType())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * What a certCRLTimestamp covers (TS 101 733, 6.3.6, CAdES-X Type 2): the complete certificate
	 * references and the complete revocation references attributes, in that order, each without
	 * its own type and length encoding, so its attrType and attrValues.
	 */
	private static byte[] certCrlReferences(CMSSignerInformation signerInfo) throws PolicyBaseSigningException {
		ASN1ObjectIdentifier[] types = { ETSIConstants.ID_AA_ETS_CERTIFICATEREFS, ETSIConstants.ID_AA_ETS_REVOCATIONREFS };
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		for (int i = 0; i < types.length; i++) {
			Attribute attribute = null;
			for (int j = 0; attribute == null && j < signerInfo.getUnsignedAttributes().size(); j++) {
				if (types[i].equals(signerInfo.getUnsignedAttributes().get(j).getType())) {
					attribute = signerInfo.getUnsignedAttributes().get(j);
				}
			}
			if (attribute == null) {
				throw new PolicyBaseSigningException("The certCRLTimestamp covers the unsigned attribute " + types[i] + ", which is missing");
			}
			try {
				data.write(attribute.getType().getBytes());
				data.write(attribute.getValues().getBytes());
			} catch (Exception e) {
				throw new PolicyBaseSigningException("Cannot encode the unsigned attribute " + types[i], e);
			}
		}
		return data.toByteArray();
	}

	private static void addUnsignedAttribute(CMSSignerInformation signerInfo, ASN1ObjectIdentifier type, ASN1Object value) throws PolicyBaseSigningException {
		try {
			signerInfo.getUnsignedAttributes().add(new Attribute().setType(type).setValues(new Values().add(value)));
		} catch (EncodingException e) {
			throw new PolicyBaseSigningException("Cannot encode the unsigned attribute " + type, e);
		}
	}

	private static CertificateValues certificateValues(X509CertificateImpl[] chain) throws PolicyBaseSigningException {
		CertificateValues values = new CertificateValues();
		try {
			for (int i = 0; i < chain.length; i++) {
				Certificate certificate = new Certificate();
				certificate.decode(chain[i].getEncoded());
				values.add(certificate);
			}
		} catch (Exception e) {
			throw new PolicyBaseSigningException("Cannot encode the certificate values", e);
		}
		return values;
	}

	/**
	 * References to the certificates of the chain but the signer's (RFC 5126, 6.2.1), by their
	 * digest, issuer and serial number.
	 */
	private static CompleteCertificateRefs completeCertificateRefs(X509CertificateImpl[] chain, String digestAlgorithm) throws PolicyBaseSigningException {
		CompleteCertificateRefs refs = new CompleteCertificateRefs();
		try {
			for (int i = 1; i < chain.length; i++) {
				refs.add(new ETSIOtherCertID(chain[i], digestAlgorithm, true).getOtherCertID());
			}
		} catch (Exception e) {
			throw new PolicyBaseSigningException("Cannot make the complete certificate references", e);
		}
		return refs;
	}

	/**
	 * One CrlOcspRef for each certificate of the chain, the signer's first (RFC 5126, 6.2.2): the
	 * CRLs found for it by their digest, its OCSP response by responder, time and digest. A
	 * certificate whose revocation was not checked (the self-signed root) gets an empty one.
	 * @param statuses the revocation status of the first certificates of the chain, in its order
	 */
	private static CompleteRevocationRefs completeRevocationRefs(int chainLength, List<CertificateStatus> statuses, String digestAlgorithm) throws PolicyBaseSigningException {
		CompleteRevocationRefs refs = new CompleteRevocationRefs();
		try {
			for (int i = 0; i < chainLength; i++) {
				CrlOcspRef ref = new CrlOcspRef();
				CertificateStatus status = i < statuses.size() ? statuses.get(i) : null;
				X509CRLImpl[] crls = status != null ? status.getCrlInfo() : new X509CRLImpl[0];
				if (crls.length > 0) {
					Crls ids = new Crls();
					for (int j = 0; j < crls.length; j++) {
						ids.add(new CrlValidatedID().setCrlHash(otherHash(crls[j].getEncoded(), digestAlgorithm)));
					}
					ref.setCrlids(new CRLListID().setCrls(ids));
				}
				if (status != null && status.getBasicOCSPResponse() != null) {
					ETSIOCSPListID ids = new ETSIOCSPListID();
					ids.addOCSPResponseID(new ETSIOCSPResponseID(status.getBasicOCSPResponse(), digestAlgorithm));
					ref.setOcspids(ids.getOcspListID());
				}
				refs.add(ref);
			}
		} catch (Exception e) {
			throw new PolicyBaseSigningException("Cannot make the complete revocation references", e);
		}
		return refs;
	}

	/**
	 * The digest of an encoding, with its algorithm's identifier.
	 */
	private static OtherHash otherHash(byte[] encoded, String digestAlgorithm) throws NoSuchAlgorithmException {
		AlgorithmIdentifier algorithm = new AlgorithmIdentifier();
		algorithm.setAlgorithm(AlgorithmMap.getInstance().getAlgorithmOid(digestAlgorithm));
		OtherHashAlgAndValue value = new OtherHashAlgAndValue();
		value.setHashAlgorithm(algorithm);
		value.setHashValue(MessageDigest.getInstance(digestAlgorithm).digest(encoded));
		return new OtherHash().setOtherHash(value);
	}

	/**
	 * The CRLs and OCSP responses that the revocation check found (RFC 5126, 6.3.4); a kind of
	 * which none was found is left out.
	 */
	private static RevocationValues revocationValues(List<CertificateStatus> statuses) throws PolicyBaseSigningException {
		CrlVals crlVals = new CrlVals();
		OcspVals ocspVals = new OcspVals();
		try {
			for (int i = 0; i < statuses.size(); i++) {
				X509CRLImpl[] crls = statuses.get(i).getCrlInfo();
				for (int j = 0; j < crls.length; j++) {
					CertificateList crl = new CertificateList();
					crl.decode(crls[j].getEncoded());
					crlVals.add(crl);
				}
				BasicOCSPResponse response = statuses.get(i).getBasicOCSPResponse();
				if (response != null) {
					ocspVals.add(response.getASN1BasicResponse());
				}
			}
		} catch (Exception e) {
			throw new PolicyBaseSigningException("Cannot make the revocation values", e);
		}
		return new RevocationValues().setCrlVals(crlVals.size() > 0 ? crlVals : null).setOcspVals(ocspVals.size() > 0 ? ocspVals : null);
	}

	/**
	 * Hands the chain and the revocation information found to the repositories that are set.
	 */
	private void storeReferences(X509CertificateImpl[] chain, List<CertificateStatus> statuses) throws PolicyBaseSigningException {
		try {
			for (int i = 0; this.signerCertRepository != null && i < chain.length; i++) {
				this.signerCertRepository.addCertificate(chain[i]);
			}
			for (int i = 0; i < statuses.size(); i++) {
				CertificateStatus status = statuses.get(i);
				X509CRLImpl[] crls = status.getCrlInfo();
				for (int j = 0; this.crlRepository != null && crls != null && j < crls.length; j++) {
					this.crlRepository.addCRL(crls[j]);
				}
				BasicOCSPResponse response = status.getBasicOCSPResponse();
				if (this.ocspRepository != null && response != null) {
					this.ocspRepository.addOCSPResponse(response);
				}
			}
		} catch (Exception e) {
			throw new PolicyBaseSigningException("Cannot keep the references of the signature", e);
		}
	}

	/**
	 * Configures a time-stamp authority.
	 * @param tspRequestorName the location (http or https URL) of the authority
	 * @param policyPrecedence authorities with a lower value are asked first
	 * @param tspConnectionId identifies the configuration; a later one with the same id replaces it
	 * @param authenticationCerts the authority's chain, its own certificate first, that checks its
	 *        tokens; checked against the policy's time-stamp trust condition
	 */
	void addTSAConfiguration(String tspRequestorName, int policyPrecedence, Integer tspConnectionId, X509CertificateImpl[] authenticationCerts) throws TransportValidatorException, NotCompleteCertificateChainException, InvalidCertificateChainException, UnsuportedAlgorithmException {
		URL location;
		try {
			location = new URL(tspRequestorName);
		} catch (MalformedURLException e) {
			throw new TransportValidatorException("The time-stamp authority " + tspRequestorName + " is not a URL", e);
		}
		if (!"http".equalsIgnoreCase(location.getProtocol()) && !"https".equalsIgnoreCase(location.getProtocol())) {
			throw new TransportValidatorException("The time-stamp authority " + tspRequestorName + " is not reached over HTTP");
		}
		if (authenticationCerts != null && authenticationCerts.length > 0) {
			try {
				if (!TSPToken.checkExtendedKeyUsage(authenticationCerts[0])) {
					throw new TransportValidatorException("The certificate of " + tspRequestorName + " is not a time-stamping certificate");
				}
			} catch (TSPDecodingException e) {
				throw new TransportValidatorException("The certificate of " + tspRequestorName + " cannot be read", e);
			}
			TimestampTrustCondition condition = this.phase1.getTimestampTrustCondition();
			AlgorithmConstraintSet set = this.phase1.getAlgorithmConstraintSet();
			this.phase1.checkTrustedChain(authenticationCerts, new SigningProcessPhase1.TrustPoints(condition != null ? condition.getTtsCertificateTrustTrees() : null), set != null ? set.getTsaCertAlgorithmConstraints() : null, set != null ? set.getCaCertAlgorithmConstraints() : null);
		}
		TSAConfiguration configuration = new TSAConfiguration(location, policyPrecedence, tspConnectionId, authenticationCerts);
		for (int i = this.tsaConfigurations.size() - 1; i >= 0 && tspConnectionId != null; i--) {
			if (tspConnectionId.equals(this.tsaConfigurations.get(i).connectionId)) {
				this.tsaConfigurations.remove(i);
			}
		}
		int index = 0;
		while (index < this.tsaConfigurations.size() && this.tsaConfigurations.get(index).precedence <= policyPrecedence) {
			index++;
		}
		this.tsaConfigurations.add(index, configuration);
	}

	/**
	 * Configures a time-stamp authority given as a TSAServer, as the URL form does; it has no
	 * connection id, so it replaces no earlier configuration.
	 */
	void addTSAConfiguration(TSAServer tspServer) throws TransportValidatorException, NotCompleteCertificateChainException, InvalidCertificateChainException, UnsuportedAlgorithmException {
		addTSAConfiguration(tspServer.getLocation(), tspServer.getPrecedence(), null, tspServer.getCertificates());
	}

	/**
	 * Asks for a time-stamp of a message's content and makes the content time-stamp attribute.
	 * @param alg the digest of the request
	 */
	ContentTimeStampAttribute createContentTimeStamp(CMSRawMessage message, String alg) throws NoSuchAlgorithmException, PolicyBaseSigningException {
		MessageDigest.getInstance(alg);
		return new ContentTimeStampAttribute(requestTimeStamp(new ByteArrayInputStream(message.getContent()), alg));
	}

	/**
	 * Asks the configured authorities, in order of precedence, for a token over the data, and
	 * returns the first that matches the request and is signed by the authority's certificate.
	 */
	private TSPToken requestTimeStamp(InputStream data, String hashAlg) throws PolicyBaseSigningException {
		if (this.tsaConfigurations.isEmpty()) {
			throw new PolicyBaseSigningException("No time-stamp authority is configured");
		}
		TSPRequest request;
		try {
			TSPMessageImprint imprint = new TSPMessageImprint(data, hashAlg);
			TimeStampReq timeStampReq = new TimeStampReq();
			timeStampReq.setVersion(1);
			timeStampReq.setMessageImprint(imprint.getASN1MessageImprint());
			timeStampReq.setNonce(new ASN1Integer(new BigInteger(64, new SecureRandom())));
			timeStampReq.setCertReq(true);
			request = new TSPRequest(timeStampReq.getBytes());
		} catch (Exception e) {
			throw new PolicyBaseSigningException("Cannot make the time-stamp request", e);
		}
		Exception last = null;
		for (int i = 0; i < this.tsaConfigurations.size(); i++) {
			TSAConfiguration tsa = this.tsaConfigurations.get(i);
			try {
				TimeStampResp response = new TimeStampResp();
				response.decode(tsa.query(request.getEncoded()));
				int status = response.getStatus().getStatus().getValue().intValue();
				if ((status != 0 && status != 1) || response.getTimeStampToken() == null) {
					throw new PolicyBaseSigningException("The time-stamp authority " + tsa.location + " refused the request with status " + status);
				}
				TSPToken token = new TSPToken(response.getTimeStampToken());
				if (!token.getTokenInfo().getMessageImprint().equals(request.getMessageImprint()) || !request.getNonce().equals(token.getTokenInfo().getNonce())) {
					throw new PolicyBaseSigningException("The token of " + tsa.location + " does not answer the request");
				}
				if (tsa.certificates != null && tsa.certificates.length > 0) {
					token.getSignedMessage().verifySignature(tsa.certificates[0]);
				}
				return token;
			} catch (Exception e) {
				last = e;
			}
		}
		throw new PolicyBaseSigningException("No time-stamp authority gave a valid token", last);
	}

	/**
	 * A time-stamp authority reached over HTTP (RFC 3161, 3.4).
	 */
	private static class TSAConfiguration {

		private URL location;
		private int precedence;
		private Integer connectionId;
		private X509CertificateImpl[] certificates;

		TSAConfiguration(URL location, int precedence, Integer connectionId, X509CertificateImpl[] certificates) {
			this.location = location;
			this.precedence = precedence;
			this.connectionId = connectionId;
			this.certificates = certificates;
		}

		/**
		 * Posts a request and returns the authority's response.
		 */
		byte[] query(byte[] request) throws Exception {
			HttpURLConnection connection = (HttpURLConnection) this.location.openConnection();
			try {
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-Type", "application/timestamp-query");
				OutputStream out = connection.getOutputStream();
				out.write(request);
				out.close();
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					throw new PolicyBaseSigningException("The time-stamp authority " + this.location + " answered HTTP " + connection.getResponseCode());
				}
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream response = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
					response.write(buffer, 0, n);
				}
				in.close();
				return response.toByteArray();
			} finally {
				connection.disconnect();
			}
		}
	}
}
