/*
 * Encodes and decodes a CMS SignerInfo, a SEQUENCE of seven components of which only signedAttrs
 * and unsignedAttrs are optional. checkMandatory guards both size recalculation and encoding,
 * which walk the fields in the same order so that the declared content length matches the bytes
 * written. The sid is stored as a plain ASN1Object, and its class decides its tag: a
 * SubjectKeyIdentifier is written and read under [0] IMPLICIT, an IssuerAndSerialNumber under its
 * own tag. Decoding tells the sid alternatives and the optional parts apart by peeking at the next
 * tag, and it replaces every field with a fresh object.
 */
package br.com.jalvalor.pkix.cms1999.asn1;

import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.pkcs.pkcs7.asn1.IssuerAndSerialNumber;
import br.com.jalvalor.pkix.cms2004.asn1.SubjectKeyIdentifier;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;

/**
 * SignerInfo (RFC 2630 / RFC 5652, 5.3; PKCS#7 names the attributes "authenticated"): <BR>
 * <pre>
 * SignerInfo ::= SEQUENCE {
 *   version CMSVersion,
 *   sid SignerIdentifier,
 *   digestAlgorithm DigestAlgorithmIdentifier,
 *   signedAttrs [0] IMPLICIT SignedAttributes OPTIONAL,
 *   signatureAlgorithm SignatureAlgorithmIdentifier,
 *   signature SignatureValue,
 *   unsignedAttrs [1] IMPLICIT UnsignedAttributes OPTIONAL }
 *
 * SignerIdentifier ::= CHOICE {
 *   issuerAndSerialNumber IssuerAndSerialNumber,
 *   subjectKeyIdentifier [0] SubjectKeyIdentifier }
 * </pre>
 * The sid is held as an IssuerAndSerialNumber or a SubjectKeyIdentifier; both attribute sets are
 * AuthAttributes (SET OF Attribute) under their implicit tags.
 */
public class SignerInfo extends ASN1Sequence {

	/** Tag of the subjectKeyIdentifier alternative of the sid, and of signedAttrs. */
	public static final Tag TAG_0 = new Tag(Tag.CONTEXT_SPECIFIC_CLASS, 0);
	/** Tag of unsignedAttrs. */
	public static final Tag TAG_1 = new Tag(Tag.CONTEXT_SPECIFIC_CLASS, 1);

	private ASN1Integer version;
	/**
	 * Held as ASN1Object because it holds one of two unrelated types; setSid and decodeContent
	 * store only an IssuerAndSerialNumber or a SubjectKeyIdentifier.
	 */
	private ASN1Object sid;
	private AlgorithmIdentifier digestAlgorithm;
	private AuthAttributes signedAttrs;
	private AlgorithmIdentifier signatureAlgorithm;
	private ASN1OctetString signature;
	private AuthAttributes unsignedAttrs;

	public SignerInfo() {
		super();
	}

	/** Size or encoding of the sid, with [0] IMPLICIT for a subjectKeyIdentifier. */
	private static Tag sidTag(ASN1Object sid) {
		// Returns TAG_0 for a SubjectKeyIdentifier and null otherwise. The result is the tag
		// argument of the three-argument size and encode calls, so both always agree on the tag of
		// the sid.
		return (sid instanceof SubjectKeyIdentifier) ? TAG_0 : null;
	}

	private void checkMandatory() throws EncodingException {
		if (version == null || sid == null || digestAlgorithm == null || signatureAlgorithm == null
				|| signature == null) {
			throw new EncodingException("SignerInfo: a mandatory component is missing");
		}
	}

	/**
	 * Wraps the checked EncodingException in a RuntimeException because this method declares no
	 * checked exception; only the message is carried over.
	 */
	protected void recalculateContentSize(Encoder encoder) {
		try {
			checkMandatory();
		} catch (EncodingException e) {
			throw new RuntimeException(e.getMessage());
		}
		// Sum of the children's sizes in encoding order; adding or reordering a field here must be
		// mirrored in encodeContent and decodeContent.
		int size = 0;
		version._recalculateSize(encoder);
		size += version.get_Size();
		sid.recalculateSize(encoder, false, sidTag(sid));
		size += sid.get_Size();
		digestAlgorithm._recalculateSize(encoder);
		size += digestAlgorithm.get_Size();
		if (signedAttrs != null) {
			signedAttrs.recalculateSize(encoder, false, TAG_0);
			size += signedAttrs.get_Size();
		}
		signatureAlgorithm._recalculateSize(encoder);
		size += signatureAlgorithm.get_Size();
		signature._recalculateSize(encoder);
		size += signature.get_Size();
		if (unsignedAttrs != null) {
			unsignedAttrs.recalculateSize(encoder, false, TAG_1);
			size += unsignedAttrs.get_Size();
		}
		set_ContentSize(size);
	}

	protected void encodeContent(Encoder encoder) throws EncodingException {
		checkMandatory();
		version._encode(encoder);
		sid.encode(encoder, false, sidTag(sid));
		digestAlgorithm._encode(encoder);
		if (signedAttrs != null) {
			signedAttrs.encode(encoder, false, TAG_0);
		}
		signatureAlgorithm._encode(encoder);
		signature._encode(encoder);
		if (unsignedAttrs != null) {
			unsignedAttrs.encode(encoder, false, TAG_1);
		}
	}

