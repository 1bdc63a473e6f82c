/*
 * Typed SEQUENCE OF CrlOcspRef. A TagMap shared by all instances is filled once from a CrlOcspRef
 * prototype and handed to ASN1SequenceOf, which uses it for element tags. Each accessor casts or
 * forwards to the untyped base operation, and each mutator returns this so calls can be chained.
 */
package br.com.jalvalor.pkix.etsi.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

public class AttributeRevocationRefs extends ASN1SequenceOf
{
	/**
	 * Shared by every instance and filled once in the static block below.
	 */
	private static TagMap tagMap = new TagMap();

	static
	{
		new CrlOcspRef()._fillTagMap(tagMap);
	}

	public AttributeRevocationRefs()
	{
		super(tagMap);
	}

	public CrlOcspRef get(int index)
	{
		return (CrlOcspRef) get_Object(index);
	}

	public AttributeRevocationRefs add(CrlOcspRef element)
	{
		add_Object(element);
		return this;
	}

	public AttributeRevocationRefs insert(int index, CrlOcspRef element)
	{
		insert_Object(index, element);
		return this;
	}

	public int indexOf(CrlOcspRef element)
	{
		return indexOf_Object(element);
	}

	public AttributeRevocationRefs remove(CrlOcspRef element)
	{
		remove_Object(element);
		return this;
	}

	public AttributeRevocationRefs remove(int index)
	{
		remove_Object(index);
		return this;
	}

	public void accept(ETSIVisitor visitor) throws VisitorException
	{
		visitor.visit(this);
	}
}
