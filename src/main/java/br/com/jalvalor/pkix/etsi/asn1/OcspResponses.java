package br.com.jalvalor.pkix.etsi.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

/**
 * Sequence of OcspResponsesID elements. The typed methods wrap inherited untyped ones and return
 * this for chaining.
 */
public class OcspResponses extends ASN1SequenceOf {

	/**
	 * Built once from a prototype element and shared by every instance. It lists the tags accepted
	 * for elements.
	 */
	private static TagMap tagMap;
	static {
		tagMap = new TagMap();
		new OcspResponsesID()._fillTagMap(tagMap);
	}

	public OcspResponses() {
		super(tagMap);
	}

	/**
	 * Returns the {@link OcspResponsesID} from vector with index specified.
	 * 
	 * @param index
	 *            the index
	 * @return {@link OcspResponsesID}
	 */
	public OcspResponsesID get(int index) {
		// The cast holds only while elements come through the typed add and insert methods.
		return (OcspResponsesID) get_Object(index);
	}

	/**
	 * Adds the {@link OcspResponsesID} to the end of the OcspResponses.
	 * 
	 * @param ocspResponsesID
	 *            {@link OcspResponsesID}
	 * @return OcspResponses modified
	 */
	public OcspResponses add(OcspResponsesID ocspResponsesID) {
		add_Object(ocspResponsesID);
		return this;
	}

	/**
	 * Inserts a {@link OcspResponsesID} into the vector at a specified index
	 * 
	 * @param index
	 *            the index
	 * @param ocspResponsesID
	 *            {@link OcspResponsesID}
	 * @return OcspResponses modified
	 */
	public OcspResponses insert(int index, OcspResponsesID ocspResponsesID) {
		insert_Object(index, ocspResponsesID);
		return this;
	}

	/**
	 * Returns the index in this vector of the specified element.
	 * 
	 * @param ocspResponsesID
	 *            {@link OcspResponsesID}
	 * @return the index of the first occurrence of the argument in this vector;
	 *         returns -1 if the object is not found
	 */
	public int indexOf(OcspResponsesID ocspResponsesID) {
		return indexOf_Object(ocspResponsesID);
	}

	/**
	 * Removes a {@link OcspResponsesID} from the vector.
	 * 
	 * @param ocspResponsesID
	 *            {@link OcspResponsesID}
	 * @return OcspResponses modified
	 */
	public OcspResponses remove(OcspResponsesID ocspResponsesID) {
		remove_Object(ocspResponsesID);
		return this;
	}

	/**
	 * Deletes a {@link OcspResponsesID} at a specified index.
	 * 
	 * @param index
	 *            the index
	 * @return OcspResponses modified
	 */
	public OcspResponses remove(int index) {
		remove_Object(index);
		return this;
	}

	/**
	 * The static type of this selects visit(OcspResponses).
	 */
	public void accept(ETSIVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}

}
