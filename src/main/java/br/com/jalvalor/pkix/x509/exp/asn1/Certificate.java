/*
 * Holds an X.509 certificate as three child objects and implements the ASN1Sequence hooks.
 * recalculateContentSize sums the children's sizes, encodeContent writes them in declaration
 * order, and decodeContent reads them back in that same order. Sizing and encoding both need all
 * three children, and the getters hand out the live children.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.CommomBitString;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;

/**
 * <pre>
 * Certificate ::= SEQUENCE {
 *     tbsCertificate       TBSCertificate,
 *     signatureAlgorithm   AlgorithmIdentifier,
 *     signatureValue       BIT STRING }
 * </pre>
 */
public class Certificate extends ASN1Sequence {
    private TBSCertificate tbsCertificate;

    private AlgorithmIdentifier signatureAlgorithm;

    private CommomBitString signatureValue;

    /**
     * Sizes each child first so that get_Size returns fresh values. For example, child totals of
     * 500, 15 and 257 bytes give a content size of 772.
     */
    @Override
    protected void recalculateContentSize(Encoder encoder) {
        if (tbsCertificate == null || signatureAlgorithm == null || signatureValue == null) {
            throw new RuntimeException("Certificate: all three components are mandatory");
        }
        tbsCertificate._recalculateSize(encoder);
        signatureAlgorithm._recalculateSize(encoder);
        signatureValue._recalculateSize(encoder);
        set_ContentSize(tbsCertificate.get_Size() + signatureAlgorithm.get_Size() + signatureValue.get_Size());
    }

    @Override
    protected void encodeContent(Encoder encoder) throws EncodingException {
        if (tbsCertificate == null || signatureAlgorithm == null || signatureValue == null) {
            throw new EncodingException("Certificate: all three components are mandatory");
        }
        tbsCertificate._encode(encoder);
        signatureAlgorithm._encode(encoder);
        signatureValue._encode(encoder);
    }

    /**
     * Reads the three components strictly in order, with no optional parts, so the length argument
     * is not consulted. Each call replaces the previous children with new objects.
     */
    @Override
    protected void decodeContent(Decoder decoder, int length) throws DecodingException {
        tbsCertificate = new TBSCertificate();
        tbsCertificate._decode(decoder);
        signatureAlgorithm = new AlgorithmIdentifier();
        signatureAlgorithm._decode(decoder);
        signatureValue = new CommomBitString();
        signatureValue._decode(decoder);
    }

    /**
     * Prints the TBS part and the algorithm, each indented two more spaces and skipped when null.
     */
    @Override
    public void toString(String indent, StringBuffer sb) {
        sb.append(indent + "Certificate {\n");
        if (tbsCertificate != null) {
            tbsCertificate.toString(indent + "  ", sb);
            sb.append('\n');
        }
        if (signatureAlgorithm != null) {
            signatureAlgorithm.toString(indent + "  ", sb);
            sb.append('\n');
        }
        sb.append(indent + "}");
    }

    public TBSCertificate getTbsCertificate() {
        return tbsCertificate;
    }

    public AlgorithmIdentifier getSignatureAlgorithm() {
        return signatureAlgorithm;
    }

    public CommomBitString getSignatureValue() {
        return signatureValue;
    }
}
