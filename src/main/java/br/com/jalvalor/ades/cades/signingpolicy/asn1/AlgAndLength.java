/*
 * Holds one algorithm identifier with an optional minimum key length and optional extensions, and
 * converts it between objects and encoded bytes. recalculateContentSize adds up the sizes of the
 * elements that are present, encodeContent writes them in the same order, and decodeContent reads
 * them back in that order. These three methods must agree, so any element that is added or moved
 * has to change in all three. The optional elements are written and recognised only through the
 * tag constants below, while algID goes out with no tag passed.
 */
package br.com.jalvalor.ades.cades.signingpolicy.asn1;

import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;

/**
 * RFC 3125 AlgAndLength: SEQUENCE { algID OBJECT IDENTIFIER, minKeyLength [0] INTEGER OPTIONAL,
 * other [1] SignPolExtensions OPTIONAL }.
 */
public class AlgAndLength extends ASN1Sequence {
	
	public static final Tag MIN_KEY_LENGTH_TAG = new Tag(2, 0);
	
	public static final Tag OTHER_TAG = new Tag(2, 1);
	
	private ASN1ObjectIdentifier algID;
	
	private ASN1Integer minKeyLength;
	
	private SignPolExtensions other;
	
	@Override
	protected void recalculateContentSize(final Encoder enc) {
		// The content size is the sum of the full encoded sizes of the present elements. An absent
		// optional element adds nothing, so an algID alone gives just its own size.
		int __contentSize = 0;
		// algID is mandatory. Without it, recalculation throws an unchecked exception, while
		// encodeContent reports the same case as an EncodingException.
		if (algID == null) {
			throw new RuntimeException("AlgAndLength: algID is missing");
		}
		// The child's monitor is held across recalculating and reading its size. Another thread
		// that synchronizes on the same child therefore cannot recompute it between those two
		// steps.
		synchronized (algID) {
			algID._recalculateSize(enc);
			__contentSize += algID.get_Size();
		}
		if (minKeyLength != null) {
			synchronized (minKeyLength) {
				minKeyLength.recalculateSize(enc, true, MIN_KEY_LENGTH_TAG);
				__contentSize += minKeyLength.get_Size();
			}
		}
		if (other != null) {
			synchronized (other) {
				other.recalculateSize(enc, true, OTHER_TAG);
				__contentSize += other.get_Size();
			}
		}
		set_ContentSize(__contentSize);
	}
	
	@Override
	protected void encodeContent(final Encoder enc) throws EncodingException {
		if (algID == null) {
			throw new EncodingException("AlgAndLength: algID is missing");
		}
		algID._encode(enc);
		if (minKeyLength != null) {
			minKeyLength.encode(enc, true, MIN_KEY_LENGTH_TAG);
		}
		if (other != null) {
			other.encode(enc, true, OTHER_TAG);
		}
	}
	
	/**
	 * Reads the elements in order. An optional element is read only when its tag comes next;
	 * the content ends at its definite length or at an end-of-content marker.
	 */
	@Override
	protected void decodeContent(final Decoder dec, final int numberOfBytes) throws DecodingException {
		// The end position is worked out before any element is read. For example, content that
		// starts at position 100 with 20 bytes stops at 120.
		final int __stopPosition = dec.getPosition() + numberOfBytes;
		if (algID == null) {
			algID = new ASN1ObjectIdentifier();
		}
		// algID is read unconditionally, with no tag check, because it is mandatory and comes
		// first. An instance left from an earlier decode is reused.
		algID._decode(dec);
		if (!PolicyDecoding.atEnd(dec, numberOfBytes, __stopPosition) && dec.peekTag().equals(MIN_KEY_LENGTH_TAG)) {
			if (minKeyLength == null) {
				minKeyLength = new ASN1Integer();
			}
			minKeyLength.decode(dec, true, MIN_KEY_LENGTH_TAG);
		} else {
			// A missing element is reset to null, so an object decoded twice does not keep a value
			// from its previous input.
			minKeyLength = null;
		}
		if (!PolicyDecoding.atEnd(dec, numberOfBytes, __stopPosition) && dec.peekTag().equals(OTHER_TAG)) {
			if (other == null) {
				other = new SignPolExtensions();
			}
			other.decode(dec, true, OTHER_TAG);
		} else {
			other = null;
		}
	}
	
	/**
	 * Writes each element on its own line with nested values indented two more spaces, and writes
	 * "absent" for null elements.
	 */
	@Override
	public void toString(final String indent, final StringBuffer out) {
		out.append(indent + "AlgAndLength\n");
		if (algID != null) {
			out.append(indent + "algID = ");
			algID.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "algID absent\n");
		}
		if (minKeyLength != null) {
			out.append(indent + "minKeyLength = ");
			minKeyLength.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "minKeyLength absent\n");
		}
		if (other != null) {
			out.append(indent + "other = ");
			other.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "other absent\n");
		}
	}
	
	public ASN1ObjectIdentifier getAlgID() {
		return algID;
	}
	
	public ASN1Integer getMinKeyLength() {
		return minKeyLength;
	}
	
	/**
	 * Double dispatch: it calls the visitor overload that takes an AlgAndLength.
	 */
	public void accept(final ETSElectronicSignaturePolicies88syntaxVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
	
}
