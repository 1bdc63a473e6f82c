package br.com.jalvalor.queue.tools;

import br.com.jalvalor.queue.PacketInputStream;
import br.com.jalvalor.queue.PacketOutputStream;

/**
 * The controller calls newConnection() first, then both stream getters, all with factoryLock held.
 */
public interface PacketStreamFactory {

	/**
	 * Tenta abrir uma conexão. Numa falha, lança PacketStreamFactoryException.
	 */
	public void newConnection() throws PacketStreamFactoryException;

	public PacketInputStream getPacketInputStream();

	public PacketOutputStream getPacketOutputStream();

}
