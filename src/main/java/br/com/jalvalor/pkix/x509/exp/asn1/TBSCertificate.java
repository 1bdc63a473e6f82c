/*
 * Encodes and decodes the to-be-signed part of an X.509 certificate as a SEQUENCE of ten
 * components. The static tables TAGS, EXPLICIT and MANDATORY are indexed in step with
 * components(), so recalculateContentSize, encodeContent and toString walk the same order and give
 * each component its context tag. recalculateContentSize recalculates each present part's size and
 * sums those sizes into the content size. decodeContent reads the six mandatory parts in order,
 * then reads each optional trailing part only while content remains and the peeked tag matches.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.CommomBitString;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;

/**
 * <pre>
 * TBSCertificate ::= SEQUENCE {
 *     version         [0] EXPLICIT Version DEFAULT v1,
 *     serialNumber         CertificateSerialNumber,
 *     signature            AlgorithmIdentifier,
 *     issuer               Name,
 *     validity             Validity,
 *     subject              Name,
 *     subjectPublicKeyInfo SubjectPublicKeyInfo,
 *     issuerUniqueID  [1] IMPLICIT UniqueIdentifier OPTIONAL,
 *     subjectUniqueID [2] IMPLICIT UniqueIdentifier OPTIONAL,
 *     extensions      [3] EXPLICIT Extensions OPTIONAL }
 * </pre>
 */
public class TBSCertificate extends ASN1Sequence implements PKIX1Explicit88Constants {
    /**
     * Null when the encoding leaves out [0], which stands for the DEFAULT v1; decodeContent leaves
     * it null in that case.
     */
    private ASN1Integer version;

    private ASN1Integer serialNumber;

    private AlgorithmIdentifier signature;

    private Name issuer;

    private Validity validity;

    private Name subject;

    private SubjectPublicKeyInfo subjectPublicKeyInfo;

    /**
     * Carried under its [1] IMPLICIT tag and null when absent; subjectUniqueID works the same way
     * under [2].
     */
    private CommomBitString issuerUniqueID;

    private CommomBitString subjectUniqueID;

    private Extensions extensions;

    /** The components in schema order; optional ones may be null. */
    private ASN1Object[] components() {
        // A new array is built on each call, always ten long, and the three tables below are read
        // by the same index, so moving a field here without them would pair a component with
        // another component's tag.
        return new ASN1Object[] {version, serialNumber, signature, issuer, validity, subject,
            subjectPublicKeyInfo, issuerUniqueID, subjectUniqueID, extensions};
    }

    /** The context tag of each component, null where it keeps its own. */
    private static final Tag[] TAGS = {VERSION_TAG, null, null, null, null, null, null,
        ISSUER_UNIQUE_ID_TAG, SUBJECT_UNIQUE_ID_TAG, EXTENSIONS_TAG};

    /** Whether that context tag is explicit. */
    private static final boolean[] EXPLICIT = {true, false, false, false, false, false, false,
        false, false, true};

    /** The mandatory components, which are never null after a decode. */
    private static final boolean[] MANDATORY = {false, true, true, true, true, true, true,
        false, false, false};

    @Override
    protected void recalculateContentSize(Encoder encoder) {
        ASN1Object[] parts = components();
        int contentSize = 0;
        for (int i = 0; i < parts.length; i++) {
            // A missing mandatory part throws, and a missing optional part adds nothing. For
            // example, with version and all three trailing parts absent, only indexes 1 to 6 are
            // summed.
            if (parts[i] == null) {
                if (MANDATORY[i]) {
                    throw new RuntimeException("TBSCertificate: component " + i + " is missing");
                }
                continue;
            }
            // The part's monitor is held so that recalculating its size and reading that size back
            // happen together for this part.
            synchronized (parts[i]) {
                // Passing the explicit flag and the tag makes the size include the context
                // wrapper, as with the [0] EXPLICIT header around the version INTEGER.
                parts[i].recalculateSize(encoder, EXPLICIT[i], TAGS[i]);
                contentSize += parts[i].get_Size();
            }
        }
        set_ContentSize(contentSize);
    }

