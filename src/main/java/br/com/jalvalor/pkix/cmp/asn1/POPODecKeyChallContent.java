/*
 * Holds an ordered list of Challenge elements as an ASN.1 SEQUENCE OF. It mirrors PKIMessages: a
 * class-wide tag map built from one Challenge, plus typed wrappers over the base list methods that
 * return this for chaining.
 */
package br.com.jalvalor.pkix.cmp.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

public class POPODecKeyChallContent extends ASN1SequenceOf {

	/**
	 * Shared by all instances and filled once at class load from a throwaway Challenge before
	 * being passed to the base constructor.
	 */
	private static TagMap tagMap = new TagMap();

	static {

		new Challenge()._fillTagMap(tagMap);
	}

	public POPODecKeyChallContent() {
		super(tagMap);
	}

	public Challenge get(int index) {
		// The cast assumes every stored element is a Challenge; anything else added through the
		// base class fails here.
		return (Challenge) this.get_Object(index);
	}

	public POPODecKeyChallContent add(Challenge challenge) {
		this.add_Object(challenge);
		return this;
	}

	public POPODecKeyChallContent insert(int index, Challenge challenge) {
		this.insert_Object(index, challenge);
		return this;
	}

	public int indexOf(Challenge challenge) {
		return this.indexOf_Object(challenge);
	}

	public POPODecKeyChallContent remove(Challenge challenge) {
		this.remove_Object(challenge);
		return this;
	}

	public POPODecKeyChallContent remove(int index) {
		this.remove_Object(index);
		return this;
	}

	public void accept(PKIXCMPVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
}
