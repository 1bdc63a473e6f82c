/*
 * Holds an ordered ASN.1 SEQUENCE OF BodyPartID elements. Each add and insert overload, whether
 * given an ASN1Integer, a BigInteger or a long, stores a newly built BodyPartID, never the
 * caller's object. The tag map handed to the base class is filled once from a BodyPartID
 * prototype.
 */
package br.com.jalvalor.pkix.ems.asn1;

import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

public class BodyIds extends ASN1SequenceOf {

	public BodyIds() {
		super(tagMap);
	}

	public BodyPartID get(int i) {
		return ((BodyPartID)(get_Object(i)));
	}

	/**
	 * Reads the value out of the argument first, so a null argument fails on getValue before
	 * anything is added.
	 */
	public BodyIds add(ASN1Integer body) {
		add_Object(new BodyPartID(body.getValue()));
		return this;
	}

	public BodyIds insert(int i, ASN1Integer body) {
		insert_Object(i, new BodyPartID(body.getValue()));
		return this;
	}

	public BodyIds add(BigInteger x) {
		add_Object(new BodyPartID(x));
		return this;
	}

	public BodyIds insert(int i, BigInteger x) {
		insert_Object(i, new BodyPartID(x));
		return this;
	}

	public BodyIds add(long x) {
		add_Object(new BodyPartID(x));
		return this;
	}

	public BodyIds insert(int i, long x) {
		insert_Object(i, new BodyPartID(x));
		return this;
	}

	public int indexOf(BodyPartID p) {
		return indexOf_Object(p);
	}

	public BodyIds remove(BodyPartID p) {
		remove_Object(p);
		return this;
	}

	public BodyIds remove(int i) {
		remove_Object(i);
		return this;
	}

	public void accept(EnrollmentMessageSyntaxVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}

	/**
	 * Filled by the static block below from a BodyPartID prototype when the class loads; every
	 * instance shares it.
	 */
	private static TagMap tagMap = new TagMap();

	static {
		(new BodyPartID())._fillTagMap(tagMap);
	}
}
