/*
 * Checked exception for a failed connection attempt; the two-argument form keeps the cause and
 * appends its message.
 */
package br.com.jalvalor.queue.tools;

import strings.StringDecoder;

public class PacketStreamFactoryException extends Exception {

	public PacketStreamFactoryException(String message) {
		super(message);
	}
	
	public PacketStreamFactoryException(String message, Exception ex) {
		super(message + StringDecoder.decode(30) + ex.getMessage() + StringDecoder.decode(33), ex);
	}
}
