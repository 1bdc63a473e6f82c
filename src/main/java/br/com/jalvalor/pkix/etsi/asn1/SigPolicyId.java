package br.com.jalvalor.pkix.etsi.asn1;

import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.VisitorException;

/**
 * SigPolicyId ::= OBJECT IDENTIFIER (ETSI TS 101 733 5.8.1): the identifier of a signature
 * policy.
 */
public class SigPolicyId extends ASN1ObjectIdentifier
{
	public SigPolicyId()
	{
		super();
	}

	public SigPolicyId(String id) throws NumberFormatException
	{
		super(id);
	}

	public void accept(ETSIVisitor visitor) throws VisitorException
	{
		visitor.visit(this);
	}
}
