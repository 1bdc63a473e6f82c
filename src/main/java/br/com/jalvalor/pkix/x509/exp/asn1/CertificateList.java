/*
 * Holds a certificate revocation list as its TBSCertList, signature algorithm and signature bits,
 * and implements the ASN1Sequence hooks. Sizing sums the three children, encoding writes them in
 * order, and decoding rebuilds them in that same order. Sizing throws RuntimeException and
 * encoding throws EncodingException when any child is null.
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
 * CertificateList ::= SEQUENCE {
 *     tbsCertList          TBSCertList,
 *     signatureAlgorithm   AlgorithmIdentifier,
 *     signatureValue       BIT STRING }
 * </pre>
 */
public class CertificateList extends ASN1Sequence {
    private TBSCertList tbsCertList;

    private AlgorithmIdentifier signatureAlgorithm;

    private CommomBitString signatureValue;

    /**
     * Sizes the children before reading get_Size. The content size is their sum, for example 1200
     * + 15 + 257 = 1472.
     */
    @Override
    protected void recalculateContentSize(Encoder encoder) {
        if (tbsCertList == null || signatureAlgorithm == null || signatureValue == null) {
            throw new RuntimeException("CertificateList: all three components are mandatory");
        }
        tbsCertList._recalculateSize(encoder);
        signatureAlgorithm._recalculateSize(encoder);
        signatureValue._recalculateSize(encoder);
        set_ContentSize(tbsCertList.get_Size() + signatureAlgorithm.get_Size() + signatureValue.get_Size());
    }

    @Override
    protected void encodeContent(Encoder encoder) throws EncodingException {
        if (tbsCertList == null || signatureAlgorithm == null || signatureValue == null) {
            throw new EncodingException("CertificateList: all three components are mandatory");
        }
        tbsCertList._encode(encoder);
        signatureAlgorithm._encode(encoder);
        signatureValue._encode(encoder);
    }

    /**
     * No component is optional, so decoding reads all three in a fixed order without peeking at
     * tags and ignores length.
     */
    @Override
    protected void decodeContent(Decoder decoder, int length) throws DecodingException {
        tbsCertList = new TBSCertList();
        tbsCertList._decode(decoder);
        signatureAlgorithm = new AlgorithmIdentifier();
        signatureAlgorithm._decode(decoder);
        signatureValue = new CommomBitString();
        signatureValue._decode(decoder);
    }

    /**
     * Prints only the TBS part, indented two spaces deeper.
     */
    @Override
    public void toString(String indent, StringBuffer sb) {
        sb.append(indent + "CertificateList {\n");
        if (tbsCertList != null) {
            tbsCertList.toString(indent + "  ", sb);
            sb.append('\n');
        }
        sb.append(indent + "}");
    }

    /**
     * Returns the live child, which is null on an object that has not been decoded.
     */
    public TBSCertList getTbsCertList() {
        return tbsCertList;
    }
}
