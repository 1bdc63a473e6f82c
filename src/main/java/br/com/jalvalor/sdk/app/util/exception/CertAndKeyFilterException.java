package br.com.jalvalor.sdk.app.util.exception;

/**
 * The keys and certificates of a key store could not be read.
 */
public class CertAndKeyFilterException extends Exception
{
	private static final long serialVersionUID = 1L;

	public CertAndKeyFilterException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
