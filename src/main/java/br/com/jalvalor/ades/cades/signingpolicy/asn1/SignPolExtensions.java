/*
 * A typed list of SignPolExtn elements built on ASN1SequenceOf. A static block fills the shared
 * tag map once, from a throwaway SignPolExtn, and each constructor passes that map to the base
 * class. The typed methods cast or forward to the base class's _Object methods, and the mutators
 * return this.
 */
package br.com.jalvalor.ades.cades.signingpolicy.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

public class SignPolExtensions extends ASN1SequenceOf {
	
	private static TagMap tagMap = new TagMap();
	
	static {
		new SignPolExtn()._fillTagMap(tagMap);
	}
	
	public SignPolExtensions() {
		super(tagMap);
	}
	
	public SignPolExtn get(final int index) {
		// Throws ClassCastException if the element at that index is not a SignPolExtn.
		return (SignPolExtn) get_Object(index);
	}
	
	public SignPolExtensions add(final SignPolExtn value) {
		add_Object(value);
		return this;
	}
	
	public SignPolExtensions insert(final int index, final SignPolExtn value) {
		insert_Object(index, value);
		return this;
	}
	
	public int indexOf(final SignPolExtn value) {
		return indexOf_Object(value);
	}
	
	public SignPolExtensions remove(final SignPolExtn obj) {
		remove_Object(obj);
		return this;
	}
	
	public SignPolExtensions remove(final int index) {
		remove_Object(index);
		return this;
	}
	
	public void accept(final ETSElectronicSignaturePolicies88syntaxVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
	
}
