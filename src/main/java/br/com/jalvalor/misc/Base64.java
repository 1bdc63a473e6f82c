package br.com.jalvalor.misc;

/**
 * Base64 (RFC 2045 alphabet) conversions from bytes to bytes, done by java.util.Base64.
 */
public class Base64
{
    private Base64()
    {
    }

    /**
     * Encodes the data as one line of Base64 characters, with padding and no line breaks.
     */
    public static byte[] base64Encode(byte[] data)
    {
        return java.util.Base64.getEncoder().encode(data);
    }

    /**
     * Decodes Base64 characters. Line breaks and other characters outside the Base64 alphabet are
     * skipped; a malformed input throws IllegalArgumentException.
     */
    public static byte[] base64Decode(byte[] data)
    {
        return java.util.Base64.getMimeDecoder().decode(data);
    }
}
