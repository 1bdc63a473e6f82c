/*
 * Rotates bits circularly, so bits shifted out of one end come back in at the other, for single
 * byte, short, int and long values and for arrays of those types. Single-value methods reject
 * negative offsets, reduce the offset modulo the type width and OR together a left and a right
 * shift. Narrow types are masked to unsigned first so that sign extension cannot leak ones into
 * the result. Array methods treat the whole array as one bit string with element 0 holding the
 * most significant bits. They clone the array and rotate it one bit per pass, offset times, after
 * reducing offset modulo the total bit count; a null array yields null.
 */
package br.com.jalvalor.misc;

import strings.StringDecoder;

public class BitRotation
{
    /**
     * Example with bits 0x81 (1000_0001) and offset 1: part1 is the low byte of 0x81 << 1, which
     * is 0x02; part2 is 0x81 >> 7, which is 1; the result is 0x03.
     */
    public static byte byteLeftRotation(byte bits, int offset)
    {
        // Negative offsets are rejected rather than reduced, because % keeps the sign in Java and
        // would yield a negative shift distance.
        if(offset < 0)
        {
            throw new IllegalArgumentException(StringDecoder.decode(258304));
        }
        if(offset == 0)
        {
            return bits;
        }
        // An offset of 8, 16 and so on reduces to 0 here; part2 then becomes the masked value >>
        // 8, which is 0, and bits comes back unchanged.
        offset %= 8;
        byte part1 = (byte)(bits << offset);
        // Masking with 255 drops the sign extension a byte picks up when promoted to int; without
        // it a negative byte such as 0x81 would shift ones into the wrapped-around bits.
        int auxiliarMask = (bits & 255);
        byte part2 = (byte)(auxiliarMask >> 8 - offset);
        return (byte)(part1 | part2);
    }

    /**
     * Example with bits 0x81 and offset 1: part1 is 0x81 >> 1, which is 0x40; part2 is the low
     * byte of bits << 7, which is 0x80; the result is 0xC0.
     */
    public static byte byteRightRotation(byte bits, int offset)
    {
        if(offset < 0)
        {
            throw new IllegalArgumentException(StringDecoder.decode(258304));
        }
        if(offset == 0)
        {
            return bits;
        }
        offset %= 8;
        int auxiliary = (bits & 255);
        byte part1 = (byte)(auxiliary >> offset);
        // The cast keeps only the low 8 bits, discarding whatever was shifted above the byte.
        byte part2 = (byte)(bits << 8 - offset);
        return (byte)(part1 | part2);
    }

    /**
     * Same scheme on 16 bits, with 65535 as the unsigned mask; for example 0x8001 rotated left by
     * 4 gives 0x0010 | 0x0008 = 0x0018.
     */
    public static short byteLeftRotation(short bits, int offset)
    {
        if(offset < 0)
        {
            throw new IllegalArgumentException(StringDecoder.decode(258304));
        }
        if(offset == 0)
        {
            return bits;
        }
        offset %= 16;
        short part1 = (short)(bits << offset);
        int auxiliary = (bits & 65535);
        short part2 = (short)(auxiliary >> 16 - offset);
        return (short)(part1 | part2);
    }

    public static short byteRightRotation(short bits, int offset)
    {
        if(offset < 0)
        {
            throw new IllegalArgumentException(StringDecoder.decode(258304));
        }
        if(offset == 0)
        {
            return bits;
        }
        offset %= 16;
        int auxiliary = (bits & 65535);
        short part1 = (short)(auxiliary >> offset);
        short part2 = (short)(bits << 16 - offset);
        return (short)(part1 | part2);
    }

    /**
     * For int and long, >>> already shifts in zeros, so no mask is needed. When offset reduces to
     * 0, Java masks the shift distance 32 to 0, so part2 equals bits and the OR still returns
     * bits.
     */
    public static int byteLeftRotation(int bits, int offset)
    {
        if(offset < 0)
        {
            throw new IllegalArgumentException(StringDecoder.decode(258304));
        }
        if(offset == 0)
        {
            return bits;
        }
        offset %= 32;
        int part1 = (bits << offset);
        int part2 = (bits >>> 32 - offset);
        return part1 | part2;
    }

