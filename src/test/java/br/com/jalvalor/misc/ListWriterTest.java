/*
 * Checks that ListWriter splits written text at newlines into list entries.
 */
package br.com.jalvalor.misc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ListWriterTest
{
    @Test
    public void collectsWrittenLines()
    {
        ListWriter writer = new ListWriter();
        writer.write("first ");
        writer.write("line\nsecond");
        writer.write("\n");
        // Text without a closing newline still counts as a line.
        writer.write("third".toCharArray());

        assertEquals("[first line, second, third]", writer.getList().toString());
    }
}
