/*
 * Checks that Buffer joins added byte chunks into one stream read a byte at a time, and that a
 * read on an empty buffer waits for a later add.
 */
package br.com.jalvalor.misc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BufferTest
{
    /**
     * Chunks come back in order, also one added while the current chunk is half read and one added
     * after the buffer was drained.
     */
    @Test
    public void readsAllChunksInOrder()
    {
        Buffer buffer = new Buffer();
        buffer.add(new byte[]{1, 2});
        assertEquals(1, buffer.read());
        buffer.add(new byte[]{3});
        buffer.add(new byte[0]);
        buffer.add(new byte[]{4, 5});
        // One byte is left of the first chunk, then one, none and two, giving 4.
        assertEquals(4, buffer.available());
        for(int b = 2; b <= 5; b++)
        {
            assertEquals(b, buffer.read());
        }
        buffer.add(new byte[]{6});
        buffer.add(new byte[]{7});
        assertEquals(6, buffer.read());
        assertEquals(7, buffer.read());
        assertEquals(0, buffer.available());
    }

    /**
     * The timeout fails the test if the blocked read is never woken.
     */
    @Test(timeout = 5000)
    public void blockedReadGetsChunkAddedLater() throws Exception
    {
        final Buffer buffer = new Buffer();
        buffer.add(new byte[]{1});
        assertEquals(1, buffer.read());
        Thread writer = new Thread()
        {
            public void run()
            {
                try
                {
                    // The pause makes it likely that the read below is already waiting.
                    Thread.sleep(100);
                }
                catch(InterruptedException e)
                {
                }
                buffer.add(new byte[]{2, 3});
            }
        };
        writer.start();
        assertEquals(2, buffer.read());
        assertEquals(3, buffer.read());
        writer.join();
    }
}
