/*
 * Holds a public key with its algorithm identifier as an ASN1Sequence of two children. Sizing sums
 * their sizes, encoding writes the algorithm and then the key, and decoding rebuilds both in that
 * order. Both children are needed for sizing and encoding. Only the algorithm has a setter, so the
 * key comes from decoding.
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
 * SubjectPublicKeyInfo ::= SEQUENCE {
 *     algorithm            AlgorithmIdentifier,
 *     subjectPublicKey     BIT STRING }
 * </pre>
 */
public class SubjectPublicKeyInfo extends ASN1Sequence {
    private AlgorithmIdentifier algorithm;

    private CommomBitString subjectPublicKey;

    @Override
    protected void recalculateContentSize(Encoder encoder) {
        // Checked up front, so a missing child fails before any child is sized.
        if (algorithm == null || subjectPublicKey == null) {
            throw new RuntimeException("SubjectPublicKeyInfo: algorithm and subjectPublicKey are mandatory");
        }
        int contentSize = 0;
        // Holds each child's lock while it is sized and its fresh size is read. For example, 15 +
        // 271 gives a content size of 286.
        synchronized (algorithm) {
            algorithm._recalculateSize(encoder);
            contentSize += algorithm.get_Size();
        }
        synchronized (subjectPublicKey) {
            subjectPublicKey._recalculateSize(encoder);
            contentSize += subjectPublicKey.get_Size();
        }
        set_ContentSize(contentSize);
    }

    @Override
    protected void encodeContent(Encoder encoder) throws EncodingException {
        if (algorithm == null || subjectPublicKey == null) {
            throw new EncodingException("SubjectPublicKeyInfo: algorithm and subjectPublicKey are mandatory");
        }
        algorithm._encode(encoder);
        subjectPublicKey._encode(encoder);
    }

    /**
     * Both parts are mandatory, so they are read in order without peeking at tags, and the length
     * argument is unused.
     */
    @Override
    protected void decodeContent(Decoder decoder, int length) throws DecodingException {
        algorithm = new AlgorithmIdentifier();
        algorithm._decode(decoder);
        subjectPublicKey = new CommomBitString();
        subjectPublicKey._decode(decoder);
    }

    @Override
    public void toString(String indent, StringBuffer sb) {
        sb.append(indent + "SubjectPublicKeyInfo {\n");
        if (algorithm != null) {
            algorithm.toString(indent + "  ", sb);
        }
        // Written even when a part is null, which keeps the closing brace on its own line.
        sb.append("\n");
        if (subjectPublicKey != null) {
            subjectPublicKey.toString(indent + "  ", sb);
        }
        sb.append("\n" + indent + "}");
    }

    public SubjectPublicKeyInfo setAlgorithm(AlgorithmIdentifier value) {
        algorithm = value;
        return this;
    }

    public AlgorithmIdentifier getAlgorithm() {
        return algorithm;
    }

    public CommomBitString getSubjectPublicKey() {
        return subjectPublicKey;
    }
}
