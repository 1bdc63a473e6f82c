package br.com.jalvalor.pkix.etsi.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.ocsp.asn1.BasicOCSPResponse;

/**
 * Sequence of BasicOCSPResponse elements. The typed methods wrap inherited untyped ones and return
 * this for chaining.
 */
public class OcspVals extends ASN1SequenceOf {

	/**
	 * Filled once from a prototype response and shared by all instances. It lists the tags
	 * accepted for elements.
	 */
	private static TagMap tagMap;
	static {
		tagMap = new TagMap();
		new BasicOCSPResponse()._fillTagMap(tagMap);
	}

	public OcspVals() {
		super(tagMap);
	}

	/**
	 * Returns the {@link BasicOCSPResponse} from vector with index specified.
	 * 
	 * @param index
	 *            the index
	 * @return {@link BasicOCSPResponse}
	 */
	public BasicOCSPResponse get(int index) {
		// The cast holds only while elements are stored through the typed methods here.
		return (BasicOCSPResponse) get_Object(index);
	}

	/**
	 * Adds the {@link BasicOCSPResponse} to the end of the OcspVals.
	 * 
	 * @param OcspVals
	 *            {@link BasicOCSPResponse}
	 * @return OcspVals modified
	 */
	public OcspVals add(BasicOCSPResponse OcspVals) {
		add_Object(OcspVals);
		return this;
	}

	/**
	 * Inserts a {@link BasicOCSPResponse} into the vector at a specified index
	 * 
	 * @param index
	 *            the index
	 * @param OcspVals
	 *            {@link BasicOCSPResponse}
	 * @return OcspVals modified
	 */
	public OcspVals insert(int index, BasicOCSPResponse OcspVals) {
		insert_Object(index, OcspVals);
		return this;
	}

	/**
	 * Returns the index in this vector of the specified element.
	 * 
	 * @param OcspVals
	 *            {@link BasicOCSPResponse}
	 * @return the index of the first occurrence of the argument in this vector;
	 *         returns -1 if the object is not found
	 */
	public int indexOf(BasicOCSPResponse OcspVals) {
		return indexOf_Object(OcspVals);
	}

	/**
	 * Removes a {@link BasicOCSPResponse} from the vector.
	 * 
	 * @param OcspVals
	 *            {@link BasicOCSPResponse}
	 * @return OcspVals modified
	 */
	public OcspVals remove(BasicOCSPResponse OcspVals) {
		remove_Object(OcspVals);
		return this;
	}

	/**
	 * Deletes a {@link BasicOCSPResponse} at a specified index.
	 * 
	 * @param index
	 *            the index
	 * @return OcspVals modified
	 */
	public OcspVals remove(int index) {
		remove_Object(index);
		return this;
	}

	/**
	 * The static type of this selects visit(OcspVals).
	 */
	public void accept(ETSIVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}

}
