/*
 * Encodes and decodes BasicConstraints. cA is kept as a plain boolean and written only when true,
 * because FALSE is its DEFAULT, while pathLenConstraint is written whenever set. Decoding treats
 * both fields as optional and in order, and atEnd, shared with AuthorityKeyIdentifier, detects the
 * end of definite or indefinite content.
 */
package br.com.jalvalor.pkix.x509.imp.asn1;

import br.com.jalvalor.asn1.ASN1Boolean;
import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;

/**
 * <pre>
 * BasicConstraints ::= SEQUENCE {
 *     cA                      BOOLEAN DEFAULT FALSE,
 *     pathLenConstraint       INTEGER (0..MAX) OPTIONAL }
 * </pre>
 */
public class BasicConstraints extends ASN1Sequence {
    private boolean cA;

    private ASN1Integer pathLenConstraint;

    @Override
    protected void recalculateContentSize(Encoder encoder) {
        int contentSize = 0;
        if (cA) {
            // A temporary BOOLEAN is built only to learn its encoded size.
            ASN1Boolean flag = new ASN1Boolean(true);
            flag._recalculateSize(encoder);
            contentSize += flag.get_Size();
        }
        if (pathLenConstraint != null) {
            pathLenConstraint._recalculateSize(encoder);
            contentSize += pathLenConstraint.get_Size();
        }
        set_ContentSize(contentSize);
    }

    @Override
    protected void encodeContent(Encoder encoder) throws EncodingException {
        if (cA) {
            // A new BOOLEAN is made again here, so it is sized before _encode rather than relying
            // on the object sized earlier.
            ASN1Boolean flag = new ASN1Boolean(true);
            flag._recalculateSize(encoder);
            flag._encode(encoder);
        }
        if (pathLenConstraint != null) {
            pathLenConstraint._encode(encoder);
        }
    }

    @Override
    protected void decodeContent(Decoder decoder, int length) throws DecodingException {
        int end = length < 0 ? -1 : decoder.getPosition() + length;
        // Defaults restored before reading, so content without a BOOLEAN yields cA false.
        cA = false;
        pathLenConstraint = null;
        // The tag decides the field: content holding only an INTEGER skips this branch and sets
        // just pathLenConstraint.
        if (!atEnd(decoder, end) && decoder.peekTag().equals(ASN1Constants.BOOLEAN_TAG)) {
            ASN1Boolean flag = new ASN1Boolean();
            flag._decode(decoder);
            cA = flag.getValue();
        }
        if (!atEnd(decoder, end) && decoder.peekTag().equals(ASN1Constants.INTEGER_TAG)) {
            pathLenConstraint = new ASN1Integer();
            pathLenConstraint._decode(decoder);
        }
    }

    /** Whether the content ends here: the definite length is used up or end-of-content follows. */
    static boolean atEnd(Decoder decoder, int end) throws DecodingException {
        // Example: with end 32 and position 32 it returns true; with end -1 the next tag is peeked
        // and the end-of-content marker ends the content.
        return end >= 0 ? decoder.getPosition() >= end
            : decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG);
    }

    @Override
    public void toString(String indent, StringBuffer sb) {
        // Prints the path length value, or null when the field is absent.
        sb.append(indent + "BasicConstraints { cA = " + cA + ", pathLenConstraint = "
                + (pathLenConstraint == null ? null : pathLenConstraint.getValue()) + " }");
    }

    public boolean getCA() {
        return cA;
    }
}
