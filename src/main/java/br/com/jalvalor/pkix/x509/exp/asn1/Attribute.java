/*
 * Models an ASN.1 SEQUENCE of two mandatory components, an attribute type identifier followed by
 * its values, and supplies the size, encode, decode and text hooks that ASN1Sequence drives. Size
 * recalculation and encoding both refuse to proceed while either component is null, so callers
 * must set both through a setType overload and setValues before encoding. Decoding fills the same
 * two fields in the order they are written, reusing any objects already present.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import strings.StringDecoder;

import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

public class Attribute extends ASN1Sequence {

    private AttributeType type;

    private Values values;

    @Override
    protected void recalculateContentSize(Encoder encoder) {
        // Content size is the sum of the two component sizes, each recalculated first so get_Size
        // reflects current contents; for example a 5-byte type and 20 bytes of values give 25.
        int contentSize = 0;
        if (this.type == null) {
            throw new RuntimeException(StringDecoder.decode(6007));
        }

        // Holding the component's lock keeps its size recalculation and the following size read
        // together when another thread uses the same component.
        synchronized (this.type) {
            this.type._recalculateSize(encoder);
            contentSize += this.type.get_Size();
        }

        if (this.values == null) {
            throw new RuntimeException(StringDecoder.decode(10509));
        }
        synchronized (this.values) {
            this.values._recalculateSize(encoder);
            contentSize += this.values.get_Size();
        }
        this.set_ContentSize(contentSize);
    }


    @Override
    protected void encodeContent(Encoder encoder) throws EncodingException {
        if (this.type == null) {
            throw new EncodingException(StringDecoder.decode(6007));
        }
        // The type is written before the values, matching the order decodeContent reads them;
        // swapping these would make the output decode into the wrong fields.
        this.type._encode(encoder);
        if (this.values == null) {
            throw new EncodingException(StringDecoder.decode(10509));
        }
        this.values._encode(encoder);
    }

    @Override
    protected void decodeContent(Decoder decoder, int length) throws DecodingException {
        // Existing component objects are decoded into in place rather than replaced. The length
        // argument is not consulted; both components are read unconditionally.
        if (this.type == null) {
            this.type = new AttributeType();
        }
        this.type._decode(decoder);
        if (this.values == null) {
            this.values = new Values();
        }
        this.values._decode(decoder);
    }


    @Override
    public void toString(String indent, StringBuffer sb) {
        // Appends a header, then for each component either its rendering at a deeper indent
        // followed by a newline, or a placeholder line when it is null.
        sb.append(indent + StringDecoder.decode(10461));
        if (this.type != null) {
            sb.append(indent + StringDecoder.decode(5955));
            this.type.toString(indent + StringDecoder.decode(5109), sb);
            sb.append('\n');
        } else {
            sb.append(indent + StringDecoder.decode(5964));
        }
        if (this.values != null) {
            sb.append(indent + StringDecoder.decode(10480));
            this.values.toString(indent + StringDecoder.decode(5109), sb);
            sb.append('\n');
        } else {
            sb.append(indent + StringDecoder.decode(10491));
        }
    }

    public Attribute setType(ASN1ObjectIdentifier anObjectID) {
        if (anObjectID == null) {
            throw new IllegalArgumentException(StringDecoder.decode(5894));
        }
        // Stores a new AttributeType built from the identifier's ID rather than the passed object
        // itself.
        type = new AttributeType(anObjectID.getID());
        return this;
    }

    public Attribute setType(int anObjectID[]) {
        if (anObjectID == null) {
            throw new IllegalArgumentException(StringDecoder.decode(5894));
        }
        type = new AttributeType(anObjectID);
        return this;
    }
    public Attribute setType(ASN1ObjectIdentifier parent, int anObjectID[]) {
        if (parent == null || anObjectID == null) {
            throw new IllegalArgumentException(StringDecoder.decode(5894));
        }
        type = new AttributeType(parent, anObjectID);
        return this;
    }

    public Attribute setType(String anObjectID) throws NumberFormatException {
        if (anObjectID == null) {
            throw new IllegalArgumentException(StringDecoder.decode(5894));
        }
        type = new AttributeType(anObjectID);
        return this;
    }
    public Attribute setType(ASN1ObjectIdentifier parent, String anObjectID) throws NumberFormatException {
        if (parent == null || anObjectID == null) {
            throw new IllegalArgumentException(StringDecoder.decode(5894));
        }
        type = new AttributeType(parent, anObjectID);
        return this;
    }

    /**
     * Gets the type value.
     *
     * @return the type value
     * @see #setType(ASN1ObjectIdentifier)
     */
    public AttributeType getType() {
        return type;
    }

    public Attribute setValues(Values aValues) {
        if (aValues == null) {
            throw new IllegalArgumentException(StringDecoder.decode(10429));
        }
        // The given Values object is kept by reference, so later changes the caller makes to it
        // show up in this attribute's encoding.
        values = aValues;
        return this;
    }

    /**
     * Gets the values value.
     *
     * @return the values value
     * @see #setValues(Values)
     */
    public Values getValues() {
        return values;
    }

    public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }
}
