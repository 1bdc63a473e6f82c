/*
 * A sequence made of a required EnuRevReq followed by an optional SignPolExtensions list. Sizing
 * and encoding require enuRevReq and include exRevReq only when it is set. Decoding reads the
 * enumerated value first. It then decides whether the list is present from the stop position, an
 * end-of-content tag, or a tag test against EX_REV_REQ_PROTO.
 */
package br.com.jalvalor.ades.cades.signingpolicy.asn1;

import strings.StringDecoder;

import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1Enumerated;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

public class RevReq extends ASN1Sequence {
	
	/**
	 * Consulted in decodeContent only for hasTag, to tell whether the next element is an
	 * extensions list.
	 */
	public static final SignPolExtensions EX_REV_REQ_PROTO = new SignPolExtensions();
	
	private EnuRevReq enuRevReq;
	
	private SignPolExtensions exRevReq;
	
	@Override
	protected void recalculateContentSize(final Encoder enc) {
		int __contentSize = 0;
		if (enuRevReq == null) {
			throw (new RuntimeException((StringDecoder.decode
				(-3065))));
		}
		synchronized (enuRevReq) {
			enuRevReq._recalculateSize(enc);
			__contentSize += enuRevReq.get_Size();
		}
		// An absent extensions list adds nothing to the content size.
		if (exRevReq != null) {
			synchronized (exRevReq) {
				exRevReq._recalculateSize(enc);
				__contentSize += exRevReq.get_Size();
			}
		}
		set_ContentSize(__contentSize);
	}
	
	@Override
	protected void encodeContent(final Encoder enc) throws EncodingException {
		if (enuRevReq == null) {
			throw (new EncodingException
				((StringDecoder.decode
				(-3065))));
		}
		enuRevReq._encode(enc);
		if (exRevReq != null) {
			exRevReq._encode(enc);
		}
	}
	
	@Override
	protected void decodeContent(final Decoder dec, final int numberOfBytes) throws DecodingException {
		// The stop position is the start plus the content length; for example, a start at position
		// 10 with 8 bytes gives 18.
		final int __stopPosition = (dec.getPosition()) + numberOfBytes;
		if (enuRevReq == null) {
			enuRevReq = new EnuRevReq();
		}
		enuRevReq._decode(dec);
		// The list is absent if a definite-length content is used up (for example, the position
		// has reached 18) or the next tag is end-of-content; a negative numberOfBytes skips the
		// position test.
		if ((((numberOfBytes >= 0) && (dec.getPosition() >= __stopPosition)) || (dec.peekTag().equals
			(ASN1Constants.END_OF_CONTENT_TAG))))
		{
			// Clearing here stops a reused RevReq from keeping an extensions list from an earlier
			// decode.
			exRevReq = null;
		} else if (EX_REV_REQ_PROTO.hasTag(dec.peekTag())) {
			if (exRevReq == null) {
				exRevReq = new SignPolExtensions();
			}
			exRevReq._decode(dec);
		} else {
			// An unmatched tag is left unread and the optional list counts as absent.
			exRevReq = null;
		}
	}
	
	@Override
	public void toString(final String indent, final StringBuffer out) {
		out.append((indent + (StringDecoder.decode(-3149))));
		if (enuRevReq != null) {
			out.append((indent + (StringDecoder.decode
				(-3133))));
			enuRevReq.toString((indent + (StringDecoder.decode
				(5109))), out);
			out.append('\n');
		} else {
			out.append
				((indent + (StringDecoder.decode
					(-3119))));
		}
		if (exRevReq != null) {
			out.append((indent + (StringDecoder.decode
				(-3098))));
			exRevReq.toString((indent + (StringDecoder.decode
				(5109))), out);
			out.append('\n');
		} else {
			out.append((indent + (StringDecoder.decode
				(-3085))));
		}
	}
	
	// Property EnuRevReq
	public RevReq setEnuRevReq(final ASN1Enumerated value) {
		if (value == null) {
			throw new IllegalArgumentException((StringDecoder.decode
				(-3184))
				);
		}
		// Stores a new EnuRevReq built from the argument's value, not the argument object itself.
		enuRevReq = new EnuRevReq(value.getValue());
		return this;
	}
	
	public RevReq setEnuRevReq(final BigInteger value) {
		if (value == null) {
			throw new IllegalArgumentException((StringDecoder.decode
				(-3184))
				);
		}
		enuRevReq = new EnuRevReq(value);
		return this;
	}
	
	public RevReq setEnuRevReq(final long value) {
		enuRevReq = new EnuRevReq(value);
		return this;
	}
	
	public EnuRevReq getEnuRevReq() {
		return enuRevReq;
	}
	
	// property ExRevReq
	public RevReq setExRevReq(final SignPolExtensions value) {
		// Stores the caller's object itself; passing null has the same effect as removeExRevReq.
		exRevReq = value;
		return this;
	}
	
	public SignPolExtensions getExRevReq() {
		return exRevReq;
	}
	
	public boolean hasExRevReq() {
		return exRevReq != null;
	}
	
	public RevReq removeExRevReq() {
		exRevReq = null;
		return this;
	}
	
	public void accept(final ETSElectronicSignaturePolicies88syntaxVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
	
}
