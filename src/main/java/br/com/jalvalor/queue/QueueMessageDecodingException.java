package br.com.jalvalor.queue;

import strings.StringDecoder;

/**
 *  Exception in decodifying the packet captured. It can be used to create an
 * error message.
 *
 */
public class QueueMessageDecodingException extends Exception {

	public QueueMessageDecodingException(String message) {
		super(message);
	}
	
    public QueueMessageDecodingException(Exception e) {
        super(e);
    }
    
	/**
	 * The cause's message is appended to the given message between two fixed separators, and the
	 * cause is kept.
	 */
	public QueueMessageDecodingException(String message, Exception e) {
		super(message + StringDecoder.decode(30) + e.getMessage() + StringDecoder.decode(33), e);
	}

}
