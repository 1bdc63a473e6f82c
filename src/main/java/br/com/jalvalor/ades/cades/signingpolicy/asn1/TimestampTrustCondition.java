/*
 * Carries the timestamp authority's trust settings as five optional elements, each known only by
 * its own tag. recalculateContentSize and encodeContent visit the non-null children in tag order,
 * passing each its tag and flag. decodeContent reads the children back in that same order. Any
 * subset of the five, including none, is a valid state. Decoding reuses existing child objects and
 * sets to null each child whose tag is not the next one.
 */
package br.com.jalvalor.ades.cades.signingpolicy.asn1;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;

/**
 * RFC 3125 TimestampTrustCondition: every element optional and explicitly tagged:
 * ttsCertificateTrustTrees [0], ttsRevReq [1], ttsNameConstraints [2] (kept undecoded),
 * cautionPeriod [3] and signatureTimestampDelay [4].
 */
public class TimestampTrustCondition extends ASN1Sequence {
	
	/**
	 * Numbers 0 to 4 of class 2 match [0] to [4] in the class comment; since every element is
	 * optional, these tags alone tell the decoder which element is present.
	 */
	public static final Tag TTS_CERTIFICATE_TRUST_TREES_TAG = new Tag(2, 0);
	
	public static final Tag TTS_REV_REQ_TAG = new Tag(2, 1);
	
	public static final Tag TTS_NAME_CONSTRAINTS_TAG = new Tag(2, 2);
	
	public static final Tag CAUTION_PERIOD_TAG = new Tag(2, 3);
	
	public static final Tag SIGNATURE_TIMESTAMP_DELAY_TAG = new Tag(2, 4);
	
	/**
	 * Null when absent; all five fields may be null at once.
	 */
	private CertificateTrustTrees ttsCertificateTrustTrees;
	
	private CertRevReq ttsRevReq;
	
	private ASN1Any ttsNameConstraints;
	
	private DeltaTime cautionPeriod;
	
	private DeltaTime signatureTimestampDelay;
	
	@Override
	protected void recalculateContentSize(final Encoder enc) {
		// With every field null the content size is 0, giving an empty sequence; otherwise it is
		// the sum of the present children, e.g. sizes 20 and 5 give 25.
		int __contentSize = 0;
		if (ttsCertificateTrustTrees != null) {
			// The child's lock covers both the recalculation and the read, so the size added is
			// the one this call computed, for code that locks on the same child.
			synchronized (ttsCertificateTrustTrees) {
				ttsCertificateTrustTrees.recalculateSize(enc, true, TTS_CERTIFICATE_TRUST_TREES_TAG);
				__contentSize += ttsCertificateTrustTrees.get_Size();
			}
		}
		if (ttsRevReq != null) {
			synchronized (ttsRevReq) {
				ttsRevReq.recalculateSize(enc, true, TTS_REV_REQ_TAG);
				__contentSize += ttsRevReq.get_Size();
			}
		}
		if (ttsNameConstraints != null) {
			synchronized (ttsNameConstraints) {
				// The ASN1Any child is sized, encoded and decoded with the same tag and flag
				// pattern as the typed children.
				ttsNameConstraints.recalculateSize(enc, true, TTS_NAME_CONSTRAINTS_TAG);
				__contentSize += ttsNameConstraints.get_Size();
			}
		}
		if (cautionPeriod != null) {
			synchronized (cautionPeriod) {
				cautionPeriod.recalculateSize(enc, true, CAUTION_PERIOD_TAG);
				__contentSize += cautionPeriod.get_Size();
			}
		}
		if (signatureTimestampDelay != null) {
			synchronized (signatureTimestampDelay) {
				signatureTimestampDelay.recalculateSize(enc, true, SIGNATURE_TIMESTAMP_DELAY_TAG);
				__contentSize += signatureTimestampDelay.get_Size();
			}
		}
		set_ContentSize(__contentSize);
	}
	
	@Override
	protected void encodeContent(final Encoder enc) throws EncodingException {
		// Writing in tag order matches decodeContent, which tests each tag once and only in this
		// order.
		if (ttsCertificateTrustTrees != null) {
			ttsCertificateTrustTrees.encode(enc, true, TTS_CERTIFICATE_TRUST_TREES_TAG);
		}
		if (ttsRevReq != null) {
			ttsRevReq.encode(enc, true, TTS_REV_REQ_TAG);
		}
		if (ttsNameConstraints != null) {
			ttsNameConstraints.encode(enc, true, TTS_NAME_CONSTRAINTS_TAG);
		}
		if (cautionPeriod != null) {
			cautionPeriod.encode(enc, true, CAUTION_PERIOD_TAG);
		}
		if (signatureTimestampDelay != null) {
			signatureTimestampDelay.encode(enc, true, SIGNATURE_TIMESTAMP_DELAY_TAG);
		}
	}
	
