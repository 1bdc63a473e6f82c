package br.com.jalvalor.queue;

import java.io.IOException;

/**
 * Told of the state of a {@link PacketStreamConnector}. After
 * {@link #communicationOpened()} a connector reports exactly one end: either
 * {@link #communicationClosed()} or one of the error events.
 */
public interface PacketStreamConnectorStatusListener {

	public void communicationOpened();

	public void communicationClosed();

	public void ioExceptionOcurred(IOException ex);

	public void messageDecodingExceptionOcurred(QueueMessageDecodingException ex);

	public void messageEncodingExceptionOcurred(QueueMessageEncodingException ex);

}
