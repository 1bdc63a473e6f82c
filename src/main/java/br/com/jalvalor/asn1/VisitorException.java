package br.com.jalvalor.asn1;

/**
 * Raised by a visitor of an ASN.1 object tree.
 */
public class VisitorException extends Exception
{
	private static final long serialVersionUID = 1L;
}
