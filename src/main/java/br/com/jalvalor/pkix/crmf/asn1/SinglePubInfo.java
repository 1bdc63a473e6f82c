/*
 * Models an ASN.1 SEQUENCE of a mandatory INTEGER publication method followed by an optional
 * GeneralName location. recalculateContentSize sums the sizes of the fields that are present, and
 * encodeContent writes them in the same order; both throw if pubMethod is null. decodeContent
 * always reads pubMethod, and takes a location only when content remains and the next tag matches
 * PUB_LOCATION_PROTO. The pubMethod setters store a newly built ASN1Integer, while setPubLocation
 * keeps the given GeneralName object.
 */
package br.com.jalvalor.pkix.crmf.asn1;

import strings.StringDecoder;

import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.imp.asn1.GeneralName;

import java.math.BigInteger;

public class SinglePubInfo extends ASN1Sequence {
	/**
	 * In decodeContent this prototype serves only to test the peeked tag; nothing is ever decoded
	 * into it.
	 */
	public static final GeneralName PUB_LOCATION_PROTO = new GeneralName();

	/**
	 * Stores the summed child sizes as the content size, for example a 3-byte method plus a
	 * 20-byte location gives 23. A missing pubMethod throws before any size is set.
	 */
	protected void recalculateContentSize(Encoder encoder) {
		int size = 0;

		{
			if (pubMethod == null) {
				throw new RuntimeException(StringDecoder.decode(171601));
			}
		}

		{
			// Holding the child's monitor keeps the recompute and the size read together against
			// other code that synchronizes on the same child.
			synchronized (pubMethod) {
				pubMethod._recalculateSize(encoder);
				size += pubMethod.get_Size();
			}
		}

		// Do not check mandatory property
		if (pubLocation != null) {
			synchronized (pubLocation) {
				pubLocation._recalculateSize(encoder);
				size += pubLocation.get_Size();
			}
		}
		set_ContentSize(size);
	}

	protected void encodeContent(Encoder encoder) throws EncodingException {
		{
			if (pubMethod == null) {
				throw new EncodingException(StringDecoder.decode(171601));
			}
		}

		{
			pubMethod._encode(encoder);
		}

		// Do not check mandatory property
		if (pubLocation != null) {
			pubLocation._encode(encoder);
		}
	}

	protected void decodeContent(Decoder decoder, int contentLength) throws DecodingException {
		final int startPosition = decoder.getPosition();
		final int endPosition = startPosition + contentLength;

		// If a pubMethod object already exists, it is decoded into rather than replaced.
		if (pubMethod == null) {
			pubMethod = new ASN1Integer();
		}
		pubMethod._decode(decoder);

		// Because && binds tighter than ||, peekTag is consulted only when the position test has
		// not already ended the content. For example, start 10 and length 5 give endPosition 15,
		// so a 5-byte pubMethod ends the sequence. A negative contentLength skips the position
		// test, which leaves only the end-of-contents tag to stop the read.
		if (contentLength >= 0 && decoder.getPosition() >= endPosition || decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG)) {
			pubLocation = null;
			return;
		}

		// When the tag does not match, the bytes that follow stay unread here, and any earlier
		// location is cleared.
		if (PUB_LOCATION_PROTO.hasTag(decoder.peekTag())) {
			if (pubLocation == null) {
				pubLocation = new GeneralName();
			}
			pubLocation._decode(decoder);
		} else {
			pubLocation = null;
		}
	}

	/**
	 * Appends a header line, then for each field either a label followed by its nested text under
	 * a longer prefix, or an absence message when the field is null.
	 */
	public void toString(String prefix, StringBuffer buffer) {
		buffer.append(prefix + StringDecoder.decode(171504));
		if (pubMethod != null) {
			buffer.append(prefix + StringDecoder.decode(171527));
			pubMethod.toString(prefix + StringDecoder.decode(5109), buffer);
			buffer.append('\n');
		} else {
			buffer.append(prefix + StringDecoder.decode(171541));
		}
		if (pubLocation != null) {
			buffer.append(prefix + StringDecoder.decode(171562));
			pubLocation.toString(prefix + StringDecoder.decode(5109), buffer);
			buffer.append('\n');
		} else {
			buffer.append(prefix + StringDecoder.decode(171578));
		}
	}

	private ASN1Integer pubMethod;

	public SinglePubInfo setPubMethod(ASN1Integer pubMethod) {
		if (pubMethod == null) {
			throw new IllegalArgumentException(StringDecoder.decode(171469));
		}
		// Stores a new ASN1Integer built from the argument's value, not the argument object
		// itself.
		this.pubMethod = new ASN1Integer(pubMethod.getValue());
		return this;
	}

	public SinglePubInfo setPubMethod(BigInteger x) {
		if (x == null) {
			throw new IllegalArgumentException(StringDecoder.decode(171469));
		}
		pubMethod = new ASN1Integer(x);
		return this;
	}

	/**
	 * Needs no null check, because a primitive long cannot be null.
	 */
	public SinglePubInfo setPubMethod(long x) {
		pubMethod = new ASN1Integer(x);
		return this;
	}

	public ASN1Integer getPubMethod() {
		return pubMethod;
	}

	private GeneralName pubLocation;

	/**
	 * Keeps the caller's object itself. Passing null has the same effect as removePubLocation.
	 */
	public SinglePubInfo setPubLocation(GeneralName pubLocation) {
		this.pubLocation = pubLocation;
		return this;
	}

	public GeneralName getPubLocation() {
		return pubLocation;
	}

	public boolean hasPubLocation() {
		return pubLocation != null;
	}

	public SinglePubInfo removePubLocation() {
		pubLocation = null;
		return this;
	}

	public void accept(PKIXCRMFVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
}
