package br.com.jalvalor.pkix.etsi.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

/**
 * References to the CA certificates of a signer's chain, the value of the
 * complete-certificate-references attribute (ETSI TS 101 733 6.2.1, RFC 5126):
 * <pre>
 * CompleteCertificateRefs ::= SEQUENCE OF OtherCertID
 * </pre>
 */
public class CompleteCertificateRefs extends ASN1SequenceOf
{
	private static TagMap tagMap = new TagMap();

	static
	{
		new OtherCertID()._fillTagMap(tagMap);
	}

	public CompleteCertificateRefs()
	{
		super(tagMap);
	}

	public OtherCertID get(int index)
	{
		return (OtherCertID) get_Object(index);
	}

	public CompleteCertificateRefs add(OtherCertID element)
	{
		add_Object(element);
		return this;
	}

	public void accept(ETSIVisitor visitor) throws VisitorException
	{
		visitor.visit(this);
	}
}
