/*
 * Makes a TimeStampToken acceptable to an ETSIVisitor, whose accept dispatches to
 * visit(ESCTimeStampToken).
 */
package br.com.jalvalor.pkix.etsi.asn1;

import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.tsp.asn1.TimeStampToken;

public class ESCTimeStampToken extends TimeStampToken {

	public void accept(ETSIVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}

}