	/**
	 * Reads the elements in order. An optional element is read only when its tag comes next;
	 * the content ends at its definite length or at an end-of-content marker.
	 */
	@Override
	protected void decodeContent(final Decoder dec, final int numberOfBytes) throws DecodingException {
		// Fixed before the first read so every atEnd test compares against the same end.
		final int __stopPosition = dec.getPosition() + numberOfBytes;
		// Each step tests the end first, then compares the next tag with one constant; e.g.
		// content holding [1] and [4] leaves ttsCertificateTrustTrees null, fills ttsRevReq, nulls
		// ttsNameConstraints and cautionPeriod, then fills signatureTimestampDelay.
		if (!PolicyDecoding.atEnd(dec, numberOfBytes, __stopPosition) && dec.peekTag().equals(TTS_CERTIFICATE_TRUST_TREES_TAG)) {
			if (ttsCertificateTrustTrees == null) {
				ttsCertificateTrustTrees = new CertificateTrustTrees();
			}
			ttsCertificateTrustTrees.decode(dec, true, TTS_CERTIFICATE_TRUST_TREES_TAG);
		} else {
			// Clearing on absence stops a value from an earlier decode of this object from
			// surviving.
			ttsCertificateTrustTrees = null;
		}
		if (!PolicyDecoding.atEnd(dec, numberOfBytes, __stopPosition) && dec.peekTag().equals(TTS_REV_REQ_TAG)) {
			if (ttsRevReq == null) {
				ttsRevReq = new CertRevReq();
			}
			ttsRevReq.decode(dec, true, TTS_REV_REQ_TAG);
		} else {
			ttsRevReq = null;
		}
		if (!PolicyDecoding.atEnd(dec, numberOfBytes, __stopPosition) && dec.peekTag().equals(TTS_NAME_CONSTRAINTS_TAG)) {
			if (ttsNameConstraints == null) {
				ttsNameConstraints = new ASN1Any();
			}
			ttsNameConstraints.decode(dec, true, TTS_NAME_CONSTRAINTS_TAG);
		} else {
			ttsNameConstraints = null;
		}
		if (!PolicyDecoding.atEnd(dec, numberOfBytes, __stopPosition) && dec.peekTag().equals(CAUTION_PERIOD_TAG)) {
			if (cautionPeriod == null) {
				cautionPeriod = new DeltaTime();
			}
			cautionPeriod.decode(dec, true, CAUTION_PERIOD_TAG);
		} else {
			cautionPeriod = null;
		}
		if (!PolicyDecoding.atEnd(dec, numberOfBytes, __stopPosition) && dec.peekTag().equals(SIGNATURE_TIMESTAMP_DELAY_TAG)) {
			if (signatureTimestampDelay == null) {
				signatureTimestampDelay = new DeltaTime();
			}
			signatureTimestampDelay.decode(dec, true, SIGNATURE_TIMESTAMP_DELAY_TAG);
		} else {
			signatureTimestampDelay = null;
		}
	}
	
	@Override
	public void toString(final String indent, final StringBuffer out) {
		// Prints the type name, then each of the five children at two more spaces of indent, or
		// "absent" for a null one.
		out.append(indent + "TimestampTrustCondition\n");
		if (ttsCertificateTrustTrees != null) {
			out.append(indent + "ttsCertificateTrustTrees = ");
			ttsCertificateTrustTrees.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "ttsCertificateTrustTrees absent\n");
		}
		if (ttsRevReq != null) {
			out.append(indent + "ttsRevReq = ");
			ttsRevReq.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "ttsRevReq absent\n");
		}
		if (ttsNameConstraints != null) {
			out.append(indent + "ttsNameConstraints = ");
			ttsNameConstraints.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "ttsNameConstraints absent\n");
		}
		if (cautionPeriod != null) {
			out.append(indent + "cautionPeriod = ");
			cautionPeriod.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "cautionPeriod absent\n");
		}
		if (signatureTimestampDelay != null) {
			out.append(indent + "signatureTimestampDelay = ");
			signatureTimestampDelay.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "signatureTimestampDelay absent\n");
		}
	}
	
	public CertificateTrustTrees getTtsCertificateTrustTrees() {
		return ttsCertificateTrustTrees;
	}
	
	public DeltaTime getSignatureTimestampDelay() {
		return signatureTimestampDelay;
	}
	
	/**
	 * Hands this object to the visitor's visit overload for TimestampTrustCondition.
	 */
	public void accept(final ETSElectronicSignaturePolicies88syntaxVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
	
}
