package br.com.jalvalor.pkix.etsi.asn1;

import br.com.jalvalor.asn1.ASN1Null;
import br.com.jalvalor.asn1.VisitorException;

/**
 * SignaturePolicyImplied ::= NULL (ETSI TS 101 733 5.8.1): the policy is implied by the context.
 */
public class SignaturePolicyImplied extends ASN1Null
{
	public SignaturePolicyImplied()
	{
		super();
	}

	public void accept(ETSIVisitor visitor) throws VisitorException
	{
		visitor.visit(this);
	}
}
