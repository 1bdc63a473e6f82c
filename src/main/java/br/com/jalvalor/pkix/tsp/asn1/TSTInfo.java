/*
 * Encodes and decodes TSTInfo, the signed content of a time-stamp token. untagged gathers the
 * fields with universal tags in schema order so that sizing and encoding share one loop, and the
 * context-tagged tsa (explicit [0]) and extensions (implicit [1]) follow it. Decoding reads the
 * five mandatory fields in order, then takes each optional field only when its tag comes next,
 * using Accuracy.more to find the end of the content. version, policy, messageImprint,
 * serialNumber and genTime must be set before sizing or encoding.
 */
package br.com.jalvalor.pkix.tsp.asn1;

import br.com.jalvalor.asn1.ASN1Boolean;
import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1GeneralizedTime;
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
import br.com.jalvalor.pkix.x509.imp.asn1.GeneralName;

/**
 * TSTInfo (RFC 3161, 2.4.2): <BR>
 * <pre>
 * TSTInfo ::= SEQUENCE {
 *   version INTEGER { v1(1) },
 *   policy TSAPolicyId,
 *   messageImprint MessageImprint,
 *   serialNumber INTEGER,
 *   genTime GeneralizedTime,
 *   accuracy Accuracy OPTIONAL,
 *   ordering BOOLEAN DEFAULT FALSE,
 *   nonce INTEGER OPTIONAL,
 *   tsa [0] GeneralName OPTIONAL,
 *   extensions [1] IMPLICIT Extensions OPTIONAL }
 * </pre>
 * tsa is tagged explicitly, GeneralName being a CHOICE.
 */
public class TSTInfo extends ASN1Sequence {

	/**
	 * Context-specific tags 0 and 1 mark tsa and extensions, and they serve both for encoding and
	 * for matching peeked tags while decoding.
	 */
	public static final Tag TAG_0 = new Tag(Tag.CONTEXT_SPECIFIC_CLASS, 0);
	public static final Tag TAG_1 = new Tag(Tag.CONTEXT_SPECIFIC_CLASS, 1);

	private ASN1Integer version;
	private ASN1ObjectIdentifier policy;
	private MessageImprint messageImprint;
	private ASN1Integer serialNumber;
	private ASN1GeneralizedTime genTime;
	private Accuracy accuracy;
	/**
	 * This is a plain boolean because, with DEFAULT FALSE, a false value is never encoded.
	 */
	private boolean ordering;
	private ASN1Integer nonce;
	private GeneralName tsa;
	private Extensions extensions;

	public TSTInfo() {
		super();
	}

	/**
	 * Null entries stand for absent optional fields and are skipped by the callers. ordering
	 * becomes a BOOLEAN only when true, since DER omits a value equal to its DEFAULT.
	 */
	private ASN1Object[] untagged() {
		return new ASN1Object[] { version, policy, messageImprint, serialNumber, genTime, accuracy,
				ordering ? new ASN1Boolean(true) : null, nonce };
	}

	protected void recalculateContentSize(Encoder encoder) {
		// recalculateContentSize declares no checked exception, hence the RuntimeException here,
		// while encodeContent repeats the check with EncodingException.
		if (version == null || policy == null || messageImprint == null || serialNumber == null || genTime == null) {
			throw new RuntimeException("TSTInfo: a mandatory field is missing");
		}
		int size = 0;
		ASN1Object[] parts = untagged();
		for (int i = 0; i < parts.length; i++) {
			if (parts[i] != null) {
				parts[i]._recalculateSize(encoder);
				size += parts[i].get_Size();
			}
		}
		if (tsa != null) {
			// true selects explicit tagging because GeneralName is a CHOICE and its own tag is
			// kept inside [0]; extensions are implicit, so their SEQUENCE tag is replaced by [1].
			tsa.recalculateSize(encoder, true, TAG_0);
			size += tsa.get_Size();
		}
		if (extensions != null) {
			extensions.recalculateSize(encoder, false, TAG_1);
			size += extensions.get_Size();
		}
		set_ContentSize(size);
	}

	protected void encodeContent(Encoder encoder) throws EncodingException {
		if (version == null || policy == null || messageImprint == null || serialNumber == null || genTime == null) {
			throw new EncodingException("TSTInfo: a mandatory field is missing");
		}
		ASN1Object[] parts = untagged();
		for (int i = 0; i < parts.length; i++) {
			if (parts[i] != null) {
				// untagged builds a new ASN1Boolean on each call, so the one sized in
				// recalculateContentSize is not the one written here, and this instance is sized
				// before it is encoded.
				if (parts[i] instanceof ASN1Boolean) {
					parts[i]._recalculateSize(encoder);
				}
				parts[i]._encode(encoder);
			}
		}
		if (tsa != null) tsa.encode(encoder, true, TAG_0);
		if (extensions != null) extensions.encode(encoder, false, TAG_1);
	}

