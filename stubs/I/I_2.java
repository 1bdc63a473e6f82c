/*
 * Stand-in for the second hidden-string decoder name of the product (pkcs9,
 * jcryptoki and ssl call it as I.I_2.I(n)). It hands on to
 * strings.StringDecoder, which does not decode the product's hidden strings.
 */
package I;

public final class I_2
{
	private I_2()
	{
	}

	public static String I(int id)
	{
		return strings.StringDecoder.decode(id);
	}
}
