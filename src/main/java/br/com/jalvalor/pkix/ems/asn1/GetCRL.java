/*
 * Models a GetCRL ASN.1 sequence: a required issuer Name followed by an optional GeneralName,
 * GeneralizedTime and ReasonFlags, kept in that order. Sizing and encoding fail when the issuer is
 * missing and skip absent optional fields. Decoding tells which optional fields are present by
 * peeking at the next tag. Setters return this for chaining, and only the issuer setter rejects
 * null.
 */
package br.com.jalvalor.pkix.ems.asn1;

import strings.StringDecoder;

import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1GeneralizedTime;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.Name;
import br.com.jalvalor.pkix.x509.imp.asn1.GeneralName;
import br.com.jalvalor.pkix.x509.imp.asn1.ReasonFlags;

public class GetCRL extends ASN1Sequence {
    public GetCRL() {
    }

    @Override
    protected void recalculateContentSize(Encoder encoder) {
        // Sums the freshly recalculated sizes of the fields that are present; locking each child
        // keeps its recalculation and size read together against other threads holding the same
        // lock.
        int sz = 0;
        // A missing issuer is reported here as an unchecked RuntimeException, but in encodeContent
        // as an EncodingException.
        if (issuerName == null)
            throw new RuntimeException(StringDecoder.decode(209483));
        else
            synchronized (issuerName) {
                issuerName._recalculateSize(encoder);
                sz += issuerName.get_Size();
            }
        if (crlName != null)
            synchronized (crlName) {
                crlName._recalculateSize(encoder);
                sz += crlName.get_Size();
            }
        if (time != null)
            synchronized (time) {
                time._recalculateSize(encoder);
                sz += time.get_Size();
            }
        if (reasons != null)
            synchronized (reasons) {
                reasons._recalculateSize(encoder);
                sz += reasons.get_Size();
            }
        set_ContentSize(sz);
    }

    @Override
    protected void encodeContent(Encoder encoder) throws EncodingException {
        if (issuerName == null)
            throw new EncodingException(StringDecoder.decode(209483));
        else
            issuerName._encode(encoder);
        // Optional fields are written only when set, in the same order that decodeContent reads
        // them, so they can be matched by tag on decoding.
        if (crlName != null)
            crlName._encode(encoder);
        if (time != null)
            time._encode(encoder);
        if (reasons != null)
            reasons._encode(encoder);
    }

    @Override
    protected void decodeContent(Decoder decoder, int sz) throws DecodingException {
        // endPos is where a definite-length content ends; for example, pos0 = 100 and sz = 20 give
        // endPos = 120. A negative sz leaves only the end-of-contents tag as the stop signal.
        int pos0 = decoder.getPosition();
        int endPos = pos0 + sz;
        if (issuerName == null)
            issuerName = new Name();
        issuerName._decode(decoder);
        // && binds tighter than ||, so decoding stops when the definite length is used up or the
        // next tag is end-of-contents. Every later optional field is then cleared, so values left
        // on a reused object are not kept.
        if (sz >= 0 && decoder.getPosition() >= endPos || decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG)) {
            crlName = null;
            time = null;
            reasons = null;
            return;
        }
        // The shared prototype only answers whether the next tag can start this field; on no match
        // the field is cleared and the same tag is tried against the next optional field.
        if (CRLNAME_PROTO.hasTag(decoder.peekTag())) {
            // An existing instance is reused and decoded into rather than replaced.
            if (crlName == null)
                crlName = new GeneralName();
            crlName._decode(decoder);
        } else
            crlName = null;
        if (sz >= 0 && decoder.getPosition() >= endPos || decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG)) {
            time = null;
            reasons = null;
            return;
        }
        if (TIME_PROTO.hasTag(decoder.peekTag())) {
            if (time == null)
                time = new ASN1GeneralizedTime();
            time._decode(decoder);
        } else
            time = null;
        if (sz >= 0 && decoder.getPosition() >= endPos || decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG)) {
            reasons = null;
            return;
        }
        if (REASONS_PROTO.hasTag(decoder.peekTag())) {
            if (reasons == null)
                reasons = new ReasonFlags();
            reasons._decode(decoder);
        } else
            reasons = null;
    }

    @Override
    public void toString(String indent, StringBuffer buf) {
        // Writes a header line, then for each field either a label and its value at a deeper
        // indent, or a line marking it absent.
        buf.append(indent + StringDecoder.decode(210855));
        if (issuerName != null) {
            buf.append(indent + StringDecoder.decode(29778));
            issuerName.toString(indent + StringDecoder.decode(5109), buf);
            buf.append('\n');
        } else
            buf.append(indent + StringDecoder.decode(29793));
        if (crlName != null) {
            buf.append(indent + StringDecoder.decode(210871));
            crlName.toString(indent + StringDecoder.decode(5109), buf);
            buf.append('\n');
        } else
            buf.append(indent + StringDecoder.decode(210883));
        if (time != null) {
            buf.append(indent + StringDecoder.decode(210902));
            time.toString(indent + StringDecoder.decode(5109), buf);
            buf.append('\n');
        } else
            buf.append(indent + StringDecoder.decode(210911));
        if (reasons != null) {
            buf.append(indent + StringDecoder.decode(12255));
            reasons.toString(indent + StringDecoder.decode(5109), buf);
            buf.append('\n');
        } else
            buf.append(indent + StringDecoder.decode(12267));
    }

    /**
     * Shared instances that this class uses only for hasTag checks during decoding.
     */
    public static final GeneralName CRLNAME_PROTO = new GeneralName();

    public static final ASN1GeneralizedTime TIME_PROTO = new ASN1GeneralizedTime();

    public static final ReasonFlags REASONS_PROTO = new ReasonFlags();

    private Name issuerName;

    private GeneralName crlName;

    private ASN1GeneralizedTime time;

    private ReasonFlags reasons;

    /**
     * The issuer is required, so null is rejected here; the optional setters below accept null,
     * which has the same effect as their remove methods.
     */
    public GetCRL setIssuerName(Name value) {
        if (value == null)
            throw new IllegalArgumentException(StringDecoder.decode(209285));
        issuerName = value;
        return this;
    }

    public Name getIssuerName() {
        return issuerName;
    }

    public GetCRL setCRLName(GeneralName value) {
        crlName = value;
        return this;
    }

    public GeneralName getCRLName() {
        return crlName;
    }

    public boolean hasCRLName() {
        return crlName != null;
    }

    public GetCRL removeCRLName() {
        crlName = null;
        return this;
    }

    public GetCRL setTime(ASN1GeneralizedTime value) {
        time = value;
        return this;
    }

    public ASN1GeneralizedTime getTime() {
        return time;
    }

    public boolean hasTime() {
        return time != null;
    }

    public GetCRL removeTime() {
        time = null;
        return this;
    }

    public GetCRL setReasons(ReasonFlags value) {
        reasons = value;
        return this;
    }

    public ReasonFlags getReasons() {
        return reasons;
    }

    public boolean hasReasons() {
        return reasons != null;
    }

    public GetCRL removeReasons() {
        reasons = null;
        return this;
    }

	public void accept(EnrollmentMessageSyntaxVisitor visitor) throws VisitorException {
        visitor.visit(this);
    }
}
