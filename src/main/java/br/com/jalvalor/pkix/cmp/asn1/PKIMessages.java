/*
 * Holds an ordered list of PKIMessage elements as an ASN.1 SEQUENCE OF. It wraps the base class's
 * untyped list operations in typed methods that cast on read and return this for chaining.
 */
package br.com.jalvalor.pkix.cmp.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

public class PKIMessages extends ASN1SequenceOf {

	/**
	 * A single tag map shared by every instance, filled once at class load from a throwaway
	 * PKIMessage and handed to the base constructor.
	 */
	private static TagMap tagMap = new TagMap();

	static {

		new PKIMessage()._fillTagMap(tagMap);
	}

	public PKIMessages() {
		super(tagMap);
	}

	public PKIMessage get(int index) {
		// Casts the stored element, so a non-PKIMessage placed through the base class would fail
		// here with ClassCastException.
		return (PKIMessage) this.get_Object(index);
	}

	public PKIMessages add(PKIMessage pkiMessage) {
		this.add_Object(pkiMessage);
		return this;
	}

	public PKIMessages insert(int index, PKIMessage pkiMessage) {
		this.insert_Object(index, pkiMessage);
		return this;
	}

	public int indexOf(PKIMessage pkiMessage) {
		return this.indexOf_Object(pkiMessage);
	}

	public PKIMessages remove(PKIMessage pkiMessage) {
		this.remove_Object(pkiMessage);
		return this;
	}

	public PKIMessages remove(int index) {
		this.remove_Object(index);
		return this;
	}

	public void accept(PKIXCMPVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
}
