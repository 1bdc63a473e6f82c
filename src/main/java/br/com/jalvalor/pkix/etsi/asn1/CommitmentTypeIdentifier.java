/*
 * OBJECT IDENTIFIER subtype built from an int array, a string, or a base identifier plus either;
 * each constructor passes straight to ASN1ObjectIdentifier, and the only addition is ETSIVisitor
 * dispatch.
 */
package br.com.jalvalor.pkix.etsi.asn1;

import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.VisitorException;

public class CommitmentTypeIdentifier extends ASN1ObjectIdentifier
{
	public CommitmentTypeIdentifier()
	{
		super();
	}

	public CommitmentTypeIdentifier(int[] ids)
	{
		super(ids);
	}

	public CommitmentTypeIdentifier(ASN1ObjectIdentifier base, int[] ids)
	{
		super(base, ids);
	}

	public CommitmentTypeIdentifier(String id) throws NumberFormatException
	{
		super(id);
	}

	public CommitmentTypeIdentifier(ASN1ObjectIdentifier base, String id) throws NumberFormatException
	{
		super(base, id);
	}

	public void accept(ETSIVisitor visitor) throws VisitorException
	{
		visitor.visit(this);
	}
}
