package br.com.jalvalor.misc;

/**
 * Conversions between bytes and their hexadecimal text, two digits per byte with no separator.
 */
public class BaseConvertion
{
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    private BaseConvertion()
    {
    }

    /**
     * Returns two upper-case hex digits per byte, for example {0x0A, (byte)0xFF} gives "0AFF".
     */
    public static String toHex(byte[] data)
    {
        char[] text = new char[data.length * 2];
        for(int x = 0; x < data.length; x++)
        {
            text[2 * x] = DIGITS[(data[x] >> 4) & 15];
            text[2 * x + 1] = DIGITS[data[x] & 15];
        }
        return new String(text);
    }

    /**
     * Reverse of toHex; digits of either case are accepted. An odd length or a character that is
     * not a hex digit throws IllegalArgumentException.
     */
    public static byte[] fromHex(String hex)
    {
        if((hex.length() % 2) != 0)
        {
            throw new IllegalArgumentException("Odd number of hex digits: " + hex.length());
        }
        byte[] data = new byte[hex.length() / 2];
        for(int x = 0; x < data.length; x++)
        {
            int high = Character.digit(hex.charAt(2 * x), 16);
            int low = Character.digit(hex.charAt(2 * x + 1), 16);
            if((high < 0) || (low < 0))
            {
                throw new IllegalArgumentException("Not a hex digit pair at index " + (2 * x));
            }
            data[x] = (byte)((high << 4) | low);
        }
        return data;
    }
}
