/*
 * TimeStampToken subtype whose only addition is dispatching itself to its ETSIVisitor overload.
 */
package br.com.jalvalor.pkix.etsi.asn1;

import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.tsp.asn1.TimeStampToken;

public class ArchiveTimeStampToken extends TimeStampToken
{
	public void accept(ETSIVisitor visitor) throws VisitorException
	{
		visitor.visit(this);
	}
}
