/*
 * Wraps a single required OcspResponses list inside a sequence; its size, encoding and decoding
 * all delegate to that list.
 */
package br.com.jalvalor.pkix.etsi.asn1;

import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;
import strings.StringDecoder;

public class OcspListID extends ASN1Sequence {

	private OcspResponses ocspResponses;

	@Override
	protected void recalculateContentSize(Encoder encoder) {
		// Content size equals the list's own size, since the list is the only component.
		int contentSize = 0;
		if (ocspResponses == null) {
			throw new RuntimeException(StringDecoder.decode(-135));
		}
		synchronized (ocspResponses) {
			ocspResponses._recalculateSize(encoder);
			contentSize += ocspResponses.get_Size();
		}
		set_ContentSize(contentSize);
	}

	@Override
	protected void encodeContent(Encoder encoder) throws EncodingException {
		// Encoding an instance whose list was never set or decoded fails here with
		// EncodingException.
		if (ocspResponses == null) {
			throw new EncodingException(StringDecoder.decode(-135));
		}
		ocspResponses._encode(encoder);
	}

	@Override
	protected void decodeContent(Decoder decoder, int bytesDecoded) throws DecodingException {
		// An existing list object is reused as the decode target; a new OcspResponses is created
		// only when none is set.
		if (ocspResponses == null) {
			ocspResponses = new OcspResponses();
		}
		ocspResponses._decode(decoder);
	}

	@Override
	public void toString(String prefix, StringBuffer sb) {
		sb.append(prefix + StringDecoder.decode(-198));
		if (ocspResponses != null) {
			sb.append(prefix + StringDecoder.decode(-178));
			ocspResponses.toString(prefix + StringDecoder.decode(5109), sb);
			sb.append('\n');
		} else
			sb.append(prefix + StringDecoder.decode(-160));
	}

	/**
	 * Null is rejected so the required list cannot be cleared through the setter.
	 */
	public OcspListID setOcspResponses(OcspResponses newValue) {
		if (newValue == null) {
			throw new IllegalArgumentException(StringDecoder.decode(-237));
		}
		this.ocspResponses = newValue;
		return this;
	}

	public OcspResponses getOcspResponses() {
		return ocspResponses;
	}

	public void accept(ETSIVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
}
