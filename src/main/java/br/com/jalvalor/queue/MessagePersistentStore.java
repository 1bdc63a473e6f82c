package br.com.jalvalor.queue;

/**
 * A MessagePersistentStore is used by queue to save messages so they are not lost
 * in case a process crash. 
 */
public interface MessagePersistentStore {
    
    /**
     * Exchange information about the already stored queue names so
     * queue entries can be recreated.
     * 
     * @return Array of strings containing the queue names of queues 
     * that had a persistent message behavior
     */
    public String[] getStoredQueues();
    
    
    /**
     * Returns stored messages for the queue specified name.
     * 
     * @param queueName String containing the queue identification name
     * that can be used to restore queue stored messages previously or
     * any other references to the queue.
     * 
     * @return Messages stored in the queue if any.
     */
    public QueueMessage[] getStoredMessages(String queueName);
    
    
    /**
     * Store message specified in the queue identified through the queue
     * name value specified.
     * 
     * @param queueName String containing the queue identification name
     * that can be used to restore queue stored messages previously or
     * for any other references to the queue.
     * @param msg QueueMessage entry to be persisted in the store.
     */
    public void storeMessage(
        String queueName, QueueMessage msg
    ) throws QueueMessageEncodingException;
    
    
    /**
     * Delete specified message in the store among the messages
     * stored for the specified queueName.
     * 
     * @param queueName String containing the queue identification name
     * that can be used to restore queue stored messages previously or
     * for any other references to the queue.
     * @param msgId Message to be deleted from the store.
     */
    public void deleteMessage(
        String queueName, QueueMessage msgId
    );
    
    /**
     * Called when a new queue is added to the queue container.
     * 
     * @param queueName Added Queue identification.
     */
    public void addQueue(String queueName);
    
    
    /**
     * Called when a queue is removed from the queue container.
     * 
     * @param queueName Removed Queue identification.
     */
    public void removeQueue(String queueName);

    
    
    /**
     * Declares no return value and no checked exception. Of the methods here, only storeMessage
     * reports a failure to the caller, through QueueMessageEncodingException.
     */
    public void close();
}
