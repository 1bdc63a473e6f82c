/*
 * Holds an ordered ASN.1 SEQUENCE OF AttributeTypeAndValue elements. Typed accessors and chainable
 * mutators forward to the untyped list operations of ASN1SequenceOf. The constructor hands the
 * base class a shared tag map filled from an AttributeTypeAndValue prototype.
 */
package br.com.jalvalor.pkix.crmf.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.AttributeTypeAndValue;

public class RegInfo extends ASN1SequenceOf {

	public RegInfo() {
		super(tagMap);
	}

	public AttributeTypeAndValue get(int i) {
		return ((AttributeTypeAndValue)(get_Object(i)));
	}

	public RegInfo add(AttributeTypeAndValue p) {
		add_Object(p);
		return this;
	}

	public RegInfo insert(int i, AttributeTypeAndValue p) {
		insert_Object(i, p);
		return this;
	}

	public int indexOf(AttributeTypeAndValue p) {
		return indexOf_Object(p);
	}

	public RegInfo remove(AttributeTypeAndValue p) {
		remove_Object(p);
		return this;
	}

	public RegInfo remove(int i) {
		remove_Object(i);
		return this;
	}

	public void accept(PKIXCRMFVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}

	/**
	 * Built and filled once, in the static block below, when the class loads and before any
	 * constructor can run. Every instance then shares it.
	 */
	private static TagMap tagMap = new TagMap();

	static {
		(new AttributeTypeAndValue())._fillTagMap(tagMap);
	}
}
