/*
 * Encodes and decodes the AuthorityKeyIdentifier sequence. The three optional fields are walked in
 * schema order through components(), whose positions match TAGS, so sizing, encoding and printing
 * all skip null fields alike and apply the implicit context tag of the same index. Decoding reads
 * each field only when its tag comes next, and uses BasicConstraints.atEnd to stop at the end of
 * the content.
 */
package br.com.jalvalor.pkix.x509.imp.asn1;

import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;

/**
 * <pre>
 * AuthorityKeyIdentifier ::= SEQUENCE {
 *     keyIdentifier             [0] KeyIdentifier           OPTIONAL,
 *     authorityCertIssuer       [1] GeneralNames            OPTIONAL,
 *     authorityCertSerialNumber [2] CertificateSerialNumber OPTIONAL }
 * </pre>
 * All three are tagged implicitly.
 */
public class AuthorityKeyIdentifier extends ASN1Sequence {
    /**
     * TAGS[i] is the implicit tag of the i-th component; the order must match components().
     */
    private static final Tag[] TAGS = {new Tag(Tag.CONTEXT_SPECIFIC_CLASS, 0),
        new Tag(Tag.CONTEXT_SPECIFIC_CLASS, 1), new Tag(Tag.CONTEXT_SPECIFIC_CLASS, 2)};

    private ASN1OctetString keyIdentifier;

    private GeneralNames authorityCertIssuer;

    private ASN1Integer authorityCertSerialNumber;

    /**
     * Builds a new array on each call, so it reflects the current fields; reordering it would pair
     * fields with the wrong tags.
     */
    private ASN1Object[] components() {
        return new ASN1Object[] {keyIdentifier, authorityCertIssuer, authorityCertSerialNumber};
    }

    @Override
    protected void recalculateContentSize(Encoder encoder) {
        ASN1Object[] parts = components();
        int contentSize = 0;
        for (int i = 0; i < parts.length; i++) {
            if (parts[i] != null) {
                // false selects implicit tagging, as the class comment states, so TAGS[i] stands
                // in place of the field's universal tag.
                parts[i].recalculateSize(encoder, false, TAGS[i]);
                contentSize += parts[i].get_Size();
            }
        }
        // With all fields null the content size is 0, giving an empty sequence.
        set_ContentSize(contentSize);
    }

    @Override
    protected void encodeContent(Encoder encoder) throws EncodingException {
        ASN1Object[] parts = components();
        for (int i = 0; i < parts.length; i++) {
            if (parts[i] != null) {
                parts[i].encode(encoder, false, TAGS[i]);
            }
        }
    }

    @Override
    protected void decodeContent(Decoder decoder, int length) throws DecodingException {
        // A negative length marks indefinite-length content; end -1 then makes atEnd look for
        // end-of-content instead of a position. Example: position 10 and length 22 give end 32.
        int end = length < 0 ? -1 : decoder.getPosition() + length;
        // Reset first so a reused instance keeps no field that the new encoding lacks.
        keyIdentifier = null;
        authorityCertIssuer = null;
        authorityCertSerialNumber = null;
        // Each optional field is read only if its tag is next, so the order [0], [1], [2] is
        // assumed; a [0] that came after [1] would not be read.
        if (!BasicConstraints.atEnd(decoder, end) && decoder.peekTag().equals(TAGS[0])) {
            keyIdentifier = new ASN1OctetString();
            keyIdentifier.decode(decoder, false, TAGS[0]);
        }
        if (!BasicConstraints.atEnd(decoder, end) && decoder.peekTag().equals(TAGS[1])) {
            authorityCertIssuer = new GeneralNames();
            authorityCertIssuer.decode(decoder, false, TAGS[1]);
        }
        if (!BasicConstraints.atEnd(decoder, end) && decoder.peekTag().equals(TAGS[2])) {
            authorityCertSerialNumber = new ASN1Integer();
            authorityCertSerialNumber.decode(decoder, false, TAGS[2]);
        }
    }

    @Override
    public void toString(String indent, StringBuffer sb) {
        sb.append(indent + "AuthorityKeyIdentifier {\n");
        ASN1Object[] parts = components();
        for (int i = 0; i < parts.length; i++) {
            if (parts[i] != null) {
                parts[i].toString(indent + "  ", sb);
                sb.append('\n');
            }
        }
        sb.append(indent + "}");
    }

    public ASN1OctetString getKeyIdentifier() {
        return keyIdentifier;
    }
}
