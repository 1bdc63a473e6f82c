/*
 * Holds an ordered list of TaggedContentInfo elements on top of the generic ASN.1 sequence-of
 * base. A class-wide tag map, filled once from a prototype element, tells the base which tags
 * start an element during decoding. Elements are stored as given, not copied, and mutators return
 * this for chaining.
 */
package br.com.jalvalor.pkix.ems.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

public class CmsSequence extends ASN1SequenceOf {
	/**
	 * Shared by all instances and filled by the static block before first use.
	 */
	private static TagMap tagMap = new TagMap();
	static {
		TaggedContentInfo prototypeTaggedContentInfo = new TaggedContentInfo();
		prototypeTaggedContentInfo._fillTagMap(tagMap);
	}

	public CmsSequence() {
		super(tagMap);
	}

	public TaggedContentInfo get(int index) {
		return (TaggedContentInfo) get_Object(index);
	}

	public CmsSequence add(TaggedContentInfo item) {
		add_Object(item);
		return this;
	}

	public CmsSequence insert(int index, TaggedContentInfo item) {
		insert_Object(index, item);
		return this;
	}

	public int indexOf(TaggedContentInfo item) {
		return indexOf_Object(item);
	}

	public CmsSequence remove(TaggedContentInfo item) {
		remove_Object(item);
		return this;
	}

	public CmsSequence remove(int index) {
		remove_Object(index);
		return this;
	}

	public void accept(EnrollmentMessageSyntaxVisitor visitor) throws VisitorException {
		visitor.visit(this); 
	}

}
