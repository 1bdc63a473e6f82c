/*
 * Holds an ordered list of TaggedAttribute elements on top of the generic ASN.1 sequence-of base.
 * A class-wide tag map, filled once from a prototype TaggedAttribute, lets the base recognise
 * element tags while decoding. Items are added as given rather than wrapped, and every mutator
 * returns this for chaining.
 */
package br.com.jalvalor.pkix.ems.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

public class ControlSequence extends ASN1SequenceOf {
	/**
	 * Shared by all instances and filled in the static block before any constructor passes it on.
	 */
	private static TagMap tagMap = new TagMap();
	static {
		TaggedAttribute prototypeTaggedAttribute = new TaggedAttribute();
		prototypeTaggedAttribute._fillTagMap(tagMap);
	}

	public ControlSequence() {
		super(tagMap);
	}

	public TaggedAttribute get(int index) {
		return (TaggedAttribute) get_Object(index);
	}

	public ControlSequence add(TaggedAttribute item) {
		add_Object(item);
		return this;
	}

	public ControlSequence insert(int index, TaggedAttribute item) {
		insert_Object(index, item);
		return this;
	}

	public int indexOf(TaggedAttribute item) {
		return indexOf_Object(item);
	}

	public ControlSequence remove(TaggedAttribute item) {
		remove_Object(item);
		return this;
	}

	public ControlSequence remove(int index) {
		remove_Object(index);
		return this;
	}

	public void accept(EnrollmentMessageSyntaxVisitor visitor) throws VisitorException {
		visitor.visit(this); 
	}

}
