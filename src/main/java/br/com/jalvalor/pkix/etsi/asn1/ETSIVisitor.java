/*
 * Declares one visit overload per component type of this package, so that each component's
 * accept(ETSIVisitor) can call visitor.visit(this) and reach the overload for its own class. An
 * implementation must supply all forty-eight methods, and any of them may throw VisitorException,
 * which then propagates out of accept.
 */
package br.com.jalvalor.pkix.etsi.asn1;

import br.com.jalvalor.asn1.VisitorException;

/**
 * Overloads are chosen at compile time from the static type of the argument. Because each accept
 * passes this from inside its own class, a subclass such as ESCTimeStampToken reaches
 * visit(ESCTimeStampToken) rather than an overload for its parent.
 */
public interface ETSIVisitor {

	/**
	 * Every method returns void, so an implementation that computes something must keep the result
	 * in its own fields. The accept methods shown call visit once and do not descend into child
	 * components, so walking nested fields is the visitor's job.
	 */
	public void visit(Policies component) throws VisitorException;

	public void visit(OcspListID component) throws VisitorException;

	public void visit(CommitmentTypeIndication component) throws VisitorException;

	public void visit(OtherHashAlgAndValue component) throws VisitorException;

	public void visit(OtherRevRefType component) throws VisitorException;

	public void visit(TimestampedCertsCRLs component) throws VisitorException;

	/**
	 * Sequence-of types such as Crls, OcspResponses and OcspVals get their own overloads, separate
	 * from those for element types such as CrlValidatedID and OcspResponsesID.
	 */
	public void visit(Crls component) throws VisitorException;

	public void visit(OtherRevValType component) throws VisitorException;

	public void visit(OcspVals component) throws VisitorException;

	public void visit(RevocationValues component) throws VisitorException;

	public void visit(CertificateValues component) throws VisitorException;

	public void visit(SigPolicyId component) throws VisitorException;

	public void visit(SignatureTimeStampToken component) throws VisitorException;

	public void visit(CommitmentTypeIdentifier component) throws VisitorException;

	public void visit(SigPolicyQualifiers component) throws VisitorException;

	public void visit(ContentTimestamp component) throws VisitorException;

	public void visit(CRLListID component) throws VisitorException;

	public void visit(AttributesSigner component) throws VisitorException;

	public void visit(CrlIdentifier component) throws VisitorException;

	public void visit(OcspResponses component) throws VisitorException;

	public void visit(CrlVals component) throws VisitorException;

	public void visit(CrlValidatedID component) throws VisitorException;

	public void visit(CompleteRevocationRefs component) throws VisitorException;

	public void visit(ArchiveTimeStampToken component) throws VisitorException;

	public void visit(OtherHashValue component) throws VisitorException;

	public void visit(CrlOcspRef component) throws VisitorException;

	public void visit(ClaimedAttributes component) throws VisitorException;

	public void visit(SignerLocation component) throws VisitorException;

	public void visit(CommitmentTypeQualifier component) throws VisitorException;

	public void visit(OcspIdentifier component) throws VisitorException;

	public void visit(OtherRevVals component) throws VisitorException;

	public void visit(SignaturePolicy component) throws VisitorException;

	public void visit(SignaturePolicyImplied component) throws VisitorException;

	public void visit(AttributeCertificateRefs component) throws VisitorException;

	public void visit(CompleteCertificateRefs component) throws VisitorException;

	public void visit(OtherCertID component) throws VisitorException;

	public void visit(OcspResponsesID component) throws VisitorException;

	public void visit(AttributeRevocationRefs component) throws VisitorException;

	public void visit(SignerAttribute component) throws VisitorException;

	public void visit(CommitmentTypeQualifiers component) throws VisitorException;

	public void visit(OtherHash component) throws VisitorException;

	public void visit(SignaturePolicyId component) throws VisitorException;

	public void visit(OtherSigningCertificate component) throws VisitorException;

	public void visit(Certs component) throws VisitorException;

	public void visit(PostalAddress component) throws VisitorException;

	public void visit(ESCTimeStampToken component) throws VisitorException;

	public void visit(OtherRevRefs component) throws VisitorException;

	/**
	 * A new component class needs a new overload here and a matching accept in that class, and
	 * every existing implementation must then implement it.
	 */
	public void visit(SigPolicyHash component) throws VisitorException;

}
