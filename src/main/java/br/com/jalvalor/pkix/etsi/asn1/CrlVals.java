/*
 * A sequence of CRLs: elements are added and read by index as CertificateList objects.
 */
package br.com.jalvalor.pkix.etsi.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.CertificateList;

/**
 * The CRLs of a RevocationValues (ETSI TS 101 733 6.3.4, RFC 5126):
 * <pre>
 * crlVals [0] SEQUENCE OF CertificateList
 * </pre>
 */
public class CrlVals extends ASN1SequenceOf
{
	private static TagMap tagMap = new TagMap();

	/**
	 * The tag map is filled once from a CertificateList instance and shared by every CrlVals, so
	 * decoding accepts elements with CertificateList tags.
	 */
	static
	{
		new CertificateList()._fillTagMap(tagMap);
	}

	public CrlVals()
	{
		super(tagMap);
	}

	public CertificateList get(int index)
	{
		return (CertificateList) get_Object(index);
	}

	public CrlVals add(CertificateList element)
	{
		add_Object(element);
		return this;
	}

	public void accept(ETSIVisitor visitor) throws VisitorException
	{
		visitor.visit(this);
	}
}
