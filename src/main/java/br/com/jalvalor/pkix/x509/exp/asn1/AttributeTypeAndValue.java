/*
 * Models an ASN.1 SEQUENCE pairing one attribute type identifier with a single value held as an
 * AttributeValue, and implements the sizing, encoding, decoding and text hooks ASN1Sequence calls.
 * X509AttributeTypeAndValue decodes raw bytes into this class, then reads getType and getValue to
 * pick and fill a concrete implementation; in the other direction it builds one through setType
 * and setValue. Both components are mandatory: sizing and encoding throw when either is null, and
 * decoding reads them back in the order they are written.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import strings.StringDecoder;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

public class AttributeTypeAndValue extends ASN1Sequence {
    private AttributeType type;

    private AttributeValue value;

    @Override
    protected void recalculateContentSize(Encoder encoder) {
        // Each component is recalculated before its size is read, and the content size is their
        // sum; for example a 5-byte type plus a 12-byte value gives 17.
        int contentSize = 0;

        if (this.type == null) {
            throw new RuntimeException(StringDecoder.decode(6007));
        }
        // Locking each component keeps its recalculation and size read together when another
        // thread shares it.
        synchronized (this.type) {
            this.type._recalculateSize(encoder);
            contentSize += this.type.get_Size();
        }

        if (this.value == null) {
            throw new RuntimeException(StringDecoder.decode(6036));
        }
        synchronized (this.value) {
            this.value._recalculateSize(encoder);
            contentSize += this.value.get_Size();
        }
        this.set_ContentSize(contentSize);
    }

    @Override
    protected void encodeContent(Encoder encoder) throws EncodingException {
        if (this.type == null) {
            throw new EncodingException(StringDecoder.decode(6007));
        }
        // Type precedes value in the output; decodeContent relies on this order to fill the right
        // fields.
        this.type._encode(encoder);

        if (this.value == null) {
            throw new EncodingException(StringDecoder.decode(6036));
        }
        this.value._encode(encoder);
    }

    @Override
    protected void decodeContent(Decoder decoder, int length) throws DecodingException {
        // Components already present are decoded into in place; the length argument is not
        // consulted.
        if (this.type == null) {
            this.type = new AttributeType();
        }
        this.type._decode(decoder);

        if (this.value == null) {
            this.value = new AttributeValue();
        }
        this.value._decode(decoder);
    }

    @Override
    public void toString(String indent, StringBuffer sb) {
        // Each component is rendered at a deeper indent followed by a newline, or replaced by a
        // placeholder line when null.
        sb.append(indent + StringDecoder.decode(5924));
        if (this.type != null) {
            sb.append(indent + StringDecoder.decode(5955));
            this.type.toString(indent + StringDecoder.decode(5109), sb);
            sb.append('\n');
        } else {
            sb.append(indent + StringDecoder.decode(5964));
        }
        if (this.value != null) {
            sb.append(indent + StringDecoder.decode(5980));
            this.value.toString(indent + StringDecoder.decode(5109), sb);
            sb.append('\n');
        } else {
            sb.append(indent + StringDecoder.decode(5990));
        }
    }

    public AttributeTypeAndValue setType(ASN1ObjectIdentifier anObjectID) {
        if (anObjectID == null) {
            throw new IllegalArgumentException(StringDecoder.decode(5894));
        }
        // A fresh AttributeType is built from the identifier's ID, so the stored type is a
        // distinct object from the argument.
        type = new AttributeType(anObjectID.getID());
        return this;
    }

    public AttributeTypeAndValue setType(int anObjectID[]) {
        if (anObjectID == null) {
            throw new IllegalArgumentException(StringDecoder.decode(5894));
        }
        type = new AttributeType(anObjectID);
        return this;
    }
    public AttributeTypeAndValue setType(ASN1ObjectIdentifier parent, int anObjectID[]) {
        if (parent == null || anObjectID == null) {
            throw new IllegalArgumentException(StringDecoder.decode(5894));
        }
        type = new AttributeType(parent, anObjectID);
        return this;
    }

    public AttributeTypeAndValue setType(String anObjectID) throws NumberFormatException {
        if (anObjectID == null) {
            throw new IllegalArgumentException(StringDecoder.decode(5894));
        }
        type = new AttributeType(anObjectID);
        return this;
    }
    public AttributeTypeAndValue setType(ASN1ObjectIdentifier parent, String anObjectID) throws NumberFormatException {
        if (parent == null || anObjectID == null) {
            throw new IllegalArgumentException(StringDecoder.decode(5894));
        }
        type = new AttributeType(parent, anObjectID);
        return this;
    }

    public AttributeType getType() {
        return type;
    }

    public AttributeTypeAndValue setValue(ASN1Any anASN1Any) {
        if (anASN1Any == null) {
            throw new IllegalArgumentException(StringDecoder.decode(5824));
        }
        // Each setValue overload rejects null and then wraps its argument in a new AttributeValue.
        value = new AttributeValue(anASN1Any);
        return this;
    }

    public AttributeTypeAndValue setValue(ASN1Object anASN1Object) throws EncodingException {
        if (anASN1Object == null) {
            throw new IllegalArgumentException(StringDecoder.decode(5824));
        }
        value = new AttributeValue(anASN1Object);
        return this;
    }

    /**
     * Returns the stored object itself, so changes made through it alter what this instance
     * encodes.
     */
    public AttributeValue getValue() {
        return value;
    }

    public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }
}
