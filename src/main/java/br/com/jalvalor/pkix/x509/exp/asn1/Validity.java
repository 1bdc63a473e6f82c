/*
 * Holds the two Time values that bound a certificate's validity and encodes them as a two-element
 * SEQUENCE. Both values must be set before sizing or encoding, and both of those throw otherwise.
 * decodeContent reads notBefore and then notAfter, each one either a UTCTime or a GeneralizedTime.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;

/**
 * Validity ::= SEQUENCE { notBefore Time, notAfter Time }
 */
public class Validity extends ASN1Sequence {
    private Time notBefore;

    private Time notAfter;

    @Override
    protected void recalculateContentSize(Encoder encoder) {
        if (notBefore == null || notAfter == null) {
            throw new RuntimeException("Validity: notBefore and notAfter are mandatory");
        }
        // Each Time has its size recalculated before get_Size is read, so the content size is the
        // sum of the two full element sizes.
        notBefore._recalculateSize(encoder);
        notAfter._recalculateSize(encoder);
        set_ContentSize(notBefore.get_Size() + notAfter.get_Size());
    }

    @Override
    protected void encodeContent(Encoder encoder) throws EncodingException {
        if (notBefore == null || notAfter == null) {
            throw new EncodingException("Validity: notBefore and notAfter are mandatory");
        }
        notBefore._encode(encoder);
        notAfter._encode(encoder);
    }

    @Override
    protected void decodeContent(Decoder decoder, int length) throws DecodingException {
        // The length is not used, because both components are mandatory and exactly two Time
        // elements are read in a fixed order.
        notBefore = new Time();
        notBefore._decode(decoder);
        notAfter = new Time();
        notAfter._decode(decoder);
    }

    @Override
    public void toString(String indent, StringBuffer sb) {
        // Prints the two dates, or null for a side that is not set.
        sb.append(indent + "Validity { notBefore = " + (notBefore == null ? null : notBefore.getDate())
                + ", notAfter = " + (notAfter == null ? null : notAfter.getDate()) + " }");
    }

    public Time getNotBefore() {
        return notBefore;
    }

    public Time getNotAfter() {
        return notAfter;
    }
}
