/*
 * A typed list of CommitmentsType elements built on ASN1SequenceOf. A static block fills the
 * shared tag map once, from a throwaway CommitmentsType, and every instance hands that map to the
 * base class. The typed methods only cast, or forward to the base class's _Object methods, and
 * return this for chaining where they can.
 */
package br.com.jalvalor.ades.cades.signingpolicy.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

public class SelectedCommitmentTypes extends ASN1SequenceOf {
	
	private static TagMap tagMap = new TagMap();
	
	static {
		new CommitmentsType()._fillTagMap(tagMap);
	}
	
	public SelectedCommitmentTypes() {
		super(tagMap);
	}
	
	public CommitmentsType get(final int index) {
		// Throws ClassCastException if the element at that index is not a CommitmentsType.
		return (CommitmentsType) get_Object(index);
	}
	
	public SelectedCommitmentTypes add(final CommitmentsType value) {
		add_Object(value);
		return this;
	}
	
	public SelectedCommitmentTypes insert(final int index, final CommitmentsType value) {
		insert_Object(index, value);
		return this;
	}
	
	public int indexOf(final CommitmentsType value) {
		return indexOf_Object(value);
	}
	
	public SelectedCommitmentTypes remove(final CommitmentsType obj) {
		remove_Object(obj);
		return this;
	}
	
	public SelectedCommitmentTypes remove(final int index) {
		remove_Object(index);
		return this;
	}
	
	public void accept(final ETSElectronicSignaturePolicies88syntaxVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
	
}
