package br.com.jalvalor.misc;

/**
 * Hexadecimal text of byte arrays for messages, logs and dumps. Digits are upper case.
 */
public class Tools
{
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Bytes per line in the dump written by toHex(StringBuffer, String, byte[]).
     */
    private static final int BYTES_PER_LINE = 16;

    private Tools()
    {
    }

    /**
     * Returns the bytes as hex pairs separated by single blanks, for example "0A FF 10".
     */
    public static String toHex(byte[] data)
    {
        return toHex(data, 0, data.length);
    }

    /**
     * Same as toHex(byte[]) for len bytes of data starting at off.
     */
    public static String toHex(byte[] data, int off, int len)
    {
        StringBuffer sb = new StringBuffer(len * 3);
        appendHex(sb, data, off, len, ' ');
        return sb.toString();
    }

    /**
     * Appends a dump of the data to sb: lines of up to 16 blank-separated hex pairs, each line
     * starting with prefix and lines separated by '\n'. No line break follows the last line, and
     * empty data appends nothing.
     */
    public static void toHex(StringBuffer sb, String prefix, byte[] data)
    {
        for(int off = 0; off < data.length; off += BYTES_PER_LINE)
        {
            if(off > 0)
            {
                sb.append('\n');
            }
            sb.append(prefix);
            appendHex(sb, data, off, Math.min(BYTES_PER_LINE, data.length - off), ' ');
        }
    }

    /**
     * Returns the bytes as one run of hex digits with no separator, for example "0AFF10".
     */
    public static String toHexLine(byte[] data)
    {
        StringBuffer sb = new StringBuffer(data.length * 2);
        appendHex(sb, data, 0, data.length, (char)0);
        return sb.toString();
    }

    /**
     * Appends two digits per byte, with separator between pairs unless it is the char 0.
     */
    private static void appendHex(StringBuffer sb, byte[] data, int off, int len, char separator)
    {
        for(int x = off; x < off + len; x++)
        {
            if((x > off) && (separator != 0))
            {
                sb.append(separator);
            }
            sb.append(DIGITS[(data[x] >> 4) & 15]);
            sb.append(DIGITS[data[x] & 15]);
        }
    }
}
