/*
 * Checks rotation of ints, longs and byte, int and long arrays, where an array rotates as one bit
 * string with element 0 most significant.
 */
package br.com.jalvalor.misc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BitRotationTest
{
    @Test
    public void rotatesIntsLongsAndArrays()
    {
        // Left by 1 moves bit 31 around to bit 0 and bit 0 to bit 1, so 0x80000001 becomes 3.
        assertEquals(0x00000003, BitRotation.byteLeftRotation(0x80000001, 1));
        assertEquals(0xC0000000, BitRotation.byteRightRotation(0x80000001, 1));
        assertEquals(0x0000000000000003L, BitRotation.byteLeftRotation(0x8000000000000001L, 1));
        assertEquals(0xC000000000000000L, BitRotation.byteRightRotation(0x8000000000000001L, 1));

        byte[] bytes = {(byte)0x80, 0x01};
        // As the bit string 0x8001, left by 1 gives 0x0003 and right by 1 gives 0xC000.
        assertArrayEquals(new byte[]{0x00, 0x03}, BitRotation.byteArrayLeftRotation(bytes, 1));
        assertArrayEquals(new byte[]{(byte)0xC0, 0x00}, BitRotation.byteArrayRightRotation(bytes, 1));
        // The input array is unchanged, so both calls return new arrays.
        assertArrayEquals(new byte[]{(byte)0x80, 0x01}, bytes);
    }

    /**
     * Offsets at and past the word size, and bits that move from one array element to the next.
     */
    @Test
    public void wordEdge()
    {
        assertEquals(0x80000000, BitRotation.byteLeftRotation(1, 31));
        // Offsets count modulo the width: 32 leaves the value, and 33 acts as 1, so 0x12345678
        // doubled is 0x2468ACF0.
        assertEquals(0x12345678, BitRotation.byteLeftRotation(0x12345678, 32));
        assertEquals(0x2468ACF0, BitRotation.byteLeftRotation(0x12345678, 33));
        assertEquals(0x8000000000000000L, BitRotation.byteRightRotation(1L, 1));
        assertEquals(1L, BitRotation.byteRightRotation(1L, 64));
        assertEquals(0x8000000000000000L, BitRotation.byteRightRotation(1L, 65));

        assertArrayEquals(new int[]{1, 1}, BitRotation.intArrayLeftRotation(new int[]{0x80000000, 0x80000000}, 1));
        assertArrayEquals(new int[]{0x80000000, 0x80000000}, BitRotation.intArrayRightRotation(new int[]{1, 1}, 1));
        // 64 moves a long array by one whole element; 128 brings it back.
        assertArrayEquals(new long[]{1L, 0L}, BitRotation.longArrayLeftRotation(new long[]{0L, 1L}, 64));
        assertArrayEquals(new long[]{0L, 1L}, BitRotation.longArrayLeftRotation(new long[]{0L, 1L}, 128));
    }
}
