package br.com.jalvalor.pkix.tsp;

import java.security.GeneralSecurityException;

/**
 * Base of the time-stamp (RFC 3161) exceptions.
 */
public class TSPException extends GeneralSecurityException
{
	private static final long serialVersionUID = 1L;

	public TSPException()
	{
	}

	public TSPException(String msg)
	{
		super(msg);
	}

	public TSPException(Throwable cause)
	{
		super(cause);
	}

	public TSPException(String msg, Throwable cause)
	{
		super(msg, cause);
	}

	/**
	 * Base of the error codes that the exceptions hand to their callers: each code is a shared
	 * instance, compared by identity, whose description is its text.
	 */
	public static class ErrorCodeEnum
	{
		private final String description;

		protected ErrorCodeEnum(String description)
		{
			this.description = description;
		}

		public String toString()
		{
			return description;
		}
	}
}
