/*
 * Typed SEQUENCE OF X.509 Certificate. A TagMap shared by all instances is filled once from a
 * Certificate prototype and handed to ASN1SequenceOf, which uses it for element tags. Each
 * accessor casts or forwards to the untyped base operation, and each mutator returns this so calls
 * can be chained.
 */
package br.com.jalvalor.pkix.etsi.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.Certificate;

public class CertificateValues extends ASN1SequenceOf
{
	/**
	 * Shared by every instance and filled once in the static block below.
	 */
	private static TagMap tagMap = new TagMap();

	static
	{
		new Certificate()._fillTagMap(tagMap);
	}

	public CertificateValues()
	{
		super(tagMap);
	}

	public Certificate get(int index)
	{
		return (Certificate) get_Object(index);
	}

	public CertificateValues add(Certificate element)
	{
		add_Object(element);
		return this;
	}

	public CertificateValues insert(int index, Certificate element)
	{
		insert_Object(index, element);
		return this;
	}

	public int indexOf(Certificate element)
	{
		return indexOf_Object(element);
	}

	public CertificateValues remove(Certificate element)
	{
		remove_Object(element);
		return this;
	}

	public CertificateValues remove(int index)
	{
		remove_Object(index);
		return this;
	}

	public void accept(ETSIVisitor visitor) throws VisitorException
	{
		visitor.visit(this);
	}
}
