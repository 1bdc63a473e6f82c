package br.com.jalvalor.sdk.app.util.exception;

/**
 * No terminal holds the user's token.
 */
public class TokenNotPresentrException extends Exception
{
	private static final long serialVersionUID = 1L;

	public TokenNotPresentrException(String message)
	{
		super(message);
	}
}
