package br.com.jalvalor.debug;

/**
 * Parameter checks.
 */
public class Debug
{
	private Debug()
	{
	}

	/**
	 * Throws IllegalArgumentException with the message when the condition is false.
	 */
	public static void checkParam(boolean condition, String message)
	{
		if (!condition)
			throw new IllegalArgumentException(message);
	}
}
