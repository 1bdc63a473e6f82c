/*
 * Models a CMP message as an ASN.1 SEQUENCE with a mandatory header and body, followed by two
 * optional context-tagged parts: protection [0] and extraCerts [1]. The inherited sequence
 * machinery works on these four fields in three passes. recalculateContentSize adds up the child
 * sizes, encodeContent writes the children in declaration order, and decodeContent reads them back
 * in that same order. Decoding creates child objects only when a field is null and otherwise
 * reuses them. Setters reject null for header and body, while the two optional parts may be set to
 * null or removed.
 */
package br.com.jalvalor.pkix.cmp.asn1;

import strings.StringDecoder;

import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;

/**
 * Represents a PKI Message
 * 
 * <pre>
 *
 * PKIMessage ::= SEQUENCE {
 * 	header PKIHeader,
 * 	body PKIBody,
 * 	protection [0] PKIProtection OPTIONAL,
 * 	extraCerts [1] ExtraCerts OPTIONAL
 * 	}
 * 	
 * </pre>
 */
public class PKIMessage extends ASN1Sequence {

	/**
	 * header and body are required: if either is null, recalculateContentSize throws
	 * RuntimeException and encodeContent throws EncodingException, so both must be set before the
	 * message is sized or encoded.
	 */
	private PKIHeader header;
	private PKIBody body;
	private PKIProtection protection;
	private ExtraCerts extraCerts;

	/**
	 * Asks each present child to recompute its own size, then adds the results. The optional parts
	 * are sized with their context tag passed in, so their size reflects the tagged form that
	 * encodeContent writes. For example, a 20-byte header, a 100-byte body and no optional parts
	 * give a content size of 120.
	 */
	@Override
	protected void recalculateContentSize(Encoder enc) {

		int contentSize = 0;
		if (this.header == null) {
			throw new RuntimeException(StringDecoder.decode(174902));
		}
		// The child's size is recomputed and read while holding the child's own monitor, so code
		// that also locks that object sees a consistent pair.
		synchronized (header) {
			this.header._recalculateSize(enc);
			contentSize += this.header.get_Size();
		}

		if (this.body == null) {
			throw new RuntimeException(StringDecoder.decode(174933));
		}
		synchronized (body) {
			this.body._recalculateSize(enc);
			contentSize += this.body.get_Size();
		}
		if (this.protection != null) {
			synchronized (protection) {
				this.protection.recalculateSize(enc, true, PROTECTION_TAG);
				contentSize += this.protection.get_Size();
			}
		}
		if (this.extraCerts != null) {
			synchronized (extraCerts) {
				this.extraCerts.recalculateSize(enc, true, EXTRA_CERTS_TAG);
				contentSize += this.extraCerts.get_Size();
			}
		}
		this.set_ContentSize(contentSize);
	}

	/**
	 * Writes the children in the order of the ASN.1 definition; decodeContent expects exactly this
	 * order, so the two must change together.
	 */
	@Override
	protected void encodeContent(Encoder enc) throws EncodingException {

		if (this.header == null) {
			throw new EncodingException(StringDecoder.decode(174902));
		}
		this.header._encode(enc);
		if (this.body == null) {
			throw new EncodingException(StringDecoder.decode(174933));
		}
		this.body._encode(enc);
		if (this.protection != null) {
			this.protection.encode(enc, true, PROTECTION_TAG);
		}
		if (this.extraCerts != null) {
			this.extraCerts.encode(enc, true, EXTRA_CERTS_TAG);
		}
	}

	/**
	 * thisLen is the absolute offset where this message's content ends. For example, position 10
	 * with msgLen 50 gives 60. A negative msgLen disables that offset check, which leaves a peeked
	 * end-of-content tag as the only way to stop before reading optional parts.
	 */
	@Override
	protected void decodeContent(Decoder dec, int msgLen) throws DecodingException {

		int thisLen = dec.getPosition() + msgLen;

		if (this.header == null) {
			this.header = new PKIHeader();
		}
		this.header._decode(dec);
		if (this.body == null) {
			this.body = new PKIBody();
		}
		this.body._decode(dec);
		// When the content ends right after the body, both optional fields are cleared so values
		// left over from an earlier decode into this object do not survive.
		if ((msgLen >= 0 && dec.getPosition() >= thisLen)
				|| dec.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG)) {
			this.protection = null;
			this.extraCerts = null;
			return;
		}

