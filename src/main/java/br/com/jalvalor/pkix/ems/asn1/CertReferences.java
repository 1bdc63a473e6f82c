/*
 * Holds an ordered list whose elements are all BodyPartID values. A tag map filled once from a
 * prototype lets the base list recognise element tags while decoding. The add and insert overloads
 * accept an ASN1Integer, a BigInteger or a long, and each wraps the value in a new BodyPartID.
 * Mutators return this for chaining.
 */
package br.com.jalvalor.pkix.ems.asn1;

import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

public class CertReferences extends ASN1SequenceOf {
	/**
	 * Shared by every instance and filled once by the static block, before any constructor passes
	 * it to the base class.
	 */
	private static TagMap tagMap = new TagMap();
	static {
		BodyPartID prototypeBodyPartID = new BodyPartID();
		prototypeBodyPartID._fillTagMap(tagMap);
	}

	public CertReferences() {
		super(tagMap);
	}

	/**
	 * Elements are stored as generic objects; only BodyPartID instances are ever added, so this
	 * cast holds.
	 */
	public BodyPartID get(int index) {
		return (BodyPartID) get_Object(index);
	}

	/**
	 * Only the integer value is kept in a fresh BodyPartID; the ASN1Integer object itself is not
	 * added.
	 */
	public CertReferences add(ASN1Integer item) {
		add_Object(new BodyPartID(item.getValue()));
		return this;
	}

	public CertReferences insert(int index, ASN1Integer item) {
		insert_Object(index, new BodyPartID(item.getValue()));
		return this;
	}

	public CertReferences add(BigInteger item) {
		add_Object(new BodyPartID(item));
		return this;
	}

	public CertReferences insert(int index, BigInteger item) {
		insert_Object(index, new BodyPartID(item));
		return this;
	}

	public CertReferences add(long item) {
		add_Object(new BodyPartID(item));
		return this;
	}

	public CertReferences insert(int index, long item) {
		insert_Object(index, new BodyPartID(item));
		return this;
	}

	/**
	 * Lookup and removal by item use the base class's matching and compare against stored
	 * BodyPartID elements.
	 */
	public int indexOf(BodyPartID item) {
		return indexOf_Object(item);
	}

	public CertReferences remove(BodyPartID item) {
		remove_Object(item);
		return this;
	}

	public CertReferences remove(int index) {
		remove_Object(index);
		return this;
	}

	public void accept(EnrollmentMessageSyntaxVisitor visitor) throws VisitorException {
		visitor.visit(this); 
	}

}
