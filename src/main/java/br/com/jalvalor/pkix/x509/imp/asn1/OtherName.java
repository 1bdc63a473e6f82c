/*
 * Encodes and decodes OtherName: type-id as a plain OBJECT IDENTIFIER and value as an ASN1Any
 * inside an explicit [0] tag, so the inner value keeps its own tag. What the value means depends
 * on type-id and is left to callers through getValue. The fields are set only by decoding.
 */
package br.com.jalvalor.pkix.x509.imp.asn1;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;

/**
 * <pre>
 * OtherName ::= SEQUENCE {
 *     type-id    OBJECT IDENTIFIER,
 *     value      [0] EXPLICIT ANY DEFINED BY type-id }
 * </pre>
 */
public class OtherName extends ASN1Sequence {
    /**
     * Sizing, encoding and decoding all pass this tag with explicit true; they must agree or the
     * encoding would not read back.
     */
    public static final Tag VALUE_TAG = new Tag(Tag.CONTEXT_SPECIFIC_CLASS, 0);

    private ASN1ObjectIdentifier typeId;

    private ASN1Any value;

    @Override
    protected void recalculateContentSize(Encoder encoder) {
        // Both fields are mandatory; an undecoded instance fails sizing with a RuntimeException.
        if (typeId == null || value == null) {
            throw new RuntimeException("OtherName: type-id and value are mandatory");
        }
        typeId._recalculateSize(encoder);
        // true asks for the [0] wrapper around the value's own encoding.
        value.recalculateSize(encoder, true, VALUE_TAG);
        set_ContentSize(typeId.get_Size() + value.get_Size());
    }

    @Override
    protected void encodeContent(Encoder encoder) throws EncodingException {
        if (typeId == null || value == null) {
            throw new EncodingException("OtherName: type-id and value are mandatory");
        }
        typeId._encode(encoder);
        value.encode(encoder, true, VALUE_TAG);
    }

    @Override
    protected void decodeContent(Decoder decoder, int length) throws DecodingException {
        // Read in schema order; fresh objects replace earlier values.
        typeId = new ASN1ObjectIdentifier();
        typeId._decode(decoder);
        value = new ASN1Any();
        value.decode(decoder, true, VALUE_TAG);
    }

    @Override
    public void toString(String indent, StringBuffer sb) {
        // type-id prints as "null" when absent.
        sb.append(indent + "OtherName { type-id = " + typeId + ", value = ");
        if (value != null) {
            value.toString(indent + "  ", sb);
        }
        sb.append(" }");
    }

    public ASN1Any getValue() {
        return value;
    }
}
