package br.com.jalvalor.queue;

import strings.StringDecoder;

import br.com.jalvalor.debug.Debug;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.log4j.Category;

/**
 * A Queue implementation using a java.util.ArrayList for keeping the Queue
 * messages.
 *
 */
public class ArrayListQueue implements Queue {
    /**
     * Class-wide logger, used by the read end for listener, iterator, release and size calls.
     * Per-queue tracing goes through queueLogger instead.
     */
    private static final Category logger = Category.getInstance(ArrayListQueue.class.getName());
    private final Category queueLogger; //opportunity to debug a specific queue
    private String name;
    private ReadEnd readEnd;
    private WriteEnd writeEnd;
    private QueueReadEndListenerContainer readEndListenerContainer;
    
    /**
     * Messages are kept in arrival order, with index 0 as the head. The read and write ends
     * synchronize on this list itself.
     */
    private ArrayList queuedMessages = new ArrayList();

    /**
     * ArrayListQueue class constructor accepts queue name as its only parameter
     */
    public ArrayListQueue(final String name) {
        Debug.checkParam(
            name!=null, StringDecoder.decode(22280)
        );
        this.name = name;
        // The per-queue category is a fixed prefix plus the queue name, so debug output for one
        // queue can be enabled on its own.
        this.queueLogger = Category.getInstance(StringDecoder.decode(189638) + name);
        
        // The read end must exist before the listener container, because the container is built
        // around it.
        this.readEnd = new ReadEnd();
        this.readEndListenerContainer = 
            new QueueReadEndListenerContainer(this.readEnd);
        this.writeEnd = new WriteEnd();
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public QueueReadEnd getQueueReadEnd() {
        return this.readEnd;
    }

    @Override
    public QueueWriteEnd getQueueWriteEnd() {
        return this.writeEnd;
    }

    /**
     * The write side has no closed state, so puts keep working after the read end is closed.
     */
    protected class WriteEnd implements QueueWriteEnd {

        /**
         * Put a message in the queue
         * @param message QueueMessage to be placed in the queue
         */
        @Override
        public QueueMessage putMessage(final QueueMessage message) {
            if (queueLogger.isDebugEnabled()) {
                queueLogger.debug(StringDecoder.decode(190314) + message);
            }
            
            // The add and the Check put timestamp happen under one lock. The message must be
            // non-null, or getIdentification throws NullPointerException.
            synchronized (queuedMessages) {
                queuedMessages.add(message);
                queueLogger.debug(StringDecoder.decode(190332));
                Check.getInstance().queuePut(message.getIdentification());
            }

            queueLogger.debug(StringDecoder.decode(190354));
            // Listeners are notified after the lock is released, so another thread may already
            // have read or released this message.
            readEndListenerContainer.fireMessageArrived(message);
            queueLogger.debug(StringDecoder.decode(190374));
            return message;
        }
        
        @Override
        public String getName() {
            // Both ends report the enclosing queue's name.
            return ArrayListQueue.this.name;
        }
    }

    /**
     * Internal class used to create the read end
     */
    protected class ReadEnd implements QueueReadEnd {
        /**
         * Indicate that the read end was closed.
         * @see #close
         */
        private volatile boolean closed = false;
        
        /**
         * Returns the first message in the Queue or null if the Queue is empty,
         * without removing it from the queue.
         *
         * @return QueueMessage Queued message
         */
        @Override
        public QueueMessage readMessage() throws ClosedReadEndException {
            // A closed read end rejects the call before any locking.
            if (closed) {
                throw new ClosedReadEndException(this);
            }
            
            QueueMessage message;
            synchronized (queuedMessages) {
                // verify if the Queue isn't empty
                if (queuedMessages.size() == 0) {
                    // An empty queue yields null rather than an exception.
                    return null;
                }
            
                //obter o primeiro elemento da fila
                message = (QueueMessage) queuedMessages.get(0);

                if (queueLogger.isDebugEnabled()) {
                    queueLogger.debug(name + StringDecoder.decode(190282) + message);
                }
            }
            return message;
        }// readMessage()

        /**
         * Returns the message positioned at index "x", or null if there is
         * no message at that index.
         */
        @Override
        public QueueMessage readMessage(final int index) throws ClosedReadEndException {
            if (closed) {
                throw new ClosedReadEndException(this);
            }

            QueueMessage message;
            synchronized (queuedMessages) {
                // verify that a message is at the index
                if (index < 0 || index >= queuedMessages.size()) {
                    return null;
                }
                
                message = (QueueMessage) queuedMessages.get(index);
    
                if (queueLogger.isDebugEnabled()) {
                    queueLogger.debug(name + StringDecoder.decode(190282) + message);
                }
            }
                
            return message;
        }
        
        /**
         * Returns an array with all queued messages, without removing them
         * from the queue.
         *
         * @return Array containing the queued messages.
         */
        @Override
        public QueueMessage[] readAllMessages() throws ClosedReadEndException {
            if (closed) {
                throw new ClosedReadEndException(this);
            }

            queueLogger.debug(StringDecoder.decode(190227));
            QueueMessage[] messages;
            synchronized (queuedMessages) {
                // The array is sized and filled under the lock, so it is a consistent snapshot
                // that later puts and releases do not alter.
                messages = new QueueMessage[queuedMessages.size()];
                queuedMessages.toArray(messages);

                if (queueLogger.isDebugEnabled()) {
                    // The capacity of 10000 is only a starting size; the buffer grows for longer
                    // dumps.
                    StringBuffer buffer = new StringBuffer(10000);

                    for (int count=0; count<messages.length; count++) {
                        buffer.append(messages[count].toString() + StringDecoder.decode(2018));
                    }

                    queueLogger.debug(name + StringDecoder.decode(190245) + buffer);
                }
            }
            
            return messages;
        }

        /**
         * Returns the queued message with the given identification, without
         * removing it from the queue.
         * @param messageId Identification of the requested message.
         * @return The matching message or null if none was found.
         */
        @Override
        public QueueMessage readMessage(QueueMessageIdentification messageId) 
        throws ClosedReadEndException {
            if (closed) {
                queueLogger.debug(StringDecoder.decode(190188) +
                    messageId + StringDecoder.decode(190105));
                throw new ClosedReadEndException(this);
            }
            
            // The closed check runs first, so a null id on a closed end gets
            // ClosedReadEndException.
            Debug.checkParam(messageId != null, StringDecoder.decode(188879));

            synchronized (queuedMessages) {
                Iterator iterator = queuedMessages.iterator();
                QueueMessage message;

                // This is a linear scan from the head. When ids repeat, the earliest matching
                // message is returned.
                while (iterator.hasNext()) {
                    message = (QueueMessage) iterator.next();

                    if (message.getIdentification().equals(messageId)) {
                        queueLogger.debug(StringDecoder.decode(190201) + messageId +
                            StringDecoder.decode(190217));
                        return message;
                    }
                }
            }

            queueLogger.debug(StringDecoder.decode(190201) + messageId +
                StringDecoder.decode(190221));

            return null; // not found
        }// readMessage()

        /**
         * Returns an iterator to the queued messages for traversing and
         * examination.
         *
         * @return Iterator to the messages queued.
         */
        @Override
        public java.util.Iterator iterator() throws ClosedReadEndException {
            if (closed) {
                throw new ClosedReadEndException(this);
            }
        
            if (logger.isDebugEnabled())
                logger.debug(name + StringDecoder.decode(190164));

            // The iterator walks a copy taken under the lock, so puts and releases during the
            // walk do not alter it.
            synchronized (queuedMessages) {
                return new ArrayList(queuedMessages).iterator();
            }
        }

        /**
         * Releases the first message in the Queue
         * It assumes that the first message of the Queue will be released,
         * that's a FIFO
         */
        @Override
        public void releaseMessage() throws ClosedReadEndException {
            if (closed) {
                throw new ClosedReadEndException(this);
            }
            
            if (logger.isDebugEnabled())
                logger.debug(name + StringDecoder.decode(190132));

            QueueMessage message;
            synchronized (queuedMessages) {
                // verify if the Queue isn't empty
                if (queuedMessages.size() == 0) {
                    return;
                }

                // Only the head is removed. On an empty queue this is a no-op that fires no event,
                // and the released event fires after the lock is dropped.
                message = (QueueMessage) queuedMessages.remove(0);
            }

            // release operation should be executed over the first message
            // of the Queue
            readEndListenerContainer.fireMessageReleased(message);
        }//releaseMessage()

        /**
         * Release message given the identification if it's possible
         * @return true if the message was removed from the queue and
         * false otherwise.
         */
        @Override
        public boolean releaseMessage(QueueMessageIdentification messageId) 
        throws ClosedReadEndException {
            // Logging runs before the null and closed checks.
            if (logger.isDebugEnabled())
                logger.debug(name + StringDecoder.decode(190056) + 
                    messageId + StringDecoder.decode(190080));

            queueLogger.debug(StringDecoder.decode(190089) + messageId + StringDecoder.decode(33));
            
            Debug.checkParam(
                messageId != null, 
                StringDecoder.decode(188879)
            );

            // The null check comes before the closed check, the reverse of readMessage(id), so a
            // null id fails in Debug.checkParam even on a closed end.
            if (closed) {
                queueLogger.debug(StringDecoder.decode(190089) + messageId +
                    StringDecoder.decode(190105));
                throw new ClosedReadEndException(this);
            }
        
            QueueMessage message;
            synchronized (queuedMessages) {
                // check if queue isn't empty
                if (queuedMessages.size() == 0) {
                    return false; // queue empty nothing to release
                }
                
                // Capturing the size once is sound because the loop returns immediately after its
                // only removal.
                int queueSize = queuedMessages.size();
                
                for (int queueIndex=0; queueIndex<queueSize; queueIndex++) {
                    message = (QueueMessage) queuedMessages.get(queueIndex);

                    if (message.getIdentification().equals(messageId)) {
                        queuedMessages.remove(queueIndex);
                        // Unlike releaseMessage(), this event fires while the list lock is still
                        // held, so listeners run inside the monitor.
                        readEndListenerContainer.fireMessageReleased(message);
                        return true; // Message was released successfully...
                    }
                }

                // message not found we do nothing ...
                return false;
            }
        }

        /**
         * Returns the number of queued messages at the moment of request.
         * @return Actual number of messages queued at this queue.
         */
        @Override
        public int getNumQueuedMessages() {
            if (logger.isDebugEnabled())
                logger.debug(name + StringDecoder.decode(190018));

            int size;
            synchronized (queuedMessages) {
                // The count may be stale as soon as the lock is released.
                size = queuedMessages.size();
            }
            return size;
        }

        /**
         * Register an EventListener for this queue...
         * @param listener QueueReadEndListener to be registered
         */
        @Override
        public void registerQueueReadEndListener(final QueueReadEndListener listener) {
            if (logger.isDebugEnabled()) {
                logger.debug(name + StringDecoder.decode(189974));

                logger.debug(StringDecoder.decode(189940) +
                    listener.getClass().getName() + StringDecoder.decode(189957) +
                    listener.toString());
            }

            Debug.checkParam(
                listener != null, StringDecoder.decode(112251)
            );

            readEndListenerContainer.addListener(listener);
        }

        /**
         * Unregister an Observer of this QueueReadEnd
         * @param listener QueueReadEndListener that will be removed
         */
        @Override
        public void unregisterQueueReadEndListener(QueueReadEndListener listener) {
            if (logger.isDebugEnabled()) {
                logger.debug(name + StringDecoder.decode(189894));

                logger.debug(StringDecoder.decode(189940) +
                    listener.getClass().getName() + StringDecoder.decode(189957) +
                    listener.toString());

            }
            Debug.checkParam(
                listener != null, StringDecoder.decode(112251)
            );
            readEndListenerContainer.removeListener(listener);
        }// unregisterQueueReadEndListener()

        /**
         * @return Name of the parent queue.
         */
        @Override
        public String getName() {
            return ArrayListQueue.this.name;
        }

        @Override
        public void close() {
            // Closing is idempotent, and the closed event fires only on the first call.
            synchronized (this) {
                if (closed) return;
                closed = true;
            }
            readEndListenerContainer.fireReadEndClosed();
        }
        
        @Override
        public boolean isClosed() {
            return this.closed;
        }
    }
}
