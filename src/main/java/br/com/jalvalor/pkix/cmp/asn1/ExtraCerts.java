/*
 * Keeps an ordered list of CMPCertificate entries as an ASN.1 SEQUENCE OF. It wraps the base
 * class's object-list operations with typed methods, and each mutator returns this so calls can be
 * chained.
 */
package br.com.jalvalor.pkix.cmp.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

/**
 * ASN.1 type for EXTRACERTS_VALUE. <br/>
 * <pre>
 * ExtraCerts ::= SEQUENCE OF CMPCertificate
 * </pre>
 * <p>
 */
public class ExtraCerts extends ASN1SequenceOf
{
	/**
	 * Shared by all instances; the static block below fills it once with CMPCertificate's tags
	 * before any constructor passes it to the base class.
	 */
	private static TagMap tagMap = new TagMap();

	static
	{
		// Built only so it can add its tags to the map.
		CMPCertificate x = new CMPCertificate();
		x._fillTagMap(tagMap);
	}

	public ExtraCerts ()
	{
		super(tagMap);
	}

	public CMPCertificate get(int pos)
	{
		// The cast fails with ClassCastException if the element is not a CMPCertificate.
		return (CMPCertificate)get_Object(pos);
	}

	public ExtraCerts  add(CMPCertificate v)
	{
		add_Object(v);
		return this;
	}

	public ExtraCerts  insert(int pos, CMPCertificate v)
	{
		insert_Object(pos, v);
		return this;
	}

	public int  indexOf(CMPCertificate v)
	{
		return indexOf_Object(v);
	}

	public ExtraCerts  remove(CMPCertificate v)
	{
		remove_Object(v);
		return this;
	}

	public ExtraCerts  remove(int pos)
	{
		remove_Object(pos);
		return this;
	}

	public void accept(PKIXCMPVisitor v) throws VisitorException
	{
		v.visit(this);
	}
}
