package br.com.jalvalor.pkix.etsi.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

/**
 * Sequence of CommitmentTypeQualifier elements. The typed methods wrap inherited untyped ones and
 * return this for chaining.
 */
public class CommitmentTypeQualifiers extends ASN1SequenceOf {

	/**
	 * Filled once from a prototype qualifier and shared by all instances. It lists the tags
	 * accepted for elements.
	 */
	private static TagMap tagMap;
	static {
		tagMap = new TagMap();
		new CommitmentTypeQualifier()._fillTagMap(tagMap);
	}

	public CommitmentTypeQualifiers() {
		super(tagMap);
	}

	/**
	 * Returns the {@link CommitmentTypeQualifier} from vector with index specified.
	 * 
	 * @param index
	 *            the index
	 * @return {@link CommitmentTypeQualifier}
	 */
	public CommitmentTypeQualifier get(int index) {
		// The cast is sound only if elements were stored through the typed add and insert methods.
		return (CommitmentTypeQualifier) get_Object(index);
	}

	/**
	 * Adds the {@link CommitmentTypeQualifier} to the end of the CommitmentTypeQualifiers.
	 * 
	 * @param commitmentTypeQualifier
	 *            {@link CommitmentTypeQualifier}
	 * @return CommitmentTypeQualifiers modified
	 */
	public CommitmentTypeQualifiers add(CommitmentTypeQualifier commitmentTypeQualifier) {
		add_Object(commitmentTypeQualifier);
		return this;
	}

	/**
	 * Inserts a {@link CommitmentTypeQualifier} into the vector at a specified index
	 * 
	 * @param index
	 *            the index
	 * @param commitmentTypeQualifier
	 *            {@link CommitmentTypeQualifier}
	 * @return CommitmentTypeQualifiers modified
	 */
	public CommitmentTypeQualifiers insert(int index, CommitmentTypeQualifier commitmentTypeQualifier) {
		insert_Object(index, commitmentTypeQualifier);
		return this;
	}

	/**
	 * Returns the index in this vector of the specified element.
	 * 
	 * @param commitmentTypeQualifier
	 *            {@link CommitmentTypeQualifier}
	 * @return the index of the first occurrence of the argument in this vector;
	 *         returns -1 if the object is not found
	 */
	public int indexOf(CommitmentTypeQualifier commitmentTypeQualifier) {
		return indexOf_Object(commitmentTypeQualifier);
	}

	/**
	 * Removes a {@link CommitmentTypeQualifier} from the vector.
	 * 
	 * @param commitmentTypeQualifier
	 *            {@link CommitmentTypeQualifier}
	 * @return CommitmentTypeQualifiers modified
	 */
	public CommitmentTypeQualifiers remove(CommitmentTypeQualifier commitmentTypeQualifier) {
		remove_Object(commitmentTypeQualifier);
		return this;
	}

	/**
	 * Deletes a {@link CommitmentTypeQualifier} at a specified index.
	 * 
	 * @param index
	 *            the index
	 * @return CommitmentTypeQualifiers modified
	 */
	public CommitmentTypeQualifiers remove(int index) {
		remove_Object(index);
		return this;
	}

	/**
	 * The static type of this selects visit(CommitmentTypeQualifiers).
	 */
	public void accept(ETSIVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}

}
