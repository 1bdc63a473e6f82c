/*
 * Opens an outbound plain TCP connection to the stored host and port on each newConnection call
 * and exposes its streams as packet streams. Each successful call replaces the streams held
 * before. The getters return null until the first success, and any failure is wrapped in a
 * PacketStreamFactoryException.
 */
package br.com.jalvalor.queue.tools;

import strings.StringDecoder;

import br.com.jalvalor.queue.PacketInputStream;
import br.com.jalvalor.queue.PacketOutputStream;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

public class SocketPacketStreamFactory implements PacketStreamFactory {

	private PacketInputStream packetInput;
	private PacketOutputStream packetOutput;
	private String host;
	private int port;
	
	public SocketPacketStreamFactory(String host, int port) {
		this.host = host;
		this.port = port;
	}
	
	public void newConnection() throws PacketStreamFactoryException {
		try {
			// The host name is resolved again on every call, so a reconnect picks up a changed
			// address.
			Socket socket = new Socket(InetAddress.getByName(host), port);
			InputStream is = socket.getInputStream();
			OutputStream os = socket.getOutputStream();
			packetInput = new PacketInputStream(is);
			packetOutput = new PacketOutputStream(os);
		} catch (Exception e) {
			throw new PacketStreamFactoryException(StringDecoder.decode(204010), e);
		}
	}

	public PacketInputStream getPacketInputStream() {
		return packetInput;
	}

	public PacketOutputStream getPacketOutputStream() {
		return packetOutput;
	}
	
}
