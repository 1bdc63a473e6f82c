/*
 * Reads packets one at a time from a source that can be closed.
 */
package br.com.jalvalor.queue;

import java.io.IOException;

public interface PacketInput {

    public Packet nextPacket() throws IOException;

    public void close() throws IOException;
}
