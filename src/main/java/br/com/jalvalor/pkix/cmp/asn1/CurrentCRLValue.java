package br.com.jalvalor.pkix.cmp.asn1;

import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.CertificateList;

/**
 * ASN.1 type for CURRENTCRL_VALUE. <br/>
 * <pre>
 * CurrentCRLValue ::= CertificateList
 * </pre>
 * <p>
 */
public class CurrentCRLValue extends CertificateList
{
	/**
	 * Adds only visitor dispatch; the encoding is CertificateList's.
	 */
	public void accept(PKIXCMPVisitor v) throws VisitorException
	{
		v.visit(this);
	}
}
