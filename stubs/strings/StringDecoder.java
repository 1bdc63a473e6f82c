/*
 * Stand-in for the product's hidden-string decoder. The product keeps its own
 * messages, names and keys out of the source behind numeric ids; they are not
 * decoded here. decode(id) gives back the id's digits, so every caller still
 * gets a string, and a job whose path needs the real text stops at that point.
 */
package strings;

public final class StringDecoder
{
	private StringDecoder()
	{
	}

	/**
	 * Returns the id's digits; the hidden text itself is not decoded.
	 */
	public static String decode(int id)
	{
		return String.valueOf(id);
	}
}
