/*
 * Maps a signature policy's signer rules to and from ASN.1 as six child objects kept in SEQUENCE
 * order. recalculateContentSize adds up the sizes of the children that are present, and
 * encodeContent writes those children in the same order. Both skip null optional children and
 * reject a null mandatedSignedAttr or mandatedUnsignedAttr. decodeContent reuses child objects
 * left by an earlier decode and sets to null any optional child whose tag does not come next, so
 * one instance can be decoded again. toString and accept pass the same children to printing and to
 * a visitor.
 */
package br.com.jalvalor.ades.cades.signingpolicy.asn1;

import br.com.jalvalor.asn1.ASN1Boolean;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;

/**
 * RFC 3125 SignerRules: SEQUENCE { externalSignedData BOOLEAN OPTIONAL, mandatedSignedAttr CMSAttrs,
 * mandatedUnsignedAttr CMSAttrs, mandatedCertificateRef [0] CertRefReq DEFAULT signerOnly,
 * mandatedCertificateInfo [1] CertInfoReq DEFAULT none, signPolExtensions [2] OPTIONAL }.
 * A DEFAULT element that is absent reads as null.
 */
public class SignerRules extends ASN1Sequence {
	
	/**
	 * Used only to test whether the next tag could start externalSignedData. It never holds decoded data.
	 */
	public static final ASN1Boolean EXTERNAL_SIGNED_DATA_PROTO = new ASN1Boolean();
	
	/**
	 * Number 0 of class 2, the [0] tag of the class comment; the same constant and flag go to
	 * recalculateSize, encode and decode, so changing one without the others would make size,
	 * output and parsing disagree.
	 */
	public static final Tag MANDATED_CERTIFICATE_REF_TAG = new Tag(2, 0);
	
	/**
	 * Used for [1] in the same three calls as the [0] tag, and must stay in step across them.
	 */
	public static final Tag MANDATED_CERTIFICATE_INFO_TAG = new Tag(2, 1);
	
	/**
	 * Used for [2] in the same three calls; it is the last element tried when decoding.
	 */
	public static final Tag SIGN_POL_EXTENSIONS_TAG = new Tag(2, 2);
	
	/**
	 * Null when absent; decodeContent sets it only when the first element is accepted by
	 * EXTERNAL_SIGNED_DATA_PROTO.
	 */
	private ASN1Boolean externalSignedData;
	
	/**
	 * Mandatory: a null here makes size recalculation throw RuntimeException and encoding throw
	 * EncodingException, while decodeContent always creates it before decoding.
	 */
	private CMSAttrs mandatedSignedAttr;
	
	private CMSAttrs mandatedUnsignedAttr;
	
	/**
	 * Null both when the element is absent and when its DEFAULT applies, so a null stands for
	 * signerOnly.
	 */
	private CertRefReq mandatedCertificateRef;
	
	private CertInfoReq mandatedCertificateInfo;
	
	private SignPolExtensions signPolExtensions;
	
	@Override
	protected void recalculateContentSize(final Encoder enc) {
		// Content size is the sum of get_Size over the present children, e.g. children of 3, 12
		// and 14 octets give 29.
		int __contentSize = 0;
		if (externalSignedData != null) {
			// The child's lock is held across the recalculation and the read, so the size added is
			// the one this call just computed, for code that also locks on the child.
			synchronized (externalSignedData) {
				externalSignedData._recalculateSize(enc);
				__contentSize += externalSignedData.get_Size();
			}
		}
		// Checked before the child is touched; an unchecked exception is used because this method
		// declares no checked one.
		if (mandatedSignedAttr == null) {
			throw new RuntimeException("SignerRules: mandatedSignedAttr is missing");
		}
		synchronized (mandatedSignedAttr) {
			mandatedSignedAttr._recalculateSize(enc);
			__contentSize += mandatedSignedAttr.get_Size();
		}
		if (mandatedUnsignedAttr == null) {
			throw new RuntimeException("SignerRules: mandatedUnsignedAttr is missing");
		}
		synchronized (mandatedUnsignedAttr) {
			mandatedUnsignedAttr._recalculateSize(enc);
			__contentSize += mandatedUnsignedAttr.get_Size();
		}
		if (mandatedCertificateRef != null) {
			synchronized (mandatedCertificateRef) {
				// Sized with the same tag and flag used to encode it, so the size counted matches
				// the form that is written.
				mandatedCertificateRef.recalculateSize(enc, true, MANDATED_CERTIFICATE_REF_TAG);
				__contentSize += mandatedCertificateRef.get_Size();
			}
		}
		if (mandatedCertificateInfo != null) {
			synchronized (mandatedCertificateInfo) {
				mandatedCertificateInfo.recalculateSize(enc, true, MANDATED_CERTIFICATE_INFO_TAG);
				__contentSize += mandatedCertificateInfo.get_Size();
			}
		}
		if (signPolExtensions != null) {
			synchronized (signPolExtensions) {
				signPolExtensions.recalculateSize(enc, true, SIGN_POL_EXTENSIONS_TAG);
				__contentSize += signPolExtensions.get_Size();
			}
		}
		set_ContentSize(__contentSize);
	}
	
