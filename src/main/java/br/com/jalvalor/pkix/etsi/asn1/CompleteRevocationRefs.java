package br.com.jalvalor.pkix.etsi.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

/**
 * The revocation references of a signer's chain, the value of the complete-revocation-references
 * attribute (ETSI TS 101 733 6.2.2, RFC 5126): one CrlOcspRef for the signer's certificate, then
 * one for each certificate of the complete-certificate-references, in their order.
 * <pre>
 * CompleteRevocationRefs ::= SEQUENCE OF CrlOcspRef
 * </pre>
 */
public class CompleteRevocationRefs extends ASN1SequenceOf
{
	private static TagMap tagMap = new TagMap();

	static
	{
		new CrlOcspRef()._fillTagMap(tagMap);
	}

	public CompleteRevocationRefs()
	{
		super(tagMap);
	}

	public CrlOcspRef get(int index)
	{
		return (CrlOcspRef) get_Object(index);
	}

	public CompleteRevocationRefs add(CrlOcspRef element)
	{
		add_Object(element);
		return this;
	}

	public void accept(ETSIVisitor visitor) throws VisitorException
	{
		visitor.visit(this);
	}
}
