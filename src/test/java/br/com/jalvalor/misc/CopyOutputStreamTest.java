/*
 * Checks that CopyOutputStream sends every write form to each stream added to it.
 */
package br.com.jalvalor.misc;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class CopyOutputStreamTest
{
    @Test
    public void writesToEveryAddedStream() throws Exception
    {
        ByteArrayOutputStream first = new ByteArrayOutputStream();
        ByteArrayOutputStream second = new ByteArrayOutputStream();
        CopyOutputStream copy = new CopyOutputStream().add(first, true).add(second, false);

        copy.write('a');
        copy.write("bcd".getBytes("US-ASCII"));
        // Offset 1, length 2 of xefx writes ef, so each stream holds abcdef.
        copy.write("xefx".getBytes("US-ASCII"), 1, 2);

        assertEquals("abcdef", first.toString("US-ASCII"));
        assertEquals("abcdef", second.toString("US-ASCII"));
    }
}
