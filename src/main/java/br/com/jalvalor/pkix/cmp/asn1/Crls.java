/*
 * Keeps an ordered list of CertificateList entries as an ASN.1 SEQUENCE OF, with typed wrappers
 * over the base class's list operations. Each mutator returns this so calls can be chained, and
 * accept hands the object to the visitor.
 */
package br.com.jalvalor.pkix.cmp.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.CertificateList;

/**
 * ASN.1 type for CRLS_VALUE. <br/>
 * <pre>
 * Crls ::= SEQUENCE OF CertificateList
 * </pre>
 * <p>
 */
public class Crls extends ASN1SequenceOf
{
	/**
	 * Shared by every Crls instance; it is filled once, when the class loads, with the tags a
	 * CertificateList reports, and then passed to each new list.
	 */
	private static TagMap tagMap = new TagMap();

	/**
	 * The static block runs before any constructor, so the map is complete before the first
	 * instance receives it.
	 */
	static
	{
		CertificateList x = new CertificateList();
		x._fillTagMap(tagMap);
	}

	public Crls ()
	{
		super(tagMap);
	}

	public CertificateList get(int pos)
	{
		// The cast fails with ClassCastException if the element at pos is not a CertificateList.
		return (CertificateList)get_Object(pos);
	}

	public Crls  add(CertificateList v)
	{
		add_Object(v);
		return this;
	}

	public Crls  insert(int pos, CertificateList v)
	{
		insert_Object(pos, v);
		return this;
	}

	public int  indexOf(CertificateList v)
	{
		return indexOf_Object(v);
	}

	public Crls  remove(CertificateList v)
	{
		remove_Object(v);
		return this;
	}

	public Crls  remove(int pos)
	{
		remove_Object(pos);
		return this;
	}

	public void accept(PKIXCMPVisitor v) throws VisitorException
	{
		v.visit(this);
	}
}
