/*
 * Encodes and decodes a time window made of a required start time and an optional end time, both
 * GeneralizedTime values. The size and encode passes reject a null notBefore and skip a null
 * notAfter. Decoding always fills notBefore. It fills notAfter only when, before the content ends,
 * the next element is accepted by NOT_AFTER_PROTO; otherwise it clears notAfter.
 */
package br.com.jalvalor.ades.cades.signingpolicy.asn1;

import br.com.jalvalor.asn1.ASN1GeneralizedTime;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

/**
 * RFC 3125 SigningPeriod: SEQUENCE { notBefore GeneralizedTime, notAfter GeneralizedTime OPTIONAL }.
 */
public class SigningPeriod extends ASN1Sequence {
	
	/**
	 * Used only to test whether the next tag could start notAfter. It never holds decoded data.
	 */
	public static final ASN1GeneralizedTime NOT_AFTER_PROTO = new ASN1GeneralizedTime();
	
	private ASN1GeneralizedTime notBefore;
	
	/**
	 * Null when the element is absent, and getNotAfter then returns null.
	 */
	private ASN1GeneralizedTime notAfter;
	
	@Override
	protected void recalculateContentSize(final Encoder enc) {
		// E.g. a 17-octet notBefore and a 17-octet notAfter give 34; with notAfter null the
		// content size is 17.
		int __contentSize = 0;
		if (notBefore == null) {
			throw new RuntimeException("SigningPeriod: notBefore is missing");
		}
		synchronized (notBefore) {
			notBefore._recalculateSize(enc);
			__contentSize += notBefore.get_Size();
		}
		if (notAfter != null) {
			synchronized (notAfter) {
				notAfter._recalculateSize(enc);
				__contentSize += notAfter.get_Size();
			}
		}
		set_ContentSize(__contentSize);
	}
	
	@Override
	protected void encodeContent(final Encoder enc) throws EncodingException {
		if (notBefore == null) {
			throw new EncodingException("SigningPeriod: notBefore is missing");
		}
		notBefore._encode(enc);
		if (notAfter != null) {
			notAfter._encode(enc);
		}
	}
	
	/**
	 * Reads the elements in order. An optional element is read only when its tag comes next;
	 * the content ends at its definite length or at an end-of-content marker.
	 */
	@Override
	protected void decodeContent(final Decoder dec, final int numberOfBytes) throws DecodingException {
		// Taken before notBefore is read, because that read moves the position that atEnd compares
		// against.
		final int __stopPosition = dec.getPosition() + numberOfBytes;
		if (notBefore == null) {
			notBefore = new ASN1GeneralizedTime();
		}
		notBefore._decode(dec);
		// The end test runs first so peekTag is never called once the content is used up; content
		// holding only notBefore leaves notAfter null.
		if (!PolicyDecoding.atEnd(dec, numberOfBytes, __stopPosition) && NOT_AFTER_PROTO.hasTag(dec.peekTag())) {
			if (notAfter == null) {
				notAfter = new ASN1GeneralizedTime();
			}
			notAfter._decode(dec);
		} else {
			// Clearing drops an end time left from an earlier decode of this object.
			notAfter = null;
		}
	}
	
	@Override
	public void toString(final String indent, final StringBuffer out) {
		out.append(indent + "SigningPeriod\n");
		if (notBefore != null) {
			out.append(indent + "notBefore = ");
			notBefore.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "notBefore absent\n");
		}
		if (notAfter != null) {
			out.append(indent + "notAfter = ");
			notAfter.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "notAfter absent\n");
		}
	}
	
	public ASN1GeneralizedTime getNotBefore() {
		return notBefore;
	}
	
	public ASN1GeneralizedTime getNotAfter() {
		return notAfter;
	}
	
	public void accept(final ETSElectronicSignaturePolicies88syntaxVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
	
}