    public static int byteRightRotation(int bits, int offset)
    {
        if(offset < 0)
        {
            throw new IllegalArgumentException(StringDecoder.decode(258304));
        }
        if(offset == 0)
        {
            return bits;
        }
        offset %= 32;
        int part1 = (bits >>> offset);
        int part2 = (bits << 32 - offset);
        return part1 | part2;
    }

    /**
     * Same as the int version with width 64; a shift distance of 64 is likewise masked to 0.
     */
    public static long byteLeftRotation(long bits, int offset)
    {
        if(offset < 0)
        {
            throw new IllegalArgumentException(StringDecoder.decode(258304));
        }
        if(offset == 0)
        {
            return bits;
        }
        offset %= 64;
        long part1 = (bits << offset);
        long part2 = (bits >>> 64 - offset);
        return part1 | part2;
    }

    public static long byteRightRotation(long bits, int offset)
    {
        if(offset < 0)
        {
            throw new IllegalArgumentException(StringDecoder.decode(258304));
        }
        if(offset == 0)
        {
            return bits;
        }
        offset %= 64;
        long part1 = (bits >>> offset);
        long part2 = (bits << 64 - offset);
        return part1 | part2;
    }

    /**
     * Example: {0x80, 0x01} rotated left by 1 gives {0x00, 0x03}: the top bit of element 0 wraps
     * into the low bit of the last element, and each element takes the top bit of the one after
     * it.
     */
    public static byte[] byteArrayLeftRotation(byte[] bits, int offset)
    {
        if(bits == null)
        {
            return null;
        }
        // Reducing modulo the total bit count bounds the number of passes; each pass costs one
        // step per element.
        offset %= 8 * bits.length;
        // The rotation works on a clone, so the caller's array is left unchanged.
        byte[] result = (byte[])bits.clone();
        for(int x = 0; x < offset; x++)
        {
            // The top bit of element 0 is saved before the loop overwrites element 0; the final
            // step ORs it into the lowest bit of the last element.
            byte aux1 = (byte)((result[0] & 255) >> 7);
            int y = 0;
            // The walk goes forward so that result[y + 1] is still unshifted when its top bit is
            // carried into result[y].
            for(; y < result.length - 1; y++)
            {
                byte aux2 = (byte)(result[y] << 1);
                byte aux3 = (byte)((result[y + 1] & 255) >> 7);
                result[y] = (byte)(aux2 | aux3);
            }
            byte aux2 = (byte)(result[y] << 1);
            result[y] = (byte)(aux2 | aux1);
        }
        return result;
    }

    /**
     * Example: {0x80, 0x01} rotated right by 1 gives {0xC0, 0x00}: the low bit of the last element
     * wraps into the top bit of element 0, and each element takes the low bit of the one before
     * it.
     */
    public static byte[] byteArrayRightRotation(byte[] bits, int offset)
    {
        if(bits == null)
        {
            return null;
        }
        offset %= 8 * bits.length;
        byte[] result = (byte[])bits.clone();
        for(int x = 0; x < offset; x++)
        {
            // The low bit of the last element, moved to the top position, is saved before the
            // backward walk overwrites that element.
            byte aux1 = (byte)(result[result.length - 1] << 7);
            int y = result.length - 1;
            // The walk goes backward so that result[y - 1] is still unshifted when its low bit is
            // carried into result[y].
            for(; y > 0; y--)
            {
                byte aux2 = (byte)((result[y] & 255) >> 1);
                byte aux3 = (byte)(result[y - 1] << 7);
                result[y] = (byte)(aux2 | aux3);
            }
            byte aux2 = (byte)((result[y] & 255) >> 1);
            result[y] = (byte)(aux2 | aux1);
        }
        return result;
    }