	@Override
	protected void encodeContent(final Encoder enc) throws EncodingException {
		// Children are written in SEQUENCE order; decodeContent reads them back in this order, so
		// the two must stay aligned.
		if (externalSignedData != null) {
			externalSignedData._encode(enc);
		}
		if (mandatedSignedAttr == null) {
			throw new EncodingException("SignerRules: mandatedSignedAttr is missing");
		}
		mandatedSignedAttr._encode(enc);
		if (mandatedUnsignedAttr == null) {
			throw new EncodingException("SignerRules: mandatedUnsignedAttr is missing");
		}
		mandatedUnsignedAttr._encode(enc);
		if (mandatedCertificateRef != null) {
			mandatedCertificateRef.encode(enc, true, MANDATED_CERTIFICATE_REF_TAG);
		}
		if (mandatedCertificateInfo != null) {
			mandatedCertificateInfo.encode(enc, true, MANDATED_CERTIFICATE_INFO_TAG);
		}
		if (signPolExtensions != null) {
			signPolExtensions.encode(enc, true, SIGN_POL_EXTENSIONS_TAG);
		}
	}
	
	/**
	 * Reads the elements in order. An optional element is read only when its tag comes next;
	 * the content ends at its definite length or at an end-of-content marker.
	 */
	@Override
	protected void decodeContent(final Decoder dec, final int numberOfBytes) throws DecodingException {
		// Worked out before any child is read, since each read advances the decoder's position.
		final int __stopPosition = dec.getPosition() + numberOfBytes;
		// atEnd is tested before peekTag so nothing is peeked past the content; if the first
		// element is not accepted by the prototype, it is left for mandatedSignedAttr.
		if (!PolicyDecoding.atEnd(dec, numberOfBytes, __stopPosition) && EXTERNAL_SIGNED_DATA_PROTO.hasTag(dec.peekTag())) {
			if (externalSignedData == null) {
				externalSignedData = new ASN1Boolean();
			}
			externalSignedData._decode(dec);
		} else {
			// Cleared so a value from an earlier decode of this object does not survive when the
			// element is absent now.
			externalSignedData = null;
		}
		if (mandatedSignedAttr == null) {
			mandatedSignedAttr = new CMSAttrs();
		}
		// Mandatory elements are decoded with no end test or tag check beforehand.
		mandatedSignedAttr._decode(dec);
		if (mandatedUnsignedAttr == null) {
			mandatedUnsignedAttr = new CMSAttrs();
		}
		mandatedUnsignedAttr._decode(dec);
		// The tagged elements are tried once each, in the order [0], [1], [2]; e.g. if [1] follows
		// mandatedUnsignedAttr, mandatedCertificateRef becomes null and that element is read as
		// mandatedCertificateInfo.
		if (!PolicyDecoding.atEnd(dec, numberOfBytes, __stopPosition) && dec.peekTag().equals(MANDATED_CERTIFICATE_REF_TAG)) {
			if (mandatedCertificateRef == null) {
				mandatedCertificateRef = new CertRefReq();
			}
			mandatedCertificateRef.decode(dec, true, MANDATED_CERTIFICATE_REF_TAG);
		} else {
			mandatedCertificateRef = null;
		}
		if (!PolicyDecoding.atEnd(dec, numberOfBytes, __stopPosition) && dec.peekTag().equals(MANDATED_CERTIFICATE_INFO_TAG)) {
			if (mandatedCertificateInfo == null) {
				mandatedCertificateInfo = new CertInfoReq();
			}
			mandatedCertificateInfo.decode(dec, true, MANDATED_CERTIFICATE_INFO_TAG);
		} else {
			mandatedCertificateInfo = null;
		}
		if (!PolicyDecoding.atEnd(dec, numberOfBytes, __stopPosition) && dec.peekTag().equals(SIGN_POL_EXTENSIONS_TAG)) {
			if (signPolExtensions == null) {
				signPolExtensions = new SignPolExtensions();
			}
			signPolExtensions.decode(dec, true, SIGN_POL_EXTENSIONS_TAG);
		} else {
			signPolExtensions = null;
		}
	}
	
	@Override
	public void toString(final String indent, final StringBuffer out) {
		// Each field prints as its name and " = " followed by the child at two more spaces of
		// indent, or as the name and "absent" when null.
		out.append(indent + "SignerRules\n");
		if (externalSignedData != null) {
			out.append(indent + "externalSignedData = ");
			externalSignedData.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "externalSignedData absent\n");
		}
		if (mandatedSignedAttr != null) {
			out.append(indent + "mandatedSignedAttr = ");
			mandatedSignedAttr.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "mandatedSignedAttr absent\n");
		}
		if (mandatedUnsignedAttr != null) {
			out.append(indent + "mandatedUnsignedAttr = ");
			mandatedUnsignedAttr.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "mandatedUnsignedAttr absent\n");
		}
		if (mandatedCertificateRef != null) {
			out.append(indent + "mandatedCertificateRef = ");
			mandatedCertificateRef.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "mandatedCertificateRef absent\n");
		}
		if (mandatedCertificateInfo != null) {
			out.append(indent + "mandatedCertificateInfo = ");
			mandatedCertificateInfo.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "mandatedCertificateInfo absent\n");
		}
		if (signPolExtensions != null) {
			out.append(indent + "signPolExtensions = ");
			signPolExtensions.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "signPolExtensions absent\n");
		}
	}
	
	public ASN1Boolean getExternalSignedData() {
		return externalSignedData;
	}
	
	public CMSAttrs getMandatedSignedAttr() {
		return mandatedSignedAttr;
	}
	
	public CMSAttrs getMandatedUnsignedAttr() {
		return mandatedUnsignedAttr;
	}
	
	public CertInfoReq getMandatedCertificateInfo() {
		return mandatedCertificateInfo;
	}
	
	/**
	 * Hands this object to the visitor's visit overload for SignerRules.
	 */
	public void accept(final ETSElectronicSignaturePolicies88syntaxVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
	
}