		// If the next tag is not [0], protection is treated as absent and decoding goes on to look
		// for [1].
		if (dec.peekTag().equals(PROTECTION_TAG)) {
			if (this.protection == null) {
				this.protection = new PKIProtection();
			}
			this.protection.decode(dec, true, PROTECTION_TAG);
		} else {
			this.protection = null;
		}

		// The end is checked again after protection, because a message may carry protection
		// without extraCerts.
		if ((msgLen >= 0 && dec.getPosition() >= thisLen)
				|| dec.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG)) {
			this.extraCerts = null;
			return;
		}

		if (dec.peekTag().equals(EXTRA_CERTS_TAG)) {
			if (this.extraCerts == null) {
				this.extraCerts = new ExtraCerts();
			}
			this.extraCerts.decode(dec, true, EXTRA_CERTS_TAG);
		} else {
			this.extraCerts = null;
		}
	}

	/**
	 * Appends one labelled section per field, using the field's own dump nested one indent step
	 * deeper. An absent field gets a placeholder line instead, so the output always has four
	 * sections.
	 */
	@Override
	public void toString(String indent, StringBuffer buffer) {

		buffer.append(indent + StringDecoder.decode(169561));
		if (this.header != null) {
			buffer.append(indent + StringDecoder.decode(169581));
			this.header.toString(indent + StringDecoder.decode(5109), buffer);
			buffer.append('\n');
		} else {
			buffer.append(indent + StringDecoder.decode(169592));
		}
		if (this.body != null) {
			buffer.append(indent + StringDecoder.decode(169610));
			this.body.toString(indent + StringDecoder.decode(5109), buffer);
			buffer.append('\n');
		} else {
			buffer.append(indent + StringDecoder.decode(169619));
		}
		if (this.protection != null) {
			buffer.append(indent + StringDecoder.decode(169635));
			this.protection.toString(indent + StringDecoder.decode(5109), buffer);
			buffer.append('\n');
		} else {
			buffer.append(indent + StringDecoder.decode(169650));
		}
		if (this.extraCerts != null) {
			buffer.append(indent + StringDecoder.decode(169672));
			this.extraCerts.toString(indent + StringDecoder.decode(5109), buffer);
			buffer.append('\n');
		} else {
			buffer.append(indent + StringDecoder.decode(169687));
		}
	}

	/**
	 * Tag compared against the peeked tag in decodeContent and passed when sizing and encoding the
	 * [0] protection field.
	 */
	public static final Tag PROTECTION_TAG = new Tag(2, 0);

	/**
	 * Tag for the [1] extraCerts field, used in the same three places as PROTECTION_TAG.
	 */
	public static final Tag EXTRA_CERTS_TAG = new Tag(2, 1);

	/**
	 * Rejects null because header is mandatory; the argument is stored by reference and the method
	 * returns this for chaining.
	 */
	public PKIMessage setHeader(PKIHeader header) {
		if (header == null) {
			throw new IllegalArgumentException(StringDecoder.decode(169529));
		}
		this.header = header;
		return this;
	}

	public PKIHeader getHeader() {
		return this.header;
	}

	/**
	 * Same contract as setHeader: a null body is rejected and the reference is stored as given.
	 */
	public PKIMessage setBody(PKIBody body) {
		if (body == null) {
			throw new IllegalArgumentException(StringDecoder.decode(169499));
		}
		this.body = body;
		return this;
	}

	public PKIBody getBody() {
		return this.body;
	}

	/**
	 * Unlike the header and body setters, this accepts null, which has the same effect as
	 * removeProtection.
	 */
	public PKIMessage setProtection(PKIProtection protection) {
		this.protection = protection;
		return this;
	}

	public PKIProtection getProtection() {
		return this.protection;
	}

	public boolean hasProtection() {
		return this.protection != null;
	}

	public PKIMessage removeProtection() {
		this.protection = null;
		return this;
	}

	/**
	 * Accepts null, which has the same effect as removeExtraCerts.
	 */
	public PKIMessage setExtraCerts(ExtraCerts extraCerts) {
		this.extraCerts = extraCerts;
		return this;
	}

	public ExtraCerts getExtraCerts() {
		return this.extraCerts;
	}

	public boolean hasExtraCerts() {
		return this.extraCerts != null;
	}

	public PKIMessage removeExtraCerts() {
		this.extraCerts = null;
		return this;
	}

	/**
	 * Only calls visitor.visit(this) and does not visit header, body or the optional parts, so any
	 * walk into children is up to the visitor.
	 */
	public void accept(PKIXCMPVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
}
