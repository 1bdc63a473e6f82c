/*
 * Stand-in for the hidden-string decoder that the jcryptoki classes reach
 * through StringDecoder.DEFAULT, INSTANCE and decoder. It hands on to
 * strings.StringDecoder, which does not decode the product's hidden strings.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

public final class StringDecoder
{
	public static final StringDecoder DEFAULT = new StringDecoder();
	public static final StringDecoder INSTANCE = DEFAULT;
	public static final StringDecoder decoder = DEFAULT;

	private StringDecoder()
	{
	}

	public String decode(int id)
	{
		return strings.StringDecoder.decode(id);
	}
}
