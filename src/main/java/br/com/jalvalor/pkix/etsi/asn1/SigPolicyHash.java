package br.com.jalvalor.pkix.etsi.asn1;

import br.com.jalvalor.asn1.VisitorException;

/**
 * SigPolicyHash ::= OtherHashAlgAndValue (ETSI TS 101 733 5.8.1): the hash of the signature
 * policy document.
 */
public class SigPolicyHash extends OtherHashAlgAndValue
{
	public SigPolicyHash()
	{
		super();
	}

	public void accept(ETSIVisitor visitor) throws VisitorException
	{
		visitor.visit(this);
	}
}
