/*
 * Encodes and decodes one certificate extension as an ASN1Sequence of an OID, an optional BOOLEAN
 * critical flag and an OCTET STRING value. The flag is kept as a plain boolean. It becomes an
 * ASN1Boolean only while sizing or encoding, and only when it is TRUE. Decoding recognises the
 * flag by peeking at the next tag.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.ASN1Boolean;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;

/**
 * <pre>
 * Extension ::= SEQUENCE {
 *     extnID      OBJECT IDENTIFIER,
 *     critical    BOOLEAN DEFAULT FALSE,
 *     extnValue   OCTET STRING }
 * </pre>
 * A critical flag of FALSE is the default and is not written (DER).
 */
public class Extension extends ASN1Sequence {
    /**
     * Used only as a tag template in decodeContent, to tell whether the optional BOOLEAN is
     * present.
     */
    public static final ASN1Boolean CRITICAL_PROTO = new ASN1Boolean();

    private ASN1ObjectIdentifier extnID;

    private boolean critical;

    private ASN1OctetString extnValue;

    @Override
    protected void recalculateContentSize(Encoder encoder) {
        int contentSize = 0;
        if (extnID == null) {
            throw new RuntimeException("Extension: extnID is missing");
        }
        // Holds the child's lock across sizing it and reading its size, so the size added is the
        // one just computed.
        synchronized (extnID) {
            extnID._recalculateSize(encoder);
            contentSize += extnID.get_Size();
        }
        // A TRUE flag adds a full BOOLEAN of 3 bytes (tag, length 1, value). FALSE adds nothing,
        // and the content size is then just extnID plus extnValue.
        if (critical) {
            ASN1Boolean flag = new ASN1Boolean(true);
            flag._recalculateSize(encoder);
            contentSize += flag.get_Size();
        }
        if (extnValue == null) {
            throw new RuntimeException("Extension: extnValue is missing");
        }
        synchronized (extnValue) {
            extnValue._recalculateSize(encoder);
            contentSize += extnValue.get_Size();
        }
        set_ContentSize(contentSize);
    }

    @Override
    protected void encodeContent(Encoder encoder) throws EncodingException {
        if (extnID == null) {
            throw new EncodingException("Extension: extnID is missing");
        }
        extnID._encode(encoder);
        if (critical) {
            ASN1Boolean flag = new ASN1Boolean(true);
            // This temporary flag has never been sized, so it is sized here before being written.
            flag._recalculateSize(encoder);
            flag._encode(encoder);
        }
        if (extnValue == null) {
            throw new EncodingException("Extension: extnValue is missing");
        }
        extnValue._encode(encoder);
    }

    @Override
    protected void decodeContent(Decoder decoder, int length) throws DecodingException {
        extnID = new ASN1ObjectIdentifier();
        extnID._decode(decoder);
        // Reset first so that a reused object does not keep a flag from an earlier decode.
        critical = false;
        // If the next element is not a BOOLEAN it is taken as the OCTET STRING and critical stays
        // false. An explicit FALSE read here is not written back when encoding.
        if (CRITICAL_PROTO.hasTag(decoder.peekTag())) {
            ASN1Boolean flag = new ASN1Boolean();
            flag._decode(decoder);
            critical = flag.getValue();
        }
        extnValue = new ASN1OctetString();
        extnValue._decode(decoder);
    }

    @Override
    public void toString(String indent, StringBuffer sb) {
        sb.append(indent + "Extension {\n");
        sb.append(indent + "  extnID = " + extnID + "\n");
        sb.append(indent + "  critical = " + critical + "\n");
        sb.append(indent + "  extnValue = ");
        if (extnValue != null) {
            extnValue.toString(indent + "  ", sb);
        }
        sb.append("\n" + indent + "}");
    }

    public ASN1ObjectIdentifier getExtnID() {
        return extnID;
    }

    public boolean getCritical() {
        return critical;
    }

    public ASN1OctetString getExtnValue() {
        return extnValue;
    }
}
