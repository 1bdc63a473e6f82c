/*
 * Models an RFC 3161 time-stamp request as an ASN.1 sequence that is built through chained setters
 * or filled by decoding. recalculateContentSize and encodeContent visit the same fields in the
 * same order and include the same optional ones, so the size they compute matches the bytes they
 * write. decodeContent reads version and messageImprint unconditionally, then each optional field
 * only if its tag comes next, and it resets the optional fields first.
 */
package br.com.jalvalor.pkix.tsp.asn1;

import br.com.jalvalor.asn1.ASN1Boolean;
import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.pkix.x509.exp.asn1.Extensions;

/**
 * TimeStampReq (RFC 3161, 2.4.1): <BR>
 * <pre>
 * TimeStampReq ::= SEQUENCE {
 *   version INTEGER { v1(1) },
 *   messageImprint MessageImprint,
 *   reqPolicy TSAPolicyId OPTIONAL,
 *   nonce INTEGER OPTIONAL,
 *   certReq BOOLEAN DEFAULT FALSE,
 *   extensions [0] IMPLICIT Extensions OPTIONAL }
 * </pre>
 * certReq is written only when TRUE (DER leaves a default value out).
 */
public class TimeStampReq extends ASN1Sequence {

	/**
	 * Context tag [0] for the extensions. Sizing, encoding and decoding all pass it with the same
	 * false flag, so the three steps agree on how the field is tagged.
	 */
	public static final Tag TAG_0 = new Tag(Tag.CONTEXT_SPECIFIC_CLASS, 0);

	private ASN1Integer version;
	private MessageImprint messageImprint;
	private ASN1ObjectIdentifier reqPolicy;
	private ASN1Integer nonce;
	/**
	 * A plain boolean: false is the default, so it is never encoded and never printed as absent.
	 */
	private boolean certReq;
	private Extensions extensions;

	public TimeStampReq() {
		super();
	}

	/**
	 * Both mandatory fields must be set, or a RuntimeException is thrown before any size is
	 * stored.
	 */
	protected void recalculateContentSize(Encoder encoder) {
		if (version == null || messageImprint == null) {
			throw new RuntimeException("TimeStampReq: version or messageImprint is missing");
		}
		int size = 0;
		// A null entry stands for an absent field and is skipped. For example, with version,
		// messageImprint and nonce set and certReq false, only three sizes are summed.
		ASN1Object[] parts = { version, messageImprint, reqPolicy, nonce, certReq ? new ASN1Boolean(true) : null };
		for (int i = 0; i < parts.length; i++) {
			if (parts[i] != null) {
				parts[i]._recalculateSize(encoder);
				size += parts[i].get_Size();
			}
		}
		// The extensions are sized separately because they need the [0] tag argument that the
		// other fields do not take.
		if (extensions != null) {
			extensions.recalculateSize(encoder, false, TAG_0);
			size += extensions.get_Size();
		}
		set_ContentSize(size);
	}

	/**
	 * The same precondition as the sizing step applies, but the failure here is an
	 * EncodingException.
	 */
	protected void encodeContent(Encoder encoder) throws EncodingException {
		if (version == null || messageImprint == null) {
			throw new EncodingException("TimeStampReq: version or messageImprint is missing");
		}
		version._encode(encoder);
		messageImprint._encode(encoder);
		if (reqPolicy != null) reqPolicy._encode(encoder);
		if (nonce != null) nonce._encode(encoder);
		if (certReq) {
			// This BOOLEAN is a fresh instance, not the one counted during sizing, so its size
			// must be computed before it is encoded.
			ASN1Boolean b = new ASN1Boolean(true);
			b._recalculateSize(encoder);
			b._encode(encoder);
		}
		if (extensions != null) extensions.encode(encoder, false, TAG_0);
	}

	protected void decodeContent(Decoder decoder, int length) throws DecodingException {
		// The end offset of this sequence's content. For example, position 10 with length 50 gives
		// a limit of 60.
		int limit = decoder.getPosition() + length;
		version = new ASN1Integer();
		version._decode(decoder);
		messageImprint = new MessageImprint();
		messageImprint._decode(decoder);
		// The optional fields are cleared so that a reused object keeps nothing from an earlier
		// decode.
		reqPolicy = null;
		nonce = null;
		certReq = false;
		extensions = null;
		// Optional fields are tried in definition order. Each is taken only if Accuracy.more
		// allows it and the next tag matches, so a missing field leaves the next tag for the
		// following check.
		if (Accuracy.more(decoder, length, limit) && ASN1Constants.OBJECT_IDENTIFIER_TAG.equals(decoder.peekTag())) {
			reqPolicy = new ASN1ObjectIdentifier();
			reqPolicy._decode(decoder);
		}
		if (Accuracy.more(decoder, length, limit) && ASN1Constants.INTEGER_TAG.equals(decoder.peekTag())) {
			nonce = new ASN1Integer();
			nonce._decode(decoder);
		}
		if (Accuracy.more(decoder, length, limit) && ASN1Constants.BOOLEAN_TAG.equals(decoder.peekTag())) {
			ASN1Boolean b = new ASN1Boolean();
			b._decode(decoder);
			// An encoded FALSE gives the same result as an absent certReq.
			certReq = b.getValue();
		}
		if (Accuracy.more(decoder, length, limit) && TAG_0.equals(decoder.peekTag())) {
			extensions = new Extensions();
			extensions.decode(decoder, false, TAG_0);
		}
	}

	/**
	 * Writes one line per field, indented two spaces deeper than indent. Absent optional fields
	 * are left out, but certReq is always shown.
	 */
	public void toString(String indent, StringBuffer buffer) {
		String in = indent + "  ";
		buffer.append("TimeStampReq {\n");
		buffer.append(in).append("version ").append(version == null ? "-" : version.getValue().toString()).append('\n');
		buffer.append(in).append("messageImprint ");
		if (messageImprint != null) messageImprint.toString(in, buffer);
		buffer.append('\n');
		if (reqPolicy != null) buffer.append(in).append("reqPolicy ").append(reqPolicy).append('\n');
		if (nonce != null) buffer.append(in).append("nonce ").append(nonce.getValue()).append('\n');
		buffer.append(in).append("certReq ").append(certReq).append('\n');
		if (extensions != null) {
			buffer.append(in).append("extensions ");
			extensions.toString(in, buffer);
			buffer.append('\n');
		}
		buffer.append(indent).append('}');
	}

	public ASN1Integer getVersion() {
		return version;
	}

	/**
	 * Wraps the int in a new ASN1Integer; the definition names only v1(1).
	 */
	public TimeStampReq setVersion(int value) {
		version = new ASN1Integer(value);
		return this;
	}

	public MessageImprint getMessageImprint() {
		return messageImprint;
	}

	public TimeStampReq setMessageImprint(MessageImprint value) {
		messageImprint = value;
		return this;
	}

	/** @return the requested policy, or null if absent. */
	public ASN1ObjectIdentifier getReqPolicy() {
		return reqPolicy;
	}

	/** @return the nonce, or null if absent. */
	public ASN1Integer getNonce() {
		return nonce;
	}

	public TimeStampReq setNonce(ASN1Integer value) {
		nonce = value;
		return this;
	}

	public TimeStampReq setCertReq(boolean value) {
		certReq = value;
		return this;
	}

	/** @return the extensions, or null if absent. */
	public Extensions getExtensions() {
		return extensions;
	}
}
