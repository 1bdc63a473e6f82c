package br.com.jalvalor.misc;

import java.util.LinkedList;

/**
 * Plain first-in first-out list of objects. It is not synchronized: its user (Buffer) guards it.
 */
public class Queue
{
    private LinkedList items = new LinkedList();

    /**
     * Puts the object at the end of the queue.
     */
    public void enqueue(Object item)
    {
        items.addLast(item);
    }

    /**
     * Takes the object at the head of the queue, or returns null when the queue is empty.
     */
    public Object dequeue()
    {
        if(items.isEmpty())
        {
            return null;
        }
        return items.removeFirst();
    }

    /**
     * Returns how many objects wait in the queue.
     */
    public int available()
    {
        return items.size();
    }
}
