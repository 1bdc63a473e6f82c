/*
 * Declares one visit overload per ASN.1 type in this package. Each type's accept method calls
 * visitor.visit(this), and Java selects the overload from the static type of this, so every class
 * reaches its own method without casts. An implementation must provide every overload, and adding
 * a type with an accept method means adding an overload here and in all implementations. Shown
 * accept methods only dispatch themselves and never descend into children, so traversal order is
 * decided inside the visit methods.
 */
package br.com.jalvalor.pkix.cmp.asn1;

import br.com.jalvalor.asn1.VisitorException;

public interface PKIXCMPVisitor {

	void visit(EncKeyPairTypesValue encKeyPairTypesValue) throws VisitorException;

	void visit(ConfirmWaitTimeValue confirmWaitTimeValue) throws VisitorException;

	void visit(Response response) throws VisitorException;

	void visit(OOBCert oobCert) throws VisitorException;

	void visit(PreferredSymmAlgValue preferredSymmAlgValue) throws VisitorException;

	void visit(RevReqContent revReqContent) throws VisitorException;

	void visit(ProtectedPart protectedPart) throws VisitorException;

	void visit(Rand rand) throws VisitorException;

	void visit(Challenge challenge) throws VisitorException;

	void visit(SuppLangTagsValue suppLangTags) throws VisitorException;

	void visit(KeyPairParamReqValue keyPairParamReq) throws VisitorException;

	void visit(PBMParameter pbmParameter) throws VisitorException;

	void visit(PKIConfirmContent pkiConfirmContent) throws VisitorException;

	/**
	 * Reached from PKIProtection.accept; the bit-string value is available through the inherited
	 * accessors.
	 */
	void visit(PKIProtection pkiProtection) throws VisitorException;

	void visit(CertStatus certStatus) throws VisitorException;

	void visit(ExtraCerts extraCerts) throws VisitorException;

	void visit(CurrentCRLValue currentCRLValue) throws VisitorException;

	void visit(RevPassphraseValue revPassphraseValue) throws VisitorException;

	void visit(CertResponse certResponse) throws VisitorException;

	/**
	 * Reached from PKIStatusInfo.accept; status, statusString and failInfo are not visited
	 * automatically.
	 */
	void visit(PKIStatusInfo pkiStatusInfo) throws VisitorException;

	void visit(Status status) throws VisitorException;

	void visit(SignKeyPairTypesValue signKeyPairTypesValue) throws VisitorException;

	void visit(ImplicitConfirmValue implitConfirmValue) throws VisitorException;

	void visit(POPODecKeyRespContent popodecKeyRespContent) throws VisitorException;

	void visit(GenRepContent genRepContent) throws VisitorException;

	void visit(KeyPairParamRepValue keyPairParamRepValue) throws VisitorException;

	void visit(UnsupportedOIDsValue unsupportedOIDsValue) throws VisitorException;

	void visit(KeyRecRepContent keyRecRepContent) throws VisitorException;

	void visit(GeneralInfo generalInfo) throws VisitorException;

	void visit(ErrorMsgContent errorMsgContent) throws VisitorException;

	void visit(CAKeyUpdateInfoValue caKeyUpdateInfoValue) throws VisitorException;

	void visit(CertOrEncCert certOrEncCert) throws VisitorException;

	void visit(NestedMessageContent nestedMessageContent) throws VisitorException;

	void visit(KeyPairHist keyPairHist) throws VisitorException;

	void visit(CMPCertificate cmpCertificate) throws VisitorException;

	void visit(InfoTypeAndValue infoTypeAndValue) throws VisitorException;

	void visit(CertRepMessage certRepMessage) throws VisitorException;

	void visit(CaPubs caPubs) throws VisitorException;

	/**
	 * Reached from PKIMessages.accept; the elements are not visited for the implementation, so it
	 * must walk them, for example through get(index).
	 */
	void visit(PKIMessages pkiMessages) throws VisitorException;

	void visit(CertConfirmContent certConfirmContent) throws VisitorException;

	void visit(RevCerts revCerts) throws VisitorException;

	void visit(PKIFreeText pkiFreeText) throws VisitorException;

	void visit(DHBMParameter dhbmParameter) throws VisitorException;

	void visit(CertifiedKeyPair certifiedKeyPair) throws VisitorException;

	void visit(RevAnnContent revAnnContent) throws VisitorException;

	void visit(CertAnnContent certAnnContent) throws VisitorException;

	void visit(PKIFailureInfo pkifailureInfo) throws VisitorException;

	void visit(PKIBody pkiBody) throws VisitorException;

	void visit(RevDetails revDetails) throws VisitorException;

	/**
	 * Reached from PKIMessage.accept; header, body, protection and extraCerts are visited only if
	 * the implementation calls their accept methods itself.
	 */
	void visit(PKIMessage pkiMessage) throws VisitorException;

	void visit(CaCerts caCerts) throws VisitorException;

	void visit(CAProtEncCertValue caProtEncCertValue) throws VisitorException;

	void visit(OOBCertHash oobCertHash) throws VisitorException;

	void visit(PKIHeader pkiHeader) throws VisitorException;

	/**
	 * Reached from POPODecKeyChallContent.accept; its Challenge elements are likewise left to the
	 * implementation.
	 */
	void visit(POPODecKeyChallContent popoDecKeyChallContent) throws VisitorException;

	void visit(CAKeyUpdAnnContent caKeyUpdAnnContent) throws VisitorException;

	void visit(Crls crls) throws VisitorException;

	/**
	 * Reached from PKIStatus.accept, including calls on the shared predefined constants.
	 */
	void visit(PKIStatus pkiStatus) throws VisitorException;

	void visit(RevRepContent revRepContent) throws VisitorException;

	void visit(GenMsgContent genMsgContent) throws VisitorException;

	void visit(CRLAnnContent crlAnnContent) throws VisitorException;

	void visit(OrigPkiMessageValue origPkiMessageValue) throws VisitorException;
}
