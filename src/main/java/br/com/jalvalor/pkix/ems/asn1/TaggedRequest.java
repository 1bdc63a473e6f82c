package br.com.jalvalor.pkix.ems.asn1;

import br.com.jalvalor.asn1.ASN1Choice;
import br.com.jalvalor.asn1.ASN1ChoiceElementInfo;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.imp.asn1.UnparsedSequence;

/**
 * CMC (RFC 5272, module with IMPLICIT TAGS) certification request, an element of ReqSequence.
 * <br/>
 * <pre>
 * TaggedRequest ::= CHOICE {
 *     tcr               [0] TaggedCertificationRequest,
 *     crm               [1] CertReqMsg,
 *     orm               [2] SEQUENCE {
 *         bodyPartID            BodyPartID,
 *         requestMessageType    OBJECT IDENTIFIER,
 *         requestMessageValue   ANY DEFINED BY requestMessageType
 *     }
 * }
 * </pre>
 * The crm (CRMF) and orm alternatives are kept as the content octets of their SEQUENCE.
 */
public class TaggedRequest extends ASN1Choice {

    public static final int TCR_INDEX = 0;

    public static final int CRM_INDEX = 1;

    public static final int ORM_INDEX = 2;

    public static final ASN1ChoiceElementInfo[] _info;

    /**
     * Shared by every instance; the static block below fills it once.
     */
    private static TagMap tagMap = new TagMap();

    static {
        _info = new ASN1ChoiceElementInfo[3];
        for (int i = 0; i < _info.length; i++) {
            _info[i] = new ASN1ChoiceElementInfo(false, new Tag(Tag.CONTEXT_SPECIFIC_CLASS, i));
        }
        new TaggedCertificationRequest().fillTagMap(tagMap, false, _info[TCR_INDEX].getTag(), TCR_INDEX);
        new UnparsedSequence().fillTagMap(tagMap, false, _info[CRM_INDEX].getTag(), CRM_INDEX);
        new UnparsedSequence().fillTagMap(tagMap, false, _info[ORM_INDEX].getTag(), ORM_INDEX);
    }

    public TaggedRequest() {
        super(tagMap, _info);
    }

    public void accept(EnrollmentMessageSyntaxVisitor visitor) throws VisitorException {
        visitor.visit(this);
    }
}
