package br.com.jalvalor.pkix.cmp.asn1;

import br.com.jalvalor.asn1.ASN1GeneralizedTime;
import br.com.jalvalor.asn1.VisitorException;

/**
 * ASN.1 type for CONFIRMWAITTIME_VALUE. <br/>
 * <pre>
 * ConfirmWaitTimeValue ::= GeneralizedTime
 * </pre>
 * <p>
 */
public class ConfirmWaitTimeValue extends ASN1GeneralizedTime
{
	/**
	 * Adds only visitor dispatch; the encoding is ASN1GeneralizedTime's.
	 */
	public void accept(PKIXCMPVisitor v) throws VisitorException
	{
		v.visit(this);
	}
}
