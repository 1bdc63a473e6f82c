package br.com.jalvalor.pkix.ess;

/**
 * Thrown when an ESS value cannot be built or encoded from its parts, e.g. an unencodable
 * certificate or issuer name.
 */
public class ESSEncodingException extends Exception
{
	public ESSEncodingException(String message)
	{
		super(message);
	}

	public ESSEncodingException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
