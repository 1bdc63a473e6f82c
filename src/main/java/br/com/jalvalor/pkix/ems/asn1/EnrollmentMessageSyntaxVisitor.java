/*
 * Declares one visit callback for each enrollment-message ASN.1 type in this package, 31 in all,
 * for double dispatch. Each type's accept method calls visitor.visit(this), and Java picks the
 * overload from the static type of this, so each class reaches its own method. An implementation
 * must provide every overload. Any of them may throw VisitorException, which the shown accept
 * methods pass back to their caller without catching it.
 */
package br.com.jalvalor.pkix.ems.asn1;

import br.com.jalvalor.asn1.VisitorException;

public interface EnrollmentMessageSyntaxVisitor {
    /**
     * A type whose accept calls visitor.visit(this) needs an overload here matching its class or a
     * supertype, or that call will not compile.
     */
    public void visit(BodyPartID value) throws VisitorException;

    public void visit(OtherMsg value) throws VisitorException;

    public void visit(ResponseBody value) throws VisitorException;

    public void visit(OtherMsgSequence value) throws VisitorException;

    public void visit(NoSignatureValue value) throws VisitorException;

    public void visit(CertReferences value) throws VisitorException;

    public void visit(TaggedContentInfo value) throws VisitorException;

    public void visit(CMCStatusInfo value) throws VisitorException;

    public void visit(GetCRL value) throws VisitorException;

    public void visit(TaggedAttribute value) throws VisitorException;

    public void visit(BodyList value) throws VisitorException;

    public void visit(ControlSequence value) throws VisitorException;

    public void visit(CmsSequence value) throws VisitorException;

    public void visit(TaggedRequest value) throws VisitorException;

    public void visit(RevRequest value) throws VisitorException;

    public void visit(AttrValues value) throws VisitorException;

    public void visit(TaggedCertificationRequest value) throws VisitorException;

    public void visit(DecryptedPOP value) throws VisitorException;

    public void visit(AddExtensions value) throws VisitorException;

    public void visit(EncryptedPOP value) throws VisitorException;

    public void visit(CMCFailInfo value) throws VisitorException;

    public void visit(LraPopWitness value) throws VisitorException;

    public void visit(CMCStatus value) throws VisitorException;

    public void visit(ReqSequence value) throws VisitorException;

    public void visit(BodyIds value) throws VisitorException;

    public void visit(PKIData value) throws VisitorException;

    public void visit(OtherInfo value) throws VisitorException;

    public void visit(GetCert value) throws VisitorException;

    public void visit(ExtensionReq value) throws VisitorException;

    public void visit(PendInfo value) throws VisitorException;

    public void visit(CMCCertId value) throws VisitorException;
}
