/*
 * Blocking FIFO byte buffer: producers add whole chunks, and consumers read one byte at a time,
 * waiting while nothing is buffered. The remaining field counts unread bytes across the current
 * chunk and the queued ones. Every method synchronizes on the instance, so that count, current and
 * position always change together.
 */
package br.com.jalvalor.misc;

public class Buffer
{
    private Queue chunks = new Queue();
    private byte[] current;
    private int position = 0;
    private int remaining = 0;

    public synchronized void add(byte[] chunk)
    {
        if((chunk != null) && (chunk.length > 0))
        {
            // Readers wait only while remaining is 0, so only this case needs notifyAll; the chunk
            // becomes current directly and its array is used without copying.
            if(remaining == 0)
            {
                current = chunk;
                position = 0;
                notifyAll();
            }
            else
            {
                chunks.enqueue(chunk);
            }
            remaining += chunk.length;
        }
    }

    public synchronized int read()
    {
        if(remaining == 0)
        {
            do
            {
                try
                {
                    // An interrupt is swallowed and the wait resumes, so read returns only once a
                    // byte exists.
                    wait();
                }
                catch(InterruptedException e)
                {
                }
            }
            while(remaining == 0);
        }
        // The current chunk is used up but remaining is above 0, so the next byte must come from
        // the queued chunks.
        if(position == current.length)
        {
            current = (byte[])chunks.dequeue();
            position = 0;
        }
        byte b = 0;
        try
        {
            b = current[position];
        }
        catch(Throwable t)
        {
            // inconsistent buffer state: drain the queue and report it to the caller
            int regrouped = 0;
            while(chunks.available() > 0)
            {
                regrouped += ((byte[])chunks.dequeue()).length;
            }
            throw new IllegalStateException("Inconsistent buffer state, " + regrouped + " queued bytes dropped", t);
        }
        position++;
        remaining--;
        // The byte is sign-extended, so stored values 0x80 to 0xFF come back as -128 to -1.
        return b;
    }

    public synchronized int available()
    {
        return remaining;
    }
}
