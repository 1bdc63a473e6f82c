package br.com.jalvalor.queue;

import strings.StringDecoder;

import br.com.jalvalor.debug.Debug;

import java.util.HashMap;
import java.util.Map;

/**
 * A QueueContainer implementation using Map to store a
 * container of queues.
 *
 */
public class MapQueueContainer implements QueueContainer {
    /**
     * Map containing the queues, keyed by queue name.
     */
    private Map queues = new HashMap();
    
    /**
     * QueueContainerListener where the event firing delegation for
     * the queue add and remove container event is implemented.
     */
    private QueueContainerListenerContainer listenerContainer =
        new QueueContainerListenerContainer();
    
    /**
     * Get queue given the name of the queue to be returned.
     * 
     * @param name Name of the queue requested
     * 
     * @return Queue instance corresponding to the specified queue name or
     * null if the queue isn't available at the time of the operation call.
     */
    @Override
    public Queue getQueue(final String name) {
        Debug.checkParam(
            name != null, StringDecoder.decode(22280)
        );

        Queue queue;

        synchronized (queues) {
            // A null result means no queue under that name.
            queue = (Queue) queues.get(name);
        }

        return queue;
    }
    
    /**
     * Add queue to container.
     */
    @Override
    public void addQueue(final Queue queue) {
        Debug.checkParam(
            queue != null, StringDecoder.decode(208336)
        );

        synchronized (queues) {
            // Queues are keyed by queue.getName(). A queue whose name already exists replaces the
            // earlier one, and only queueAdded fires.
            queues.put(queue.getName(), queue);
        }

        // The add event fires after the map lock is released.
        this.listenerContainer.fireQueueAdded(queue);
    }
    
    /**
     * Remove queue from this queue container.
     * @param name Unique name of the queue to be removed
     */
    @Override
    public void removeQueue(final String name) {
        Debug.checkParam(
            name != null, StringDecoder.decode(22280)
        );

        Queue queue;

        synchronized (queues) {
            queue = (Queue) queues.remove(name);
        }

        // The removed event fires only when a queue under that name was actually present.
        if (queue != null) { // queue was removed
            this.listenerContainer.fireQueueRemoved(queue);
        }
    }
    
    /**
     * Add a queue container listener. fireQueueAdded and fireQueueRemoved
     * events will be fired to all registered listeners.
     */
    @Override
    public void addQueueContainerListener(QueueContainerListener listener) {
        this.listenerContainer.addQueueContainerListener(listener);
    }
    
    /**
     * Remove queue container listener.
     */
    @Override
    public void removeQueueContainerListener(
        QueueContainerListener listener
    ) {
        this.listenerContainer.removeQueueContainerListener(listener);
    }
    
    @Override
    public String[] getQueueNames() {
        String names[];
        synchronized (queues) {
            // Sizing and filling under one lock keeps the array length equal to the key set. The
            // order follows HashMap iteration and is not fixed.
            names = new String[queues.size()];
            queues.keySet().toArray(names); // collection.toArray(Object[])
        }
        return names;
    }
}