    /**
     * Same one-bit-per-pass scheme as byteArrayLeftRotation, on 16-bit elements masked with 65535.
     */
    public static short[] shortArrayLeftRotation(short[] bits, int offset)
    {
        if(bits == null)
        {
            return null;
        }
        offset %= 16 * bits.length;
        short[] result = (short[])bits.clone();
        for(int x = 0; x < offset; x++)
        {
            short aux1 = (short)((result[0] & 65535) >> 15);
            int y = 0;
            for(; y < result.length - 1; y++)
            {
                short aux2 = (short)(result[y] << 1);
                short aux3 = (short)((result[y + 1] & 65535) >> 15);
                result[y] = (short)(aux2 | aux3);
            }
            short aux2 = (short)(result[y] << 1);
            result[y] = (short)(aux2 | aux1);
        }
        return result;
    }

    public static short[] shortArrayRightRotation(short[] bits, int offset)
    {
        if(bits == null)
        {
            return null;
        }
        offset %= 16 * bits.length;
        short[] result = (short[])bits.clone();
        for(int x = 0; x < offset; x++)
        {
            short aux1 = (short)(result[result.length - 1] << 15);
            int y = result.length - 1;
            for(; y > 0; y--)
            {
                short aux2 = (short)((result[y] & 65535) >> 1);
                short aux3 = (short)(result[y - 1] << 15);
                result[y] = (short)(aux2 | aux3);
            }
            short aux2 = (short)((result[y] & 65535) >> 1);
            result[y] = (short)(aux2 | aux1);
        }
        return result;
    }

    /**
     * Same scheme on 32-bit elements; >>> 31 isolates the top bit as 0 or 1 without any mask.
     */
    public static int[] intArrayLeftRotation(int[] bits, int offset)
    {
        if(bits == null)
        {
            return null;
        }
        offset %= 32 * bits.length;
        int[] result = (int[])bits.clone();
        for(int x = 0; x < offset; x++)
        {
            int aux1 = (result[0] >>> 31);
            int y = 0;
            for(; y < result.length - 1; y++)
            {
                int aux2 = (result[y] << 1);
                int aux3 = (result[y + 1] >>> 31);
                result[y] = aux2 | aux3;
            }
            int aux2 = (result[y] << 1);
            result[y] = aux2 | aux1;
        }
        return result;
    }

    public static int[] intArrayRightRotation(int[] bits, int offset)
    {
        if(bits == null)
        {
            return null;
        }
        offset %= 32 * bits.length;
        int[] result = (int[])bits.clone();
        for(int x = 0; x < offset; x++)
        {
            int aux1 = (result[result.length - 1] << 31);
            int y = result.length - 1;
            for(; y > 0; y--)
            {
                int aux2 = (result[y] >>> 1);
                int aux3 = (result[y - 1] << 31);
                result[y] = aux2 | aux3;
            }
            int aux2 = (result[y] >>> 1);
            result[y] = aux2 | aux1;
        }
        return result;
    }

    /**
     * Same scheme on 64-bit elements, with >>> 63 isolating each carried bit.
     */
    public static long[] longArrayLeftRotation(long[] bits, int offset)
    {
        if(bits == null)
        {
            return null;
        }
        offset %= 64 * bits.length;
        long[] result = (long[])bits.clone();
        for(int x = 0; x < offset; x++)
        {
            long aux1 = (result[0] >>> 63);
            int y = 0;
            for(; y < result.length - 1; y++)
            {
                long aux2 = (result[y] << 1);
                long aux3 = (result[y + 1] >>> 63);
                result[y] = aux2 | aux3;
            }
            long aux2 = (result[y] << 1);
            result[y] = aux2 | aux1;
        }
        return result;
    }

    public static long[] longArrayRightRotation(long[] bits, int offset)
    {
        if(bits == null)
        {
            return null;
        }
        offset %= 64 * bits.length;
        long[] result = (long[])bits.clone();
        for(int x = 0; x < offset; x++)
        {
            long aux1 = (result[result.length - 1] << 63);
            int y = result.length - 1;
            for(; y > 0; y--)
            {
                long aux2 = (result[y] >>> 1);
                long aux3 = (result[y - 1] << 63);
                result[y] = aux2 | aux3;
            }
            long aux2 = (result[y] >>> 1);
            result[y] = aux2 | aux1;
        }
        return result;
    }
}
