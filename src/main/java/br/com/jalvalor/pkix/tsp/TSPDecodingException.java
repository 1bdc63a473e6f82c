package br.com.jalvalor.pkix.tsp;

/**
 * A time-stamp message or token cannot be decoded.
 */
public class TSPDecodingException extends TSPException
{
	private static final long serialVersionUID = 1L;

	public TSPDecodingException(String msg)
	{
		super(msg);
	}

	public TSPDecodingException(String msg, Throwable cause)
	{
		super(msg, cause);
	}
}
