/*
 * Writes packets to a sink that can be flushed and closed.
 */
package br.com.jalvalor.queue;

import java.io.IOException;

public interface PacketOutput {

    public void writePacket(Packet packet) throws IOException;

    public void close() throws IOException;

    public void flush() throws IOException;
}
