/*
 * Stand-in for the SDK's licence check. No SDK licence is installed in this
 * build and none can be: checkSDKJava() always refuses. No key, property,
 * environment variable, date or class passes it.
 */
package br.com.jalvalor.license;

public final class License
{
	private License()
	{
	}

	/**
	 * Refuses every caller with an unchecked exception.
	 */
	public static void checkSDKJava()
	{
		throw new SecurityException("No SDK licence is installed: this build of the Security SDK refuses to run licensed code");
	}
}