	protected void decodeContent(Decoder decoder, int length) throws DecodingException {
		int limit = decoder.getPosition() + length;
		version = new ASN1Integer();
		version._decode(decoder);
		policy = new ASN1ObjectIdentifier();
		policy._decode(decoder);
		messageImprint = new MessageImprint();
		messageImprint._decode(decoder);
		serialNumber = new ASN1Integer();
		serialNumber._decode(decoder);
		genTime = new ASN1GeneralizedTime();
		genTime._decode(decoder);
		// The optional fields are reset so that a reused object keeps nothing from an earlier
		// decode, and ordering returns to its default of false.
		accuracy = null;
		ordering = false;
		nonce = null;
		tsa = null;
		extensions = null;
		// Each optional field is recognised by its tag alone. Example: if the next tag after
		// genTime is [0], the SEQUENCE, BOOLEAN and INTEGER tests all fail, so accuracy, ordering
		// and nonce stay absent and tsa is decoded.
		if (Accuracy.more(decoder, length, limit) && ASN1Constants.SEQUENCE_TAG.equals(decoder.peekTag())) {
			accuracy = new Accuracy();
			accuracy._decode(decoder);
		}
		if (Accuracy.more(decoder, length, limit) && ASN1Constants.BOOLEAN_TAG.equals(decoder.peekTag())) {
			ASN1Boolean b = new ASN1Boolean();
			b._decode(decoder);
			// An explicitly encoded FALSE is accepted and gives the same result as an absent
			// field.
			ordering = b.getValue();
		}
		if (Accuracy.more(decoder, length, limit) && ASN1Constants.INTEGER_TAG.equals(decoder.peekTag())) {
			nonce = new ASN1Integer();
			nonce._decode(decoder);
		}
		if (Accuracy.more(decoder, length, limit) && TAG_0.equals(decoder.peekTag())) {
			tsa = new GeneralName();
			tsa.decode(decoder, true, TAG_0);
		}
		if (Accuracy.more(decoder, length, limit) && TAG_1.equals(decoder.peekTag())) {
			extensions = new Extensions();
			extensions.decode(decoder, false, TAG_1);
		}
	}

	public void toString(String indent, StringBuffer buffer) {
		String in = indent + "  ";
		buffer.append("TSTInfo {\n");
		buffer.append(in).append("version ").append(version == null ? "-" : version.getValue().toString()).append('\n');
		buffer.append(in).append("policy ").append(policy).append('\n');
		buffer.append(in).append("messageImprint ");
		if (messageImprint != null) messageImprint.toString(in, buffer);
		buffer.append('\n');
		buffer.append(in).append("serialNumber ").append(serialNumber == null ? "-" : serialNumber.getValue().toString()).append('\n');
		buffer.append(in).append("genTime ");
		if (genTime != null) genTime.toString(in, buffer);
		buffer.append('\n');
		if (accuracy != null) {
			buffer.append(in).append("accuracy ");
			accuracy.toString(in, buffer);
			buffer.append('\n');
		}
		buffer.append(in).append("ordering ").append(ordering).append('\n');
		if (nonce != null) buffer.append(in).append("nonce ").append(nonce.getValue()).append('\n');
		if (tsa != null) {
			buffer.append(in).append("tsa ");
			tsa.toString(in, buffer);
			buffer.append('\n');
		}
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

	public TSTInfo setVersion(int value) {
		version = new ASN1Integer(value);
		return this;
	}

	public ASN1ObjectIdentifier getPolicy() {
		return policy;
	}

	public MessageImprint getMessageImprint() {
		return messageImprint;
	}

	public TSTInfo setMessageImprint(MessageImprint value) {
		messageImprint = value;
		return this;
	}

	public ASN1Integer getSerialNumber() {
		return serialNumber;
	}

	public TSTInfo setSerialNumber(ASN1Integer value) {
		serialNumber = value;
		return this;
	}

	public ASN1GeneralizedTime getGenTime() {
		return genTime;
	}

	/** @return the nonce, or null if absent. */
	public ASN1Integer getNonce() {
		return nonce;
	}

	public TSTInfo setNonce(ASN1Integer value) {
		nonce = value;
		return this;
	}

	/** @return the TSA's name, or null if absent. */
	public GeneralName getTsa() {
		return tsa;
	}

	/** @return the extensions, or null if absent. */
	public Extensions getExtensions() {
		return extensions;
	}
}
