/*
 * Holds an ordered ASN.1 SEQUENCE OF plain ASN1Integer elements. Each add and insert overload,
 * whether given an ASN1Integer, a BigInteger or a long, stores a newly built ASN1Integer, never
 * the caller's object. The shared tag map handed to the base class is filled once from an
 * ASN1Integer prototype.
 */
package br.com.jalvalor.pkix.ems.asn1;

import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

public class BodyList extends ASN1SequenceOf {

	public BodyList() {
		super(tagMap);
	}

	public ASN1Integer get(int i) {
		return ((ASN1Integer)(get_Object(i)));
	}

	/**
	 * Copies only the value into a new element, so a null argument fails on getValue before
	 * anything is added.
	 */
	public BodyList add(ASN1Integer value) {
		add_Object(new ASN1Integer(value.getValue()));
		return this;
	}

	public BodyList insert(int i, ASN1Integer value) {
		insert_Object(i, new ASN1Integer(value.getValue()));
		return this;
	}

	public BodyList add(BigInteger x) {
		add_Object(new ASN1Integer(x));
		return this;
	}

	public BodyList insert(int i, BigInteger x) {
		insert_Object(i, new ASN1Integer(x));
		return this;
	}

	public BodyList add(long x) {
		add_Object(new ASN1Integer(x));
		return this;
	}

	public BodyList insert(int i, long x) {
		insert_Object(i, new ASN1Integer(x));
		return this;
	}

	public int indexOf(ASN1Integer p) {
		return indexOf_Object(p);
	}

	public BodyList remove(ASN1Integer p) {
		remove_Object(p);
		return this;
	}

	public BodyList remove(int i) {
		remove_Object(i);
		return this;
	}

	public void accept(EnrollmentMessageSyntaxVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}

	/**
	 * Filled from an ASN1Integer prototype, the same element type that the add and insert
	 * overloads create.
	 */
	private static TagMap tagMap = new TagMap();

	static {
		(new ASN1Integer())._fillTagMap(tagMap);
	}
}
