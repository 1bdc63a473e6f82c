package br.com.jalvalor.pkix.ocsp;

/**
 * Thrown when an OCSP value does not have the form its class needs, or cannot be read from or
 * written to its ASN.1 encoding.
 */
public class OCSPEncodingException extends Exception
{
	public OCSPEncodingException(String message)
	{
		super(message);
	}

	public OCSPEncodingException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
