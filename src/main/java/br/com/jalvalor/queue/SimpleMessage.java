package br.com.jalvalor.queue;

/**
 * A message that carries nothing but its identification: a process-wide
 * counter, written as 8 big-endian bytes, so every instance has its own id.
 */
public class SimpleMessage implements QueueMessage {

	private static long counter = 0;

	private final QueueMessageIdentification identification;

	public SimpleMessage() {
		long value;
		synchronized (SimpleMessage.class) {
			value = ++counter;
		}
		byte[] id = new byte[8];
		for (int i = 7; i >= 0; i--) {
			id[i] = (byte) value;
			value >>>= 8;
		}
		this.identification = new QueueMessageIdentification(id);
	}

	public QueueMessageIdentification getIdentification() {
		return this.identification;
	}

	public String toString() {
		return this.identification.toString();
	}

}
