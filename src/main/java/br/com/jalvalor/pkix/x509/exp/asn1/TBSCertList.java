/*
 * Encodes and decodes the signed body of a revocation list. The untagged fields live in
 * components(), which lists them in encoding order so that sizing, encoding and printing can walk
 * them uniformly and skip nulls. crlExtensions is handled on its own because it carries an
 * explicit [0] tag. Decoding detects each optional field by peeking at the next tag, and for the
 * trailing ones it first checks for the end of the content.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;

/**
 * <pre>
 * TBSCertList ::= SEQUENCE {
 *     version                 Version OPTIONAL,
 *     signature               AlgorithmIdentifier,
 *     issuer                  Name,
 *     thisUpdate              Time,
 *     nextUpdate              Time OPTIONAL,
 *     revokedCertificates     SEQUENCE OF SEQUENCE {...} OPTIONAL,
 *     crlExtensions       [0] EXPLICIT Extensions OPTIONAL }
 * </pre>
 * The revoked certificates are kept as their raw encoding.
 */
public class TBSCertList extends ASN1Sequence implements PKIX1Explicit88Constants {
    /**
     * Shared prototype used only to test whether the next tag belongs to a Time.
     */
    private static final Time TIME_PROTO = new Time();

    private ASN1Integer version;

    private AlgorithmIdentifier signature;

    private Name issuer;

    private Time thisUpdate;

    private Time nextUpdate;

    private ASN1Any revokedCertificates;

    private Extensions crlExtensions;

    /**
     * Builds a fresh array on each call. Its order must match the ASN.1 field order, because
     * encoding writes the entries in array order.
     */
    private ASN1Object[] components() {
        return new ASN1Object[] {version, signature, issuer, thisUpdate, nextUpdate, revokedCertificates};
    }

    @Override
    protected void recalculateContentSize(Encoder encoder) {
        if (signature == null || issuer == null || thisUpdate == null) {
            throw new RuntimeException("TBSCertList: signature, issuer and thisUpdate are mandatory");
        }
        ASN1Object[] parts = components();
        int contentSize = 0;
        for (int i = 0; i < parts.length; i++) {
            if (parts[i] != null) {
                parts[i]._recalculateSize(encoder);
                contentSize += parts[i].get_Size();
            }
        }
        if (crlExtensions != null) {
            // Sized with CRL_EXTENSIONS_TAG passed in, since this is the [0] EXPLICIT field.
            crlExtensions.recalculateSize(encoder, true, CRL_EXTENSIONS_TAG);
            contentSize += crlExtensions.get_Size();
        }
        set_ContentSize(contentSize);
    }

    @Override
    protected void encodeContent(Encoder encoder) throws EncodingException {
        if (signature == null || issuer == null || thisUpdate == null) {
            throw new EncodingException("TBSCertList: signature, issuer and thisUpdate are mandatory");
        }
        ASN1Object[] parts = components();
        for (int i = 0; i < parts.length; i++) {
            if (parts[i] != null) {
                parts[i]._encode(encoder);
            }
        }
        if (crlExtensions != null) {
            crlExtensions.encode(encoder, true, CRL_EXTENSIONS_TAG);
        }
    }

    @Override
    protected void decodeContent(Decoder decoder, int length) throws DecodingException {
        // End offset for the trailing optional checks: for example, position 40 and length 300
        // give 340. A negative length yields -1 for TBSCertificate.atEnd.
        int end = length < 0 ? -1 : decoder.getPosition() + length;
        version = null;
        // version is optional but can be told apart by its INTEGER tag, since signature starts
        // with a SEQUENCE. No end check is needed because mandatory fields follow.
        if (decoder.peekTag().equals(ASN1Constants.INTEGER_TAG)) {
            version = new ASN1Integer();
            version._decode(decoder);
        }
        signature = new AlgorithmIdentifier();
        signature._decode(decoder);
        issuer = new Name();
        issuer._decode(decoder);
        thisUpdate = new Time();
        thisUpdate._decode(decoder);
        // Cleared before the optional tail so that a reused object does not keep values from an
        // earlier decode.
        nextUpdate = null;
        revokedCertificates = null;
        crlExtensions = null;
        // Order matters: nextUpdate (Time), then revokedCertificates (SEQUENCE), then
        // crlExtensions ([0]). Each is tried only if the content has not ended, and a missing one
        // leaves its field null.
        if (!TBSCertificate.atEnd(decoder, end) && TIME_PROTO.hasTag(decoder.peekTag())) {
            nextUpdate = new Time();
            nextUpdate._decode(decoder);
        }
        if (!TBSCertificate.atEnd(decoder, end) && decoder.peekTag().equals(ASN1Constants.SEQUENCE_TAG)) {
            revokedCertificates = new ASN1Any();
            revokedCertificates._decode(decoder);
        }
        if (!TBSCertificate.atEnd(decoder, end) && decoder.peekTag().equals(CRL_EXTENSIONS_TAG)) {
            crlExtensions = new Extensions();
            crlExtensions.decode(decoder, true, CRL_EXTENSIONS_TAG);
        }
    }

    @Override
    public void toString(String indent, StringBuffer sb) {
        sb.append(indent + "TBSCertList {\n");
        ASN1Object[] parts = components();
        for (int i = 0; i < parts.length; i++) {
            if (parts[i] != null) {
                parts[i].toString(indent + "  ", sb);
                sb.append('\n');
            }
        }
        if (crlExtensions != null) {
            crlExtensions.toString(indent + "  ", sb);
            sb.append('\n');
        }
        sb.append(indent + "}");
    }

    public Name getIssuer() {
        return issuer;
    }

    public Time getThisUpdate() {
        return thisUpdate;
    }

    public Extensions getCrlExtensions() {
        return crlExtensions;
    }
}
