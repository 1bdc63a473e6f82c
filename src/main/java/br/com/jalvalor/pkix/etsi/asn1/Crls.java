package br.com.jalvalor.pkix.etsi.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

/**
 * Sequence of CrlValidatedID elements. Each typed method wraps an inherited untyped one and
 * returns this so calls can be chained.
 */
public class Crls extends ASN1SequenceOf {

	/**
	 * Built once from a prototype element and shared by every instance. It holds the tags an
	 * element of this sequence may carry.
	 */
	private static TagMap tagMap;
	static {
		tagMap = new TagMap();
		new CrlValidatedID()._fillTagMap(tagMap);
	}

	public Crls() {
		super(tagMap);
	}

	/**
	 * Returns the {@link CrlValidatedID} from vector with index specified.
	 * 
	 * @param index
	 *            the index
	 * @return {@link CrlValidatedID}
	 */
	public CrlValidatedID get(int index) {
		// The cast holds only while elements are added through the typed add and insert methods
		// here.
		return (CrlValidatedID) get_Object(index);
	}

	/**
	 * Adds the {@link CrlValidatedID} to the end of the Crls.
	 * 
	 * @param crlValidatedID
	 *            {@link CrlValidatedID}
	 * @return Crls modified
	 */
	public Crls add(CrlValidatedID crlValidatedID) {
		add_Object(crlValidatedID);
		return this;
	}

	/**
	 * Inserts a {@link CrlValidatedID} into the vector at a specified index
	 * 
	 * @param index
	 *            the index
	 * @param crlValidatedID
	 *            {@link CrlValidatedID}
	 * @return Crls modified
	 */
	public Crls insert(int index, CrlValidatedID crlValidatedID) {
		insert_Object(index, crlValidatedID);
		return this;
	}

	/**
	 * Returns the index in this vector of the specified element.
	 * 
	 * @param crlValidatedID
	 *            {@link CrlValidatedID}
	 * @return the index of the first occurrence of the argument in this vector;
	 *         returns -1 if the object is not found
	 */
	public int indexOf(CrlValidatedID crlValidatedID) {
		return indexOf_Object(crlValidatedID);
	}

	/**
	 * Removes a {@link CrlValidatedID} from the vector.
	 * 
	 * @param crlValidatedID
	 *            {@link CrlValidatedID}
	 * @return Crls modified
	 */
	public Crls remove(CrlValidatedID crlValidatedID) {
		remove_Object(crlValidatedID);
		return this;
	}

	/**
	 * Deletes a {@link CrlValidatedID} at a specified index.
	 * 
	 * @param index
	 *            the index
	 * @return Crls modified
	 */
	public Crls remove(int index) {
		remove_Object(index);
		return this;
	}

	/**
	 * The static type of this selects visit(Crls), so every visitor must handle this sequence
	 * itself.
	 */
	public void accept(ETSIVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}

}
