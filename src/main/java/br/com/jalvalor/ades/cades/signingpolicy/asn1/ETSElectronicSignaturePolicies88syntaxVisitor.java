/*
 * Declares one visit overload for each ASN.1 type of the signing policy syntax. Each type's accept
 * calls visitor.visit(this), and Java picks the overload from the compile-time type of this,
 * giving double dispatch without casts. A type added to the syntax needs a new overload here, and
 * every non-abstract implementation must then supply it.
 */
package br.com.jalvalor.ades.cades.signingpolicy.asn1;

import br.com.jalvalor.asn1.VisitorException;

public interface ETSElectronicSignaturePolicies88syntaxVisitor {
	
	/**
	 * Any overload may throw VisitorException, and the accept methods shown pass it on to their
	 * callers.
	 */
	void visit(final AlgAndLength obj) throws VisitorException;
	
	void visit(final AttributeTypeConstraints obj) throws VisitorException;
	
	/**
	 * MandatedUnsignedAttr extends CMSAttrs but overrides accept, so visitors reach it through
	 * this overload rather than visit(CMSAttrs).
	 */
	void visit(final MandatedUnsignedAttr obj) throws VisitorException;
	
	void visit(final CommitmentRule obj) throws VisitorException;
	
	void visit(final CommitmentRules obj) throws VisitorException;
	
	void visit(final PathLenConstraint obj) throws VisitorException;
	
	void visit(final TimestampTrustCondition obj) throws VisitorException;
	
	void visit(final SigningPeriod obj) throws VisitorException;
	
	void visit(final CertRefReq obj) throws VisitorException;
	
	void visit(final SignPolExtn obj) throws VisitorException;
	
	void visit(final AttributeConstraints obj) throws VisitorException;
	
	void visit(final AttributeValueConstraints obj) throws VisitorException;
	
	void visit(final CertInfoReq obj) throws VisitorException;
	
	void visit(final SignatureValidationPolicy obj) throws VisitorException;
	
	void visit(final SignPolicyHash obj) throws VisitorException;
	
	void visit(final SignerAndVerifierRules obj) throws VisitorException;
	
	void visit(final CommonRules obj) throws VisitorException;
	
	void visit(final AlgorithmConstraintSet obj) throws VisitorException;
	
	void visit(final CommitmentType obj) throws VisitorException;
	
	void visit(final VerifierRules obj) throws VisitorException;
	
	void visit(final AcceptablePolicySet obj) throws VisitorException;
	
	void visit(final AlgorithmConstraints obj) throws VisitorException;
	
	void visit(final SignerRules obj) throws VisitorException;
	
	void visit(final EnuRevReq obj) throws VisitorException;
	
	void visit(final SelectedCommitmentTypes obj) throws VisitorException;
	
	void visit(final SignPolicyId obj) throws VisitorException;
	
	void visit(final CMSAttrs obj) throws VisitorException;
	
	void visit(final HowCertAttribute obj) throws VisitorException;
	
	void visit(final CommitmentsType obj) throws VisitorException;
	
	void visit(final CertRevReq obj) throws VisitorException;
	
	void visit(final CertPolicyId obj) throws VisitorException;
	
	void visit(final SignPolicyInfo obj) throws VisitorException;
	
	void visit(final SigningCertTrustCondition obj) throws VisitorException;
	
	void visit(final CertificateTrustPoint obj) throws VisitorException;
	
	void visit(final AttrsOID obj) throws VisitorException;
	
	void visit(final RevReq obj) throws VisitorException;
	
	void visit(final CertificateTrustTrees obj) throws VisitorException;
	
	/**
	 * Called from DeltaTime.accept.
	 */
	void visit(final DeltaTime obj) throws VisitorException;
	
	void visit(final SignaturePolicy obj) throws VisitorException;
	
	void visit(final AttributeTrustCondition obj) throws VisitorException;
	
	void visit(final SignPolExtensions obj) throws VisitorException;
	
}
