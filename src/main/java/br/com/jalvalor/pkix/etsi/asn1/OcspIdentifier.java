/*
 * Models a two-field sequence: a required ResponderID followed by a required ASN1GeneralizedTime.
 * Size calculation, encoding and decoding all process the fields in that order. The setters refuse
 * null, so a missing field shows up only on an instance that was constructed and never populated.
 */
package br.com.jalvalor.pkix.etsi.asn1;

import br.com.jalvalor.asn1.ASN1GeneralizedTime;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.ocsp.asn1.ResponderID;
import strings.StringDecoder;

public class OcspIdentifier extends ASN1Sequence {

	private ResponderID ocspResponderID;
	private ASN1GeneralizedTime producedAt;

	@Override
	protected void recalculateContentSize(Encoder encoder) {
		// Content size is the sum of the two fields' sizes after each recomputes its own; for
		// example, sizes of 20 and 17 give 37.
		int contentSize = 0;
		if (ocspResponderID == null) {
			throw new RuntimeException(StringDecoder.decode(65754));
		}
		// Locking each field while it recomputes and reports its size keeps those two calls
		// together against other code that locks the same object.
		synchronized (ocspResponderID) {
			ocspResponderID._recalculateSize(encoder);
			contentSize += ocspResponderID.get_Size();
		}
		if (producedAt == null) {
			throw new RuntimeException(StringDecoder.decode(-17233));
		}
		synchronized (producedAt) {
			producedAt._recalculateSize(encoder);
			contentSize += producedAt.get_Size();
		}
		set_ContentSize(contentSize);
	}

	@Override
	protected void encodeContent(Encoder encoder) throws EncodingException {
		// A missing field here raises EncodingException, whereas the size pass above raises an
		// unchecked RuntimeException for the same condition.
		if (ocspResponderID == null) {
			throw new EncodingException(StringDecoder.decode(65754));
		}
		ocspResponderID._encode(encoder);
		if (producedAt == null) {
			throw new EncodingException(StringDecoder.decode(-17233));
		}
		producedAt._encode(encoder);
	}

	@Override
	protected void decodeContent(Decoder decoder, int bytesDecoded) throws DecodingException {
		// Existing field objects are reused as decode targets, and new ones are created only when
		// absent. Both fields are read unconditionally since neither is optional.
		if (ocspResponderID == null) {
			ocspResponderID = new ResponderID();
		}
		ocspResponderID._decode(decoder);
		if (producedAt == null) {
			producedAt = new ASN1GeneralizedTime();
		}
		producedAt._decode(decoder);
	}

	@Override
	public void toString(String prefix, StringBuffer sb) {
		sb.append(prefix + StringDecoder.decode(65683));
		if (ocspResponderID != null) {
			sb.append(prefix + StringDecoder.decode(65707));
			ocspResponderID.toString(prefix + StringDecoder.decode(5109), sb);
			sb.append('\n');
		} else
			sb.append(prefix + StringDecoder.decode(65727));
		if (producedAt != null) {
			sb.append(prefix + StringDecoder.decode(-17457));
			producedAt.toString(prefix + StringDecoder.decode(5109), sb);
			sb.append('\n');
		} else
			sb.append(prefix + StringDecoder.decode(-17442));
	}

	/**
	 * Getters can still return null on a fresh instance until a setter or decode fills the field.
	 */
	public OcspIdentifier setOcspResponderID(ResponderID newValue) {
		if (newValue == null) {
			throw new IllegalArgumentException(StringDecoder.decode(65642));
		}
		this.ocspResponderID = newValue;
		return this;
	}

	public ResponderID getOcspResponderID() {
		return ocspResponderID;
	}

	public OcspIdentifier setProducedAt(ASN1GeneralizedTime newValue) {
		if (newValue == null) {
			throw new IllegalArgumentException(StringDecoder.decode(-17591));
		}
		this.producedAt = newValue;
		return this;
	}

	public ASN1GeneralizedTime getProducedAt() {
		return producedAt;
	}

	public void accept(ETSIVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
}
