/*
 * Models an ASN.1 SEQUENCE of three mandatory fields in fixed order: a BodyPartID, certificate
 * references and X.509 extensions. recalculateContentSize and encodeContent walk the fields in
 * that order and throw if any of them is null, so all three must be set before encoding.
 * decodeContent reads the three fields one after another, with no optional-field or end-of-content
 * checks, and decodes into field objects that already exist. Every setter taking an object rejects
 * null; the integer setters wrap their input in a new BodyPartID, while the other two setters keep
 * the given object.
 */
package br.com.jalvalor.pkix.ems.asn1;

import strings.StringDecoder;

import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.Extensions;

import java.math.BigInteger;

public class AddExtensions extends ASN1Sequence {

	/**
	 * Sums the encoded sizes of the three fields in order and stores the total, for example 3 + 12
	 * + 40 = 55. A null field throws a RuntimeException before the total is set.
	 */
	protected void recalculateContentSize(Encoder encoder) {
		int size = 0;

		{
			if (pkiDataReference == null) {
				throw new RuntimeException(StringDecoder.decode(211693));
			}
		}

		{
			// Holding each child's monitor keeps its recompute and its size read together against
			// other code synchronized on that child.
			synchronized (pkiDataReference) {
				pkiDataReference._recalculateSize(encoder);
				size += pkiDataReference.get_Size();
			}
		}

		{
			if (certReferences == null) {
				throw new RuntimeException(StringDecoder.decode(211734));
			}
		}

		{
			synchronized (certReferences) {
				certReferences._recalculateSize(encoder);
				size += certReferences.get_Size();
			}
		}

		{
			if (extensions == null) {
				throw new RuntimeException(StringDecoder.decode(211773));
			}
		}

		{
			synchronized (extensions) {
				extensions._recalculateSize(encoder);
				size += extensions.get_Size();
			}
		}

		set_ContentSize(size);
	}

	/**
	 * The field order must match recalculateContentSize and decodeContent. A null later field
	 * throws EncodingException after the earlier fields have already been written to the encoder.
	 */
	protected void encodeContent(Encoder encoder) throws EncodingException {
		{
			if (pkiDataReference == null) {
				throw new EncodingException(StringDecoder.decode(211693));
			}
		}

		{
			pkiDataReference._encode(encoder);
		}

		{
			if (certReferences == null) {
				throw new EncodingException(StringDecoder.decode(211734));
			}
		}

		{
			certReferences._encode(encoder);
		}

		{
			if (extensions == null) {
				throw new EncodingException(StringDecoder.decode(211773));
			}
		}

		{
			extensions._encode(encoder);
		}

	}

	/**
	 * contentLength is not used. Each field's own decoder consumes what follows, in the same order
	 * that encodeContent writes the fields.
	 */
	protected void decodeContent(Decoder decoder, int contentLength) throws DecodingException {

		// If a field object already exists, it is decoded into rather than replaced; otherwise a
		// fresh one is created.
		if (pkiDataReference == null) {
			pkiDataReference = new BodyPartID();
		}
		pkiDataReference._decode(decoder);

		if (certReferences == null) {
			certReferences = new CertReferences();
		}
		certReferences._decode(decoder);

		if (extensions == null) {
			extensions = new Extensions();
		}
		extensions._decode(decoder);

	}

	/**
	 * Appends a header line, then for each of the three fields either a label followed by its
	 * nested text under a longer prefix, or an absence message when the field is null.
	 */
	public void toString(String prefix, StringBuffer buffer) {
		buffer.append(prefix + StringDecoder.decode(211576));
		if (pkiDataReference != null) {
			buffer.append(prefix + StringDecoder.decode(211599));
			pkiDataReference.toString(prefix + StringDecoder.decode(5109), buffer);
			buffer.append('\n');
		} else {
			buffer.append(prefix + StringDecoder.decode(211620));
		}
		if (certReferences != null) {
			buffer.append(prefix + StringDecoder.decode(211648));
			certReferences.toString(prefix + StringDecoder.decode(5109), buffer);
			buffer.append('\n');
		} else {
			buffer.append(prefix + StringDecoder.decode(211667));
		}
		if (extensions != null) {
			buffer.append(prefix + StringDecoder.decode(18675));
			extensions.toString(prefix + StringDecoder.decode(5109), buffer);
			buffer.append('\n');
		} else {
			buffer.append(prefix + StringDecoder.decode(18690));
		}
	}

	private BodyPartID pkiDataReference;

	/**
	 * Accepts any ASN1Integer but stores a new BodyPartID built from its value, so the field
	 * always holds the subtype.
	 */
	public AddExtensions setPkiDataReference(ASN1Integer pkiDataReference) {
		if (pkiDataReference == null) {
			throw new IllegalArgumentException(StringDecoder.decode(211534));
		}
		this.pkiDataReference = new BodyPartID(pkiDataReference.getValue());
		return this;
	}

	public AddExtensions setPkiDataReference(BigInteger x) {
		if (x == null) {
			throw new IllegalArgumentException(StringDecoder.decode(211534));
		}
		pkiDataReference = new BodyPartID(x);
		return this;
	}

	/**
	 * Needs no null check, because a primitive long cannot be null.
	 */
	public AddExtensions setPkiDataReference(long x) {
		pkiDataReference = new BodyPartID(x);
		return this;
	}

	public BodyPartID getPkiDataReference() {
		return pkiDataReference;
	}

	private CertReferences certReferences;

	/**
	 * Stores the caller's object itself, not a copy.
	 */
	public AddExtensions setCertReferences(CertReferences certReferences) {
		if (certReferences == null) {
			throw new IllegalArgumentException(StringDecoder.decode(211494));
		}
		this.certReferences = certReferences;
		return this;
	}

	public CertReferences getCertReferences() {
		return certReferences;
	}

	private Extensions extensions;

	/**
	 * Stores the caller's object itself, not a copy; null is rejected because encoding requires
	 * this field.
	 */
	public AddExtensions setExtensions(Extensions extensions) {
		if (extensions == null) {
			throw new IllegalArgumentException(StringDecoder.decode(211458));
		}
		this.extensions = extensions;
		return this;
	}

	public Extensions getExtensions() {
		return extensions;
	}

	public void accept(EnrollmentMessageSyntaxVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
}
