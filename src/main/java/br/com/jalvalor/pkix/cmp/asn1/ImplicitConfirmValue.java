package br.com.jalvalor.pkix.cmp.asn1;

import br.com.jalvalor.asn1.ASN1Null;
import br.com.jalvalor.asn1.VisitorException;

/**
 * ASN.1 type for IMPLICITCONFIRM_VALUE. <br/>
 * <pre>
 * ImplicitConfirmValue ::= NULL
 * </pre>
 * <p>
 */
public class ImplicitConfirmValue extends ASN1Null
{
	/**
	 * Adds only visitor dispatch; the encoding is ASN1Null's.
	 */
	public void accept(PKIXCMPVisitor v) throws VisitorException
	{
		v.visit(this);
	}
}
