/*
 * Holds two optional lists of attribute constraints, one of types and one of values, and converts
 * them between objects and encoded bytes. The size, encode and decode methods handle the type list
 * first and the value list second, each under its own tag. Either field or both may be null, in
 * which case the encoded content is empty.
 */
package br.com.jalvalor.ades.cades.signingpolicy.asn1;

import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;

/**
 * RFC 3125 AttributeConstraints: SEQUENCE { attributeTypeConstarints [0] OPTIONAL,
 * attributeValueConstarints [1] OPTIONAL }.
 */
public class AttributeConstraints extends ASN1Sequence {
	
	public static final Tag ATTRIBUTE_TYPE_CONSTARINTS_TAG = new Tag(2, 0);
	
	public static final Tag ATTRIBUTE_VALUE_CONSTARINTS_TAG = new Tag(2, 1);
	
	private AttributeTypeConstraints attributeTypeConstarints;
	
	private AttributeValueConstraints attributeValueConstarints;
	
	@Override
	protected void recalculateContentSize(final Encoder enc) {
		// The content size starts at zero and adds each present list's full encoded size. With
		// both lists absent it stays 0.
		int __contentSize = 0;
		if (attributeTypeConstarints != null) {
			// The child's monitor is held so its recalculated size is read before any other thread
			// that locks the same child can recompute it.
			synchronized (attributeTypeConstarints) {
				attributeTypeConstarints.recalculateSize(enc, true, ATTRIBUTE_TYPE_CONSTARINTS_TAG);
				__contentSize += attributeTypeConstarints.get_Size();
			}
		}
		if (attributeValueConstarints != null) {
			synchronized (attributeValueConstarints) {
				attributeValueConstarints.recalculateSize(enc, true, ATTRIBUTE_VALUE_CONSTARINTS_TAG);
				__contentSize += attributeValueConstarints.get_Size();
			}
		}
		set_ContentSize(__contentSize);
	}
	
	@Override
	protected void encodeContent(final Encoder enc) throws EncodingException {
		// The type list is written before the value list, which is the same order decodeContent
		// expects.
		if (attributeTypeConstarints != null) {
			attributeTypeConstarints.encode(enc, true, ATTRIBUTE_TYPE_CONSTARINTS_TAG);
		}
		if (attributeValueConstarints != null) {
			attributeValueConstarints.encode(enc, true, ATTRIBUTE_VALUE_CONSTARINTS_TAG);
		}
	}
	
	/**
	 * Reads the elements in order. An optional element is read only when its tag comes next;
	 * the content ends at its definite length or at an end-of-content marker.
	 */
	@Override
	protected void decodeContent(final Decoder dec, final int numberOfBytes) throws DecodingException {
		// The end position is computed once from the start position and the byte count. For
		// example, 10 bytes from position 4 stop at 14.
		final int __stopPosition = dec.getPosition() + numberOfBytes;
		// The type list is read only when its tag is next. If the value list appears first, this
		// check fails and the field becomes null.
		if (!PolicyDecoding.atEnd(dec, numberOfBytes, __stopPosition) && dec.peekTag().equals(ATTRIBUTE_TYPE_CONSTARINTS_TAG)) {
			if (attributeTypeConstarints == null) {
				attributeTypeConstarints = new AttributeTypeConstraints();
			}
			attributeTypeConstarints.decode(dec, true, ATTRIBUTE_TYPE_CONSTARINTS_TAG);
		} else {
			// The field is reset so a reused instance does not keep the list from a previous
			// decode.
			attributeTypeConstarints = null;
		}
		if (!PolicyDecoding.atEnd(dec, numberOfBytes, __stopPosition) && dec.peekTag().equals(ATTRIBUTE_VALUE_CONSTARINTS_TAG)) {
			if (attributeValueConstarints == null) {
				attributeValueConstarints = new AttributeValueConstraints();
			}
			attributeValueConstarints.decode(dec, true, ATTRIBUTE_VALUE_CONSTARINTS_TAG);
		} else {
			attributeValueConstarints = null;
		}
	}
	
	@Override
	public void toString(final String indent, final StringBuffer out) {
		// Writes both fields, printing "absent" for a null one and indenting nested output two
		// more spaces.
		out.append(indent + "AttributeConstraints\n");
		if (attributeTypeConstarints != null) {
			out.append(indent + "attributeTypeConstarints = ");
			attributeTypeConstarints.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "attributeTypeConstarints absent\n");
		}
		if (attributeValueConstarints != null) {
			out.append(indent + "attributeValueConstarints = ");
			attributeValueConstarints.toString(indent + "  ", out);
			out.append('\n');
		} else {
			out.append(indent + "attributeValueConstarints absent\n");
		}
	}
	
	/**
	 * Calls the visitor overload for AttributeConstraints.
	 */
	public void accept(final ETSElectronicSignaturePolicies88syntaxVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
	
}
