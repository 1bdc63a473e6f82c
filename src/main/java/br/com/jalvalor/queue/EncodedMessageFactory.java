package br.com.jalvalor.queue;

/**
 * Used to encode queue messages into bytes and to decode them back.
 *
 * @see QueueMessage
 */
public interface EncodedMessageFactory {

    /**
     * Returns an array of bytes containing the codified content of 
     * the QueueMessage given.
     *
     * @param message QueueMessage that should be transformed in a 
     * byte array
     * @return Array of bytes representing the QueueMessage object
     */
    public byte[] getEncoding(QueueMessage message) 
        throws QueueMessageEncodingException;

    /**
     * Method called to reconstruct a QueueMessage to it's initial state.
     * @param bytes Array of bytes containing the serialized form 
     * of a QueueMessage.
     * @return QueueMessage kept initially at the serialized data.
     */
    public QueueMessage getMessage(byte[] bytes)
        throws QueueMessageDecodingException;
}
