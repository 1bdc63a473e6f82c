package br.com.jalvalor.pkix.etsi.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.imp.asn1.PolicyQualifierInfo;

/**
 * The qualifiers of a signature policy identifier (ETSI TS 101 733 5.8.1):
 * <pre>
 * sigPolicyQualifiers SEQUENCE SIZE (1..MAX) OF SigPolicyQualifierInfo
 * SigPolicyQualifierInfo ::= SEQUENCE { sigPolicyQualifierId SigPolicyQualifierId,
 *     sigQualifier ANY DEFINED BY sigPolicyQualifierId }
 * </pre>
 * SigPolicyQualifierInfo has the form of the X.509 PolicyQualifierInfo, which stands for it.
 */
public class SigPolicyQualifiers extends ASN1SequenceOf
{
	private static TagMap tagMap = new TagMap();

	static
	{
		new PolicyQualifierInfo()._fillTagMap(tagMap);
	}

	public SigPolicyQualifiers()
	{
		super(tagMap);
	}

	public PolicyQualifierInfo get(int index)
	{
		return (PolicyQualifierInfo) get_Object(index);
	}

	public SigPolicyQualifiers add(PolicyQualifierInfo element)
	{
		add_Object(element);
		return this;
	}

	public void accept(ETSIVisitor visitor) throws VisitorException
	{
		visitor.visit(this);
	}
}
