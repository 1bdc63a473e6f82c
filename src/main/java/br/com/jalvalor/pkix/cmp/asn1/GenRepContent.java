package br.com.jalvalor.pkix.cmp.asn1;

import br.com.jalvalor.asn1.VisitorException;

/**
 * ASN.1 type for GENREP. <br/>
 * <pre>
 * GenRepContent |GenRepContentR,T| ::= GeneralInfo
 * </pre>
 * <p>
 */
public class GenRepContent extends GeneralInfo
{
	/**
	 * Same encoding as GeneralInfo; only the visitor overload differs.
	 */
	public void accept(PKIXCMPVisitor v) throws VisitorException
	{
		v.visit(this);
	}
}
