package br.com.jalvalor.queue;

import strings.StringDecoder;

import br.com.jalvalor.debug.Debug;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * A Container of QueueContainer instances.
 */
public class ContainerMap {

    /**
     * Map containing the containers added.
     */
    private Map containers = new HashMap();
    
    /**
     * List of ContainerMapListeners.
     */
    private List listeners = new LinkedList();
    
    /**
     * Returns the container corresponding to the requested name, null
     * if a container with requested name isn't available in the map.
     * 
     * @param containerName Name of the container requested.
     * 
     * @return QueueContainer requested or null if container isn't found
     * inside the map.
     */
    public QueueContainer getContainer(final String containerName) {
        // The lookup is locked because add and remove may run on other threads. A null result
        // means no such name.
        Debug.checkParam(
            containerName != null, StringDecoder.decode(22280)
        );

        QueueContainer container;

        synchronized (containers) {
            container = (QueueContainer) containers.get(containerName);
        }

        return container;
    }
    
    /**
     * Add container to the map of containers.
     * 
     * @param containerName Name of the container.
     * @param container Container
     */
    public void addContainer(
            final String containerName, final QueueContainer container
        ) {
        Debug.checkParam(
            containerName != null, StringDecoder.decode(22280)
        );
        Debug.checkParam(
            container != null, StringDecoder.decode(208518)
        );


        synchronized (containers) {
            // Adding under an existing name silently replaces the old container. containerAdded
            // still fires, and no containerRemoved fires for the replaced one.
            containers.put(containerName, container);
        }

        // Listeners are notified after the map lock is released.
        fireContainerAdded(containerName);
    }
    
    /**
     * Remove container if it exists in the map.
     * 
     * @param containerName Name of the container that must be removed
     * from the map.
     */
    public void removeContainer(final String containerName) {
        Debug.checkParam(
            containerName != null, StringDecoder.decode(22280)
        );

        boolean removed;

        synchronized (containers) {
            removed = containers.remove(containerName) != null;
        }

        // Removing an unknown name fires no event.
        if (removed) {
            fireContainerRemoved(containerName);
        }
    }
    
    /**
     * Add a container map listener. containerAdded and containerRemoved
     * events will be fired to all registered listeners.
     */
    public void addContainerMapListener(final ContainerMapListener listener) {
        Debug.checkParam(
            listener != null, StringDecoder.decode(112251)
        );

        synchronized (listeners) {
            // Duplicates are kept, so a listener added twice is notified twice, and each removal
            // drops one occurrence.
            listeners.add(listener);
        }
    }
    
    /**
     * Remove container map listener.
     */
    public void removeContainerMapListener(
        final ContainerMapListener listener
    ) {
        Debug.checkParam(
            listener != null, StringDecoder.decode(112251)
        );

        synchronized (listeners) {
            listeners.remove(listener);
        }
    }
    
    
    private void fireContainerAdded(String containerName) {
        // Listeners run in registration order while the listeners lock is held, so registrations
        // from other threads wait until notification ends.
        synchronized (listeners) {
            ContainerMapListener current;

            for (
                Iterator iterator = new LinkedList(listeners).iterator();
                iterator.hasNext();
            ) {
                current = (ContainerMapListener) iterator.next();
                current.containerAdded(containerName);
            }
        }
    }
    
    private void fireContainerRemoved(String containerName) {
        synchronized (listeners) {
            ContainerMapListener current;

            for (
                Iterator iterator = new LinkedList(listeners).iterator();
                iterator.hasNext();
            ) {
                current = (ContainerMapListener) iterator.next();
                current.containerRemoved(containerName);
            }
        }
    }
}
