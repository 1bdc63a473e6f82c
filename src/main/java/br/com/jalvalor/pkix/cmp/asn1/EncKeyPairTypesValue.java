/*
 * Keeps an ordered list of AlgorithmIdentifier entries as an ASN.1 SEQUENCE OF. Its typed methods
 * wrap the base class's object-list operations, and each mutator returns this so calls can be
 * chained.
 */
package br.com.jalvalor.pkix.cmp.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;

/**
 * ASN.1 type for ENCRYPTEDKEYPAIRTYPES_VALUE. <br/>
 * <pre>
 * EncKeyPairTypesValue ::= SEQUENCE OF AlgorithmIdentifier
 * </pre>
 * <p>
 */
public class EncKeyPairTypesValue extends ASN1SequenceOf
{
	/**
	 * Static and shared by all instances; the static block below fills it once with the tags of
	 * AlgorithmIdentifier, and every constructor then hands it to the base class.
	 */
	private static TagMap tagMap = new TagMap();

	static
	{
		// The instance is built only so it can add its tags to the map.
		AlgorithmIdentifier x = new AlgorithmIdentifier();
		x._fillTagMap(tagMap);
	}

	public EncKeyPairTypesValue ()
	{
		super(tagMap);
	}

	public AlgorithmIdentifier get(int pos)
	{
		// The cast fails with ClassCastException if the stored element is not an
		// AlgorithmIdentifier.
		return (AlgorithmIdentifier)get_Object(pos);
	}

	public EncKeyPairTypesValue  add(AlgorithmIdentifier v)
	{
		add_Object(v);
		return this;
	}

	public EncKeyPairTypesValue  insert(int pos, AlgorithmIdentifier v)
	{
		insert_Object(pos, v);
		return this;
	}

	public int  indexOf(AlgorithmIdentifier v)
	{
		return indexOf_Object(v);
	}

	public EncKeyPairTypesValue  remove(AlgorithmIdentifier v)
	{
		remove_Object(v);
		return this;
	}

	public EncKeyPairTypesValue  remove(int pos)
	{
		remove_Object(pos);
		return this;
	}

	public void accept(PKIXCMPVisitor v) throws VisitorException
	{
		v.visit(this);
	}
}
