package br.com.jalvalor.pkix.tsp;

/**
 * A time-stamp message or token cannot be encoded.
 */
public class TSPEncodingException extends TSPException
{
	private static final long serialVersionUID = 1L;

	public TSPEncodingException(String msg)
	{
		super(msg);
	}

	public TSPEncodingException(String msg, Throwable cause)
	{
		super(msg, cause);
	}
}
