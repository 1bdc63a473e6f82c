package br.com.jalvalor.pkix.tsp;

import br.com.jalvalor.pkcs.pkcs9.PKCS9;

/**
 * Registers with X509Attribute the attribute classes that the SignerInfo of a time-stamp token
 * carries (RFC 3161 2.4.2: content type and message digest, both PKCS#9), so that attributes
 * holding a token can be decoded. Calls after the first successful one return at once.
 */
public class TokenAttribute
{
	private static volatile boolean registered;

	private TokenAttribute()
	{
	}

	public static synchronized void register()
	{
		if (registered)
		{
			return;
		}
		PKCS9.register();
		registered = true;
	}
}
