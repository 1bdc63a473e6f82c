package br.com.jalvalor.pkix.ess;

/**
 * Thrown when the platform lacks what an ESS value needs, e.g. the digest algorithm of a
 * certificate hash.
 */
public class ESSEnvironmentException extends Exception
{
	public ESSEnvironmentException(String message)
	{
		super(message);
	}

	public ESSEnvironmentException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
