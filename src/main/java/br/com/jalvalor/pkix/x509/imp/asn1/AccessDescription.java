/*
 * Encodes and decodes one AccessDescription through the ASN1Sequence hooks. recalculateContentSize
 * sizes the two fields, encodeContent writes them in schema order, and decodeContent reads them
 * back in the same order. Only getters exist, so the fields are set only by decoding.
 */
package br.com.jalvalor.pkix.x509.imp.asn1;

import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;

/**
 * <pre>
 * AccessDescription ::= SEQUENCE {
 *     accessMethod          OBJECT IDENTIFIER,
 *     accessLocation        GeneralName }
 * </pre>
 */
public class AccessDescription extends ASN1Sequence {
    private ASN1ObjectIdentifier accessMethod;

    private GeneralName accessLocation;

    @Override
    protected void recalculateContentSize(Encoder encoder) {
        // Both fields are mandatory; an instance that was never decoded fails here with a
        // RuntimeException instead of yielding a short sequence.
        if (accessMethod == null || accessLocation == null) {
            throw new RuntimeException("AccessDescription: accessMethod and accessLocation are mandatory");
        }
        accessMethod._recalculateSize(encoder);
        accessLocation._recalculateSize(encoder);
        // The content size is the sum of the sizes just recalculated for the two children.
        set_ContentSize(accessMethod.get_Size() + accessLocation.get_Size());
    }

    @Override
    protected void encodeContent(Encoder encoder) throws EncodingException {
        // Same check as in sizing, reported as an EncodingException.
        if (accessMethod == null || accessLocation == null) {
            throw new EncodingException("AccessDescription: accessMethod and accessLocation are mandatory");
        }
        accessMethod._encode(encoder);
        accessLocation._encode(encoder);
    }

    @Override
    protected void decodeContent(Decoder decoder, int length) throws DecodingException {
        // Fresh objects replace any earlier values, so decoding twice keeps only the last content;
        // the GeneralName picks its alternative from the tag it meets.
        accessMethod = new ASN1ObjectIdentifier();
        accessMethod._decode(decoder);
        accessLocation = new GeneralName();
        accessLocation._decode(decoder);
    }

    @Override
    public void toString(String indent, StringBuffer sb) {
        // accessMethod goes through string concatenation, so a missing one prints as "null".
        sb.append(indent + "AccessDescription { accessMethod = " + accessMethod + ", accessLocation = ");
        if (accessLocation != null) {
            accessLocation.toString(indent + "  ", sb);
        }
        sb.append(" }");
    }

    public ASN1ObjectIdentifier getAccessMethod() {
        return accessMethod;
    }

    public GeneralName getAccessLocation() {
        return accessLocation;
    }
}