    @Override
    protected void encodeContent(Encoder encoder) throws EncodingException {
        ASN1Object[] parts = components();
        for (int i = 0; i < parts.length; i++) {
            if (parts[i] == null) {
                if (MANDATORY[i]) {
                    throw new EncodingException("TBSCertificate: component " + i + " is missing");
                }
                continue;
            }
            // Present parts are written in schema order with the same tag choices that were used
            // for sizing above.
            parts[i].encode(encoder, EXPLICIT[i], TAGS[i]);
        }
    }

    /** Whether the content ends here: the definite length is used up or end-of-content follows. */
    static boolean atEnd(Decoder decoder, int end) throws DecodingException {
        // A non-negative end is the absolute position where definite-length content stops; -1
        // marks indefinite length, where an end-of-content tag closes the sequence.
        return end >= 0 ? decoder.getPosition() >= end
            : decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG);
    }

    @Override
    protected void decodeContent(Decoder decoder, int length) throws DecodingException {
        // Turns the relative length into an absolute end. Content starting at position 20 with
        // length 300 ends at 320, and a negative length becomes -1.
        int end = length < 0 ? -1 : decoder.getPosition() + length;
        // Fields are reset before reading so that decoding into a reused object keeps no value
        // from an earlier decode.
        version = null;
        // There is no end check here because six mandatory components must follow the optional
        // version.
        if (decoder.peekTag().equals(VERSION_TAG)) {
            version = new ASN1Integer();
            version.decode(decoder, true, VERSION_TAG);
        }
        serialNumber = new ASN1Integer();
        serialNumber._decode(decoder);
        signature = new AlgorithmIdentifier();
        signature._decode(decoder);
        issuer = new Name();
        issuer._decode(decoder);
        validity = new Validity();
        validity._decode(decoder);
        subject = new Name();
        subject._decode(decoder);
        subjectPublicKeyInfo = new SubjectPublicKeyInfo();
        subjectPublicKeyInfo._decode(decoder);
        issuerUniqueID = null;
        subjectUniqueID = null;
        extensions = null;
        // The optional parts are tried only in schema order. A tag that matches none of them is
        // left unread.
        if (!atEnd(decoder, end) && decoder.peekTag().equals(ISSUER_UNIQUE_ID_TAG)) {
            issuerUniqueID = new CommomBitString();
            issuerUniqueID.decode(decoder, false, ISSUER_UNIQUE_ID_TAG);
        }
        if (!atEnd(decoder, end) && decoder.peekTag().equals(SUBJECT_UNIQUE_ID_TAG)) {
            subjectUniqueID = new CommomBitString();
            subjectUniqueID.decode(decoder, false, SUBJECT_UNIQUE_ID_TAG);
        }
        if (!atEnd(decoder, end) && decoder.peekTag().equals(EXTENSIONS_TAG)) {
            extensions = new Extensions();
            extensions.decode(decoder, true, EXTENSIONS_TAG);
        }
    }

    @Override
    public void toString(String indent, StringBuffer sb) {
        // Each present part goes on its own line, indented two more spaces, and absent optional
        // parts are skipped.
        sb.append(indent + "TBSCertificate {\n");
        ASN1Object[] parts = components();
        for (int i = 0; i < parts.length; i++) {
            if (parts[i] != null) {
                parts[i].toString(indent + "  ", sb);
                sb.append('\n');
            }
        }
        sb.append(indent + "}");
    }

    public ASN1Integer getVersion() {
        return version;
    }

    public ASN1Integer getSerialNumber() {
        return serialNumber;
    }

    public AlgorithmIdentifier getSignature() {
        return signature;
    }

    public Name getIssuer() {
        return issuer;
    }

    public Validity getValidity() {
        return validity;
    }

    public Name getSubject() {
        return subject;
    }

    public Extensions getExtensions() {
        return extensions;
    }
}
