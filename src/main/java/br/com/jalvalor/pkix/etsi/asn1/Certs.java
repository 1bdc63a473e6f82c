/*
 * Typed SEQUENCE OF OtherCertID. A TagMap shared by all instances is filled once from an
 * OtherCertID prototype and handed to ASN1SequenceOf. Each accessor casts or forwards to the base
 * operation, and each mutator returns this for chaining.
 */
package br.com.jalvalor.pkix.etsi.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

public class Certs extends ASN1SequenceOf
{
	/**
	 * Shared by every instance and filled once in the static block below.
	 */
	private static TagMap tagMap = new TagMap();

	static
	{
		new OtherCertID()._fillTagMap(tagMap);
	}

	public Certs()
	{
		super(tagMap);
	}

	public OtherCertID get(int index)
	{
		return (OtherCertID) get_Object(index);
	}

	public Certs add(OtherCertID element)
	{
		add_Object(element);
		return this;
	}

	public Certs insert(int index, OtherCertID element)
	{
		insert_Object(index, element);
		return this;
	}

	public int indexOf(OtherCertID element)
	{
		return indexOf_Object(element);
	}

	public Certs remove(OtherCertID element)
	{
		remove_Object(element);
		return this;
	}

	public Certs remove(int index)
	{
		remove_Object(index);
		return this;
	}

	public void accept(ETSIVisitor visitor) throws VisitorException
	{
		visitor.visit(this);
	}
}
