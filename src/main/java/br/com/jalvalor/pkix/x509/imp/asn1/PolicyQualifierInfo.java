/*
 * Encodes and decodes PolicyQualifierInfo, keeping the qualifier as an ASN1Any because its type
 * depends on policyQualifierId. X509PolicyQualifierInfo fills it through the setters before
 * encoding, and after decoding reads the identifier to pick the subclass that interprets the
 * qualifier. The setters and getters are the only way the fields are set or read from outside.
 */
package br.com.jalvalor.pkix.x509.imp.asn1;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;

/**
 * <pre>
 * PolicyQualifierInfo ::= SEQUENCE {
 *     policyQualifierId  PolicyQualifierId,
 *     qualifier          ANY DEFINED BY policyQualifierId }
 * </pre>
 */
public class PolicyQualifierInfo extends ASN1Sequence {
    private ASN1ObjectIdentifier policyQualifierId;

    private ASN1Any qualifier;

    @Override
    protected void recalculateContentSize(Encoder encoder) {
        // Both fields are mandatory; after only one setter, sizing fails here with a
        // RuntimeException.
        if (policyQualifierId == null || qualifier == null) {
            throw new RuntimeException("PolicyQualifierInfo: policyQualifierId and qualifier are mandatory");
        }
        policyQualifierId._recalculateSize(encoder);
        // Unlike OtherName's value, the qualifier carries no context tag, so its own tag is
        // written as is.
        qualifier._recalculateSize(encoder);
        set_ContentSize(policyQualifierId.get_Size() + qualifier.get_Size());
    }

    @Override
    protected void encodeContent(Encoder encoder) throws EncodingException {
        if (policyQualifierId == null || qualifier == null) {
            throw new EncodingException("PolicyQualifierInfo: policyQualifierId and qualifier are mandatory");
        }
        policyQualifierId._encode(encoder);
        qualifier._encode(encoder);
    }

    @Override
    protected void decodeContent(Decoder decoder, int length) throws DecodingException {
        policyQualifierId = new ASN1ObjectIdentifier();
        policyQualifierId._decode(decoder);
        qualifier = new ASN1Any();
        // Reads whatever element follows the identifier, whatever its tag.
        qualifier._decode(decoder);
    }

    @Override
    public void toString(String indent, StringBuffer sb) {
        sb.append(indent + "PolicyQualifierInfo { policyQualifierId = " + policyQualifierId + ", qualifier = ");
        if (qualifier != null) {
            qualifier.toString(indent + "  ", sb);
        }
        sb.append(" }");
    }

    /**
     * The setters return this for chaining and accept null; a missing field is reported only when
     * sizing or encoding.
     */
    public PolicyQualifierInfo setPolicyQualifierId(ASN1ObjectIdentifier value) {
        policyQualifierId = value;
        return this;
    }

    public ASN1ObjectIdentifier getPolicyQualifierId() {
        return policyQualifierId;
    }

    public PolicyQualifierInfo setQualifier(ASN1Any value) {
        qualifier = value;
        return this;
    }

    public ASN1Any getQualifier() {
        // Null until decoded or set.
        return qualifier;
    }
}