	protected void decodeContent(Decoder decoder, int length) throws DecodingException {
		// End offset of this SignerInfo's content, used further down to decide whether the
		// trailing unsignedAttrs is present.
		int limit = decoder.getPosition() + length;
		version = new ASN1Integer();
		version._decode(decoder);
		// At this position [0] can only be the subjectKeyIdentifier alternative, so it does not
		// clash with the TAG_0 that later marks signedAttrs; any other tag is read as an
		// IssuerAndSerialNumber.
		if (TAG_0.equals(decoder.peekTag())) {
			sid = new SubjectKeyIdentifier();
			sid.decode(decoder, false, TAG_0);
		} else {
			sid = new IssuerAndSerialNumber();
			sid._decode(decoder);
		}
		digestAlgorithm = new AlgorithmIdentifier();
		digestAlgorithm._decode(decoder);
		// Reset first so that a value from an earlier decode is not kept when the input has no
		// signedAttrs.
		signedAttrs = null;
		if (TAG_0.equals(decoder.peekTag())) {
			signedAttrs = new AuthAttributes();
			signedAttrs.decode(decoder, false, TAG_0);
		}
		signatureAlgorithm = new AlgorithmIdentifier();
		signatureAlgorithm._decode(decoder);
		signature = new ASN1OctetString();
		signature._decode(decoder);
		unsignedAttrs = null;
		// With a definite length, more stays true while the position is before limit; a negative
		// length is handled as indefinite, and the content then ends at an end-of-content tag.
		// Example: a length of 300 starting at position 10 gives a limit of 310, so at position
		// 310 no unsignedAttrs is read, even if the following element carries [1].
		boolean more = (length >= 0) ? decoder.getPosition() < limit
				: !ASN1Constants.END_OF_CONTENT_TAG.equals(decoder.peekTag());
		if (more && TAG_1.equals(decoder.peekTag())) {
			unsignedAttrs = new AuthAttributes();
			unsignedAttrs.decode(decoder, false, TAG_1);
		}
	}

	/**
	 * Each component goes through append, which skips nulls, so absent optional fields and unset
	 * mandatory ones print no line.
	 */
	public void toString(String indent, StringBuffer buffer) {
		String in = indent + "  ";
		buffer.append("SignerInfo {\n");
		append(buffer, in, "version", version);
		append(buffer, in, "sid", sid);
		append(buffer, in, "digestAlgorithm", digestAlgorithm);
		append(buffer, in, "signedAttrs", signedAttrs);
		append(buffer, in, "signatureAlgorithm", signatureAlgorithm);
		append(buffer, in, "signature", signature);
		append(buffer, in, "unsignedAttrs", unsignedAttrs);
		buffer.append(indent).append('}');
	}

	private static void append(StringBuffer buffer, String indent, String name, ASN1Object value) {
		if (value != null) {
			buffer.append(indent).append(name).append(' ');
			value.toString(indent, buffer);
			buffer.append('\n');
		}
	}

	public ASN1Integer getVersion() {
		return version;
	}

	public SignerInfo setVersion(int value) {
		version = new ASN1Integer(value);
		return this;
	}

	/**
	 * @return an IssuerAndSerialNumber or a SubjectKeyIdentifier.
	 */
	public ASN1Object getSid() {
		return sid;
	}

	/**
	 * @param value an IssuerAndSerialNumber or a SubjectKeyIdentifier.
	 */
	public SignerInfo setSid(ASN1Object value) {
		// Also rejects null, since instanceof is false for null; the field keeps its old value
		// when this throws.
		if (!(value instanceof IssuerAndSerialNumber) && !(value instanceof SubjectKeyIdentifier)) {
			throw new IllegalArgumentException("sid must be an IssuerAndSerialNumber or a SubjectKeyIdentifier");
		}
		sid = value;
		return this;
	}

	public AlgorithmIdentifier getDigestAlgorithm() {
		return digestAlgorithm;
	}

	public SignerInfo setDigestAlgorithm(AlgorithmIdentifier value) {
		digestAlgorithm = value;
		return this;
	}

	/** @return the signed attributes, or null if absent. */
	public AuthAttributes getSignedAttrs() {
		return signedAttrs;
	}

	/** @param value the signed attributes; null removes them. */
	public SignerInfo setSignedAttrs(AuthAttributes value) {
		signedAttrs = value;
		return this;
	}

	public AlgorithmIdentifier getSignatureAlgorithm() {
		return signatureAlgorithm;
	}

	public SignerInfo setSignatureAlgorithm(AlgorithmIdentifier value) {
		signatureAlgorithm = value;
		return this;
	}

	public ASN1OctetString getSignature() {
		return signature;
	}

	/**
	 * Replaces any earlier signature with a new OCTET STRING holding value.
	 */
	public SignerInfo setSignature(byte[] value) {
		signature = new ASN1OctetString(value);
		return this;
	}

	/** @return the unsigned attributes, or null if absent. */
	public AuthAttributes getUnsignedAttrs() {
		return unsignedAttrs;
	}

	/** @param value the unsigned attributes; null removes them. */
	public SignerInfo setUnsignedAttrs(AuthAttributes value) {
		unsignedAttrs = value;
		return this;
	}
}
