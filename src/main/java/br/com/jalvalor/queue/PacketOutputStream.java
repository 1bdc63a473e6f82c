/*
 * Writes each packet as a big-endian int type, a big-endian int content length and then the
 * content bytes, the format that PacketInputStream reads back. Every writePacket flushes, so a
 * whole packet reaches the wrapped stream without a separate flush call. The packet and byte
 * counters grow with each write.
 */
package br.com.jalvalor.queue;

import strings.StringDecoder;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.log4j.Category;

public class PacketOutputStream implements PacketOutput {
    private static final Category logger = Category.getInstance(
        PacketOutputStream.class.getName()
    );

    private DataOutputStream output;
    private long packetCount = 0, byteCount = 0;

    public PacketOutputStream(OutputStream output) {
        this.output = new DataOutputStream(output);
    }

    @Override
    public void writePacket(Packet packet) throws IOException {
        if (logger.isDebugEnabled()) {
            logger.debug(
                StringDecoder.decode(195535) +
                packet.getType() + StringDecoder.decode(195575) + packet.getContent().length
            );
        }

        // write in network byte order
        output.writeInt(packet.getType());
        // The byte count adds 4 for each int field plus the content length. Example: 10 content
        // bytes add 18.
        this.byteCount += 4;
        output.writeInt(packet.getContent().length);
        this.byteCount += 4;
        byte content[] = packet.getContent();
        output.write(content);
        this.byteCount += content.length;
        // Flushing after each packet pushes it through any buffering in the wrapped stream, so a
        // reader on the other end sees it at once.
        output.flush();
        this.packetCount++;

        if (logger.isDebugEnabled()) {
            logger.debug(StringDecoder.decode(195582));
        }
    }

    public long getPacketCount() {
        return this.packetCount;
    }

    public long getByteCount() {
        return this.byteCount;
    }

    @Override
    public void close() throws IOException {
        output.close();
    }

    @Override
    public void flush() throws IOException {
        if (logger.isDebugEnabled()) {
            logger.debug(StringDecoder.decode(195506));
        }

        output.flush();
    }
}
