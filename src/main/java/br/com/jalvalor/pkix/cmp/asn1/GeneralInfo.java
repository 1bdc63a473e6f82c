/*
 * Keeps an ordered list of InfoTypeAndValue entries as an ASN.1 SEQUENCE OF, with typed wrappers
 * over the base class's list operations. Each mutator returns this so calls can be chained, and
 * accept hands the object to the visitor.
 */
package br.com.jalvalor.pkix.cmp.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

/**
 * ASN.1 type for GENERAL_INFO_VALUE. <br/>
 * <pre>
 * GeneralInfo ::= SEQUENCE OF InfoTypeAndValue
 * </pre>
 * <p>
 */
public class GeneralInfo extends ASN1SequenceOf
{
	/**
	 * Static and shared by every instance, including subclass instances built through this
	 * constructor; it is filled once with InfoTypeAndValue's tags.
	 */
	private static TagMap tagMap = new TagMap();

	static
	{
		// Built only so it can add its tags to the map.
		InfoTypeAndValue x = new InfoTypeAndValue();
		x._fillTagMap(tagMap);
	}

	public GeneralInfo ()
	{
		super(tagMap);
	}

	public InfoTypeAndValue get(int pos)
	{
		// The cast fails with ClassCastException if the element is not an InfoTypeAndValue.
		return (InfoTypeAndValue)get_Object(pos);
	}

	public GeneralInfo  add(InfoTypeAndValue v)
	{
		add_Object(v);
		return this;
	}

	public GeneralInfo  insert(int pos, InfoTypeAndValue v)
	{
		insert_Object(pos, v);
		return this;
	}

	public int  indexOf(InfoTypeAndValue v)
	{
		return indexOf_Object(v);
	}

	public GeneralInfo  remove(InfoTypeAndValue v)
	{
		remove_Object(v);
		return this;
	}

	public GeneralInfo  remove(int pos)
	{
		remove_Object(pos);
		return this;
	}

	public void accept(PKIXCMPVisitor v) throws VisitorException
	{
		v.visit(this);
	}
}
