/*
 * Typed SEQUENCE OF X.509 Attribute. A TagMap shared by all instances is filled once from an
 * Attribute prototype and handed to ASN1SequenceOf, which uses it for element tags. Each accessor
 * casts or forwards to the untyped base operation, and each mutator returns this so calls can be
 * chained.
 */
package br.com.jalvalor.pkix.etsi.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.Attribute;

public class ClaimedAttributes extends ASN1SequenceOf
{
	/**
	 * Shared by every instance and filled once in the static block below.
	 */
	private static TagMap tagMap = new TagMap();

	static
	{
		new Attribute()._fillTagMap(tagMap);
	}

	public ClaimedAttributes()
	{
		super(tagMap);
	}

	public Attribute get(int index)
	{
		return (Attribute) get_Object(index);
	}

	public ClaimedAttributes add(Attribute element)
	{
		add_Object(element);
		return this;
	}

	public ClaimedAttributes insert(int index, Attribute element)
	{
		insert_Object(index, element);
		return this;
	}

	public int indexOf(Attribute element)
	{
		return indexOf_Object(element);
	}

	public ClaimedAttributes remove(Attribute element)
	{
		remove_Object(element);
		return this;
	}

	public ClaimedAttributes remove(int index)
	{
		remove_Object(index);
		return this;
	}

	public void accept(ETSIVisitor visitor) throws VisitorException
	{
		visitor.visit(this);
	}
}
