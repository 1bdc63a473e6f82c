/*
 * Signals a failure while encoding, with an optional cause such as a ByteSourceException.
 */
package br.com.jalvalor.asn1;

public class EncodingException extends ASN1Exception
{
	private static final long serialVersionUID = 1L;

	public EncodingException(String message)
	{
		super(message);
	}

	public EncodingException(String message, Exception cause)
	{
		super(message, cause);
	}
}
