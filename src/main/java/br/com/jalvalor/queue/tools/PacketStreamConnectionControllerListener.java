package br.com.jalvalor.queue.tools;

/**
 * Called on the PacketStreamListenerManager dispatch thread, one event at a time.
 */
public interface PacketStreamConnectionControllerListener {

	public void connectionEstablished();

	public void connectionClosed();

	/**
	 * callback por erros ao abrir a conexão
	 */
	public void connectionTryException(PacketStreamFactoryException ex);

}
