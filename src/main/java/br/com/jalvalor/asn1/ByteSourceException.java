package br.com.jalvalor.asn1;

/**
 * Raised when a ByteSource or its stream cannot give its bytes.
 */
public class ByteSourceException extends Exception
{
	private static final long serialVersionUID = 1L;

	public ByteSourceException(String message)
	{
		super(message);
	}

	public ByteSourceException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
