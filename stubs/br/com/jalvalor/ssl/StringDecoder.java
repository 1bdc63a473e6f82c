/*
 * Stand-in for the hidden-string decoder that the ssl classes reach through
 * StringDecoder.instance. It hands on to strings.StringDecoder, which does not
 * decode the product's hidden strings.
 */
package br.com.jalvalor.ssl;

public final class StringDecoder
{
	public static final StringDecoder instance = new StringDecoder();

	private StringDecoder()
	{
	}

	public String decode(int id)
	{
		return strings.StringDecoder.decode(id);
	}
}
