package br.com.jalvalor.queue;

/** 
 * Common interface for classes interested in observing the events of the 
 * ContainerMap class.
 *
 * @see ContainerMap#addContainerMapListener
 * @see ContainerMap#removeContainerMapListener 
 */
public interface ContainerMapListener {

    /**
     * Symmetric event for containerRemoved. This event indicates that a new 
     * container was added to the ContainerMap.
     *
     * @param containerName Name of the container that was added to the map.
     *
     * @see #containerRemoved
     */
    public void containerAdded(String containerName);
    
    /**
     * This event indicates that a container of the ContainerMap was removed from
     * the map.
     *
     * @param containerName Name of the container that was removed.
     *
     * @see #containerAdded
     */
    public void containerRemoved(String containerName);
}
