/*
 * Encodes and decodes the verifier's rules: one mandatory MandatedUnsignedAttr followed by an
 * optional SignPolExtensions. Unlike the signer rules, the extensions here carry no extra tag.
 * Decoding recognises them by asking SIGN_POL_EXTENSIONS_PROTO whether the next tag fits, and they
 * are sized and written through their own _recalculateSize and _encode. A null
 * mandatedUnsignedAttr makes both the size pass and encoding throw.
 */
package br.com.jalvalor.ades.cades.signingpolicy.asn1;

import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

/**
 * RFC 3125 VerifierRules: SEQUENCE { mandatedUnsignedAttr MandatedUnsignedAttr,
 * signPolExtensions OPTIONAL }.
 */
public class VerifierRules extends ASN1Sequence {
	
	/**
	 * Used only to test whether the next tag could start signPolExtensions. It never holds decoded data.
	 */
	public static final SignPolExtensions SIGN_POL_EXTENSIONS_PROTO = new SignPolExtensions();
	
	private MandatedUnsignedAttr mandatedUnsignedAttr;
	
	private SignPolExtensions signPolExtensions;
	
	@Override
	protected void recalculateContentSize(final Encoder enc) {
		// Sum of the present children's sizes; with signPolExtensions null only
		// mandatedUnsignedAttr counts.
		int __contentSize = 0;
		if (mandatedUnsignedAttr == null) {
			throw new RuntimeException("VerifierRules: mandatedUnsignedAttr is missing");
		}
		// The lock spans the recalculation and the read so the size added is the one just
		// computed, for code that also locks on the child.
		synchronized (mandatedUnsignedAttr) {
			mandatedUnsignedAttr._recalculateSize(enc);
			__contentSize += mandatedUnsignedAttr.get_Size();
		}
		if (signPolExtensions != null) {
			synchronized (signPolExtensions) {
				signPolExtensions._recalculateSize(enc);
				__contentSize += signPolExtensions.get_Size();
			}
		}
		set_ContentSize(__contentSize);
	}
	
	@Override
	protected void encodeContent(final Encoder enc) throws EncodingException {
		if (mandatedUnsignedAttr == null) {
			throw new EncodingException("VerifierRules: mandatedUnsignedAttr is missing");
		}
		mandatedUnsignedAttr._encode(enc);
		if (signPolExtensions != null) {
			signPolExtensions._encode(enc);
		}
	}
	
	/**
	 * Reads the elements in order. An optional element is read only when its tag comes next;
	 * the content ends at its definite length or at an end-of-content marker.
	 */
	@Override
	protected void decodeContent(final Decoder dec, final int numberOfBytes) throws DecodingException {
		// Fixed before the mandatory element is read, since that read advances the decoder.
		final int __stopPosition = dec.getPosition() + numberOfBytes;
		if (mandatedUnsignedAttr == null) {
			mandatedUnsignedAttr = new MandatedUnsignedAttr();
		}
		mandatedUnsignedAttr._decode(dec);
		// If the content ends after mandatedUnsignedAttr, atEnd stops the test before peekTag and
		// signPolExtensions becomes null.
		if (!PolicyDecoding.atEnd(dec, numberOfBytes, __stopPosition) && SIGN_POL_EXTENSIONS_PROTO.hasTag(dec.peekTag())) {
			if (signPolExtensions == null) {
				signPolExtensions = new SignPolExtensions();
			}
			signPolExtensions._decode(dec);
		} else {
			// Clearing drops extensions kept from an earlier decode of this object.
			signPolExtensions = null;
		}
	}
	
	@Override
	public void toString(final String indent, final StringBuffer out) {
		out.append(indent + "VerifierRules\n");
		if (mandatedUnsignedAttr != null) {
			out.append(indent + "mandatedUnsignedAttr = ");
			mandatedUnsignedAttr.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "mandatedUnsignedAttr absent\n");
		}
		if (signPolExtensions != null) {
			out.append(indent + "signPolExtensions = ");
			signPolExtensions.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "signPolExtensions absent\n");
		}
	}
	
	/**
	 * Hands this object to the visitor's visit overload for VerifierRules.
	 */
	public void accept(final ETSElectronicSignaturePolicies88syntaxVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
	
}
