/*
 * Stand-in for the hidden-string pool that jcryptoki's Token reads as
 * Strings.POOL.get(n). It hands on to strings.StringDecoder, which does not
 * decode the product's hidden strings.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

public final class Strings
{
	public static final Strings POOL = new Strings();

	private Strings()
	{
	}

	public String get(int id)
	{
		return strings.StringDecoder.decode(id);
	}
}
