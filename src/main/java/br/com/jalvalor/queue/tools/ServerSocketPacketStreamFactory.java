/*
 * Accepts inbound TCP connections on a port that is bound when the object is built, and exposes
 * the accepted socket's streams as packet streams. Each newConnection call blocks in accept until
 * a client connects, then replaces the previously held streams. The getters return null until the
 * first successful call, and any failure is wrapped in a PacketStreamFactoryException.
 */
package br.com.jalvalor.queue.tools;

import strings.StringDecoder;

import br.com.jalvalor.queue.PacketInputStream;
import br.com.jalvalor.queue.PacketOutputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class ServerSocketPacketStreamFactory implements PacketStreamFactory {

	private PacketInputStream packetInput;
	private PacketOutputStream packetOutput;
	private ServerSocket serverSocket;
	
	public ServerSocketPacketStreamFactory(int port) throws IOException {
		// The port is bound immediately, so a port already in use fails the constructor with an
		// IOException.
		serverSocket = new ServerSocket(port);
	}
	
	public void newConnection() throws PacketStreamFactoryException {
		try {
			Socket socket = serverSocket.accept();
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
