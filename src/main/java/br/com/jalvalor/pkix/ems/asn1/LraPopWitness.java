/*
 * Models an LraPopWitness ASN.1 sequence of two required fields: a BodyPartID for the PKI data
 * body and a BodyIds list. Sizing and encoding throw if either field is unset, decoding reads both
 * in order, and toString prints each field or an absence line. The body-part ID setters accept an
 * ASN1Integer, BigInteger or long, and each stores a new BodyPartID built from it.
 */
package br.com.jalvalor.pkix.ems.asn1;

import strings.StringDecoder;

import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

public class LraPopWitness extends ASN1Sequence {
    public LraPopWitness() {
    }

    @Override
    protected void recalculateContentSize(Encoder encoder) {
        // Each child is locked while it recalculates and reports its size. A missing field raises
        // a RuntimeException here but an EncodingException in encodeContent.
        int sz = 0;
        if (pkiDataBodyid == null)
            throw new RuntimeException(StringDecoder.decode(210785));
        else
            synchronized (pkiDataBodyid) {
                pkiDataBodyid._recalculateSize(encoder);
                sz += pkiDataBodyid.get_Size();
            }
        if (bodyIds == null)
            throw new RuntimeException(StringDecoder.decode(210823));
        else
            synchronized (bodyIds) {
                bodyIds._recalculateSize(encoder);
                sz += bodyIds.get_Size();
            }
        set_ContentSize(sz);
    }

    @Override
    protected void encodeContent(Encoder encoder) throws EncodingException {
        // The BodyPartID must be written before BodyIds to match the order in which decodeContent
        // reads them.
        if (pkiDataBodyid == null)
            throw new EncodingException(StringDecoder.decode(210785));
        else
            pkiDataBodyid._encode(encoder);
        if (bodyIds == null)
            throw new EncodingException(StringDecoder.decode(210823));
        else
            bodyIds._encode(encoder);
    }

    @Override
    protected void decodeContent(Decoder decoder, int sz) throws DecodingException {
        if (pkiDataBodyid == null)
            pkiDataBodyid = new BodyPartID();
        pkiDataBodyid._decode(decoder);
        if (bodyIds == null)
            bodyIds = new BodyIds();
        bodyIds._decode(decoder);
    }

    @Override
    public void toString(String indent, StringBuffer buf) {
        buf.append(indent + StringDecoder.decode(210688));
        if (pkiDataBodyid != null) {
            buf.append(indent + StringDecoder.decode(210711));
            pkiDataBodyid.toString(indent + StringDecoder.decode(5109), buf);
            buf.append('\n');
        } else
            buf.append(indent + StringDecoder.decode(210729));
        if (bodyIds != null) {
            buf.append(indent + StringDecoder.decode(210754));
            bodyIds.toString(indent + StringDecoder.decode(5109), buf);
            buf.append('\n');
        } else
            buf.append(indent + StringDecoder.decode(210766));
    }

    private BodyPartID pkiDataBodyid;

    private BodyIds bodyIds;

    /**
     * Converts through value.getValue() so the field is a BodyPartID even when given a plain
     * ASN1Integer.
     */
    public LraPopWitness setPkiDataBodyid(ASN1Integer value) {
        if (value == null)
            throw new IllegalArgumentException(StringDecoder.decode(210649));
        pkiDataBodyid = new BodyPartID(value.getValue());
        return this;
    }

    public LraPopWitness setPkiDataBodyid(BigInteger value) {
        if (value == null)
            throw new IllegalArgumentException(StringDecoder.decode(210649));
        pkiDataBodyid = new BodyPartID(value);
        return this;
    }

    /**
     * No null check is needed for a primitive long.
     */
    public LraPopWitness setPkiDataBodyid(long value) {
        pkiDataBodyid = new BodyPartID(value);
        return this;
    }

    public BodyPartID getPkiDataBodyid() {
        return pkiDataBodyid;
    }

    /**
     * Stores the given BodyIds object itself, so later changes to it appear in this sequence.
     */
    public LraPopWitness setBodyIds(BodyIds value) {
        if (value == null)
            throw new IllegalArgumentException(StringDecoder.decode(210616));
        bodyIds = value;
        return this;
    }

    public BodyIds getBodyIds() {
        return bodyIds;
    }

	public void accept(EnrollmentMessageSyntaxVisitor visitor) throws VisitorException {
        visitor.visit(this);
    }
}
