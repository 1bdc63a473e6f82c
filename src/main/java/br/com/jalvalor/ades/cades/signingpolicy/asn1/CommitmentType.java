/*
 * Holds a commitment type identifier and two optional text descriptions, its field of application
 * and its semantics, and converts them between objects and encoded bytes. The identifier is
 * mandatory and comes first, and the texts follow under their own tags. recalculateContentSize,
 * encodeContent and decodeContent all keep that order. decodeContent reuses existing children and
 * sets absent texts to null.
 */
package br.com.jalvalor.ades.cades.signingpolicy.asn1;

import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.DirectoryString;

/**
 * RFC 3125 CommitmentType: SEQUENCE { identifier OBJECT IDENTIFIER,
 * fieldOfApplication [0] DirectoryString OPTIONAL, semantics [1] DirectoryString OPTIONAL }.
 */
public class CommitmentType extends ASN1Sequence {
	
	/**
	 * The two text fields are recognised only by these tags, with the field of application tested
	 * before the semantics.
	 */
	public static final Tag FIELD_OF_APPLICATION_TAG = new Tag(2, 0);
	
	public static final Tag SEMANTICS_TAG = new Tag(2, 1);
	
	private ASN1ObjectIdentifier identifier;
	
	/**
	 * Null when absent. It is written and read only under FIELD_OF_APPLICATION_TAG.
	 */
	private DirectoryString fieldOfApplication;
	
	private DirectoryString semantics;
	
	@Override
	protected void recalculateContentSize(final Encoder enc) {
		// The content size adds each present element's full encoded size. An identifier alone
		// gives just its own size.
		int __contentSize = 0;
		// A missing identifier makes size recalculation throw an unchecked exception and makes
		// encodeContent throw EncodingException.
		if (identifier == null) {
			throw new RuntimeException("CommitmentType: identifier is missing");
		}
		// The child's monitor is held so its recalculated size is read before another thread
		// locking it can recompute it.
		synchronized (identifier) {
			identifier._recalculateSize(enc);
			__contentSize += identifier.get_Size();
		}
		if (fieldOfApplication != null) {
			synchronized (fieldOfApplication) {
				fieldOfApplication.recalculateSize(enc, true, FIELD_OF_APPLICATION_TAG);
				__contentSize += fieldOfApplication.get_Size();
			}
		}
		if (semantics != null) {
			synchronized (semantics) {
				semantics.recalculateSize(enc, true, SEMANTICS_TAG);
				__contentSize += semantics.get_Size();
			}
		}
		set_ContentSize(__contentSize);
	}
	
	@Override
	protected void encodeContent(final Encoder enc) throws EncodingException {
		if (identifier == null) {
			throw new EncodingException("CommitmentType: identifier is missing");
		}
		identifier._encode(enc);
		if (fieldOfApplication != null) {
			fieldOfApplication.encode(enc, true, FIELD_OF_APPLICATION_TAG);
		}
		if (semantics != null) {
			semantics.encode(enc, true, SEMANTICS_TAG);
		}
	}
	
	/**
	 * Reads the elements in order. An optional element is read only when its tag comes next;
	 * the content ends at its definite length or at an end-of-content marker.
	 */
	@Override
	protected void decodeContent(final Decoder dec, final int numberOfBytes) throws DecodingException {
		// The end position is set once before reading. For example, 25 bytes from position 200 end
		// at 225.
		final int __stopPosition = dec.getPosition() + numberOfBytes;
		if (identifier == null) {
			identifier = new ASN1ObjectIdentifier();
		}
		// The identifier is read with no tag check because it is mandatory and always first.
		identifier._decode(dec);
		if (!PolicyDecoding.atEnd(dec, numberOfBytes, __stopPosition) && dec.peekTag().equals(FIELD_OF_APPLICATION_TAG)) {
			if (fieldOfApplication == null) {
				fieldOfApplication = new DirectoryString();
			}
			fieldOfApplication.decode(dec, true, FIELD_OF_APPLICATION_TAG);
		} else {
			// Clearing the field keeps a reused object from showing text from an earlier decode.
			// If the semantics text appears before this one, this check fails as well.
			fieldOfApplication = null;
		}
		if (!PolicyDecoding.atEnd(dec, numberOfBytes, __stopPosition) && dec.peekTag().equals(SEMANTICS_TAG)) {
			if (semantics == null) {
				semantics = new DirectoryString();
			}
			semantics.decode(dec, true, SEMANTICS_TAG);
		} else {
			semantics = null;
		}
	}
	
	@Override
	public void toString(final String indent, final StringBuffer out) {
		// Prints all three elements, writing "absent" for null ones and indenting nested output
		// two more spaces.
		out.append(indent + "CommitmentType\n");
		if (identifier != null) {
			out.append(indent + "identifier = ");
			identifier.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "identifier absent\n");
		}
		if (fieldOfApplication != null) {
			out.append(indent + "fieldOfApplication = ");
			fieldOfApplication.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "fieldOfApplication absent\n");
		}
		if (semantics != null) {
			out.append(indent + "semantics = ");
			semantics.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "semantics absent\n");
		}
	}
	
	/**
	 * Returns null only before any decode or assignment.
	 */
	public ASN1ObjectIdentifier getIdentifier() {
		return identifier;
	}
	
	/**
	 * Calls the visitor overload for CommitmentType.
	 */
	public void accept(final ETSElectronicSignaturePolicies88syntaxVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
	
}
