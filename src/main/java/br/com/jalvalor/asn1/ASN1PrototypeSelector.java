package br.com.jalvalor.asn1;

/**
 * Chooses the prototype that decodes an element of a SET OF, by the element's tag.
 */
public interface ASN1PrototypeSelector {

	/**
	 * Returns a prototype for the tag, or null if the tag is not accepted. The set copies it before
	 * decoding.
	 */
	public ASN1Object select(Tag tag);

	public String getDescription();
}
