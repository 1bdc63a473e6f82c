/*
 * Reads packets in the format that PacketOutputStream writes: a big-endian int type, a big-endian
 * int length, then that many content bytes. nextPacket returns null once the stream ends, even
 * partway through a packet. It keeps running counts of the packets and bytes read.
 */
package br.com.jalvalor.queue;

import strings.StringDecoder;

import br.com.jalvalor.debug.Debug;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import org.apache.log4j.Category;

public class PacketInputStream implements PacketInput {
    private static final Category logger = Category.getInstance(
        PacketInputStream.class.getName()
    );

    private DataInputStream input;
    private long packetCount = 0;
    private long byteCount = 0;

    public PacketInputStream(InputStream input) {
        Debug.checkParam(
            input != null, StringDecoder.decode(195694)
        );
        this.input = new DataInputStream(input);
    }

    public long getPacketCount() {
        return this.packetCount;
    }

    public long getByteCount() {
        return this.byteCount;
    }

    @Override
    public Packet nextPacket() throws IOException {
        try {
            // read in network byte order
            int type = input.readInt();
            this.byteCount += 4;

            int length = input.readInt();
            this.byteCount += 4;

            // Rejects a negative length before readContent sizes its buffer from it.
            if (length < 0) {
            throw new IOException(
                StringDecoder.decode(195617) + length + StringDecoder.decode(33)
                );
            }

            byte[] content = readContent(length);
            this.byteCount += length;

            if (logger.isDebugEnabled()) {
            logger.debug(StringDecoder.decode(195642));
            }

            this.packetCount++;

            return new Packet(type, content);
        }
        catch (EOFException e) {
            // An end of stream inside readInt or readContent both mean there are no more packets.
            // The counters keep whatever was added before the end.
            logger.debug(StringDecoder.decode(195673), e);
            return null;
        }
    }

    private byte[] readContent(int length) throws IOException {
        // The buffer grows as bytes arrive instead of allocating length bytes up front. Example: a
        // length of 20000 takes reads of at most 8192, 8192 and 3616 bytes. A length of 0 skips
        // the loop and gives an empty array.
        int chunkSize = Math.min(length, 8192);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(chunkSize);
        byte[] chunk = new byte[chunkSize];
        int remaining = length;
        while (remaining > 0) {
            // A read may return fewer bytes than asked for, so the loop continues until remaining
            // is 0. A result of -1 means the stream ended early.
            int read = input.read(chunk, 0, Math.min(remaining, chunk.length));
            if (read < 0) {
                throw new EOFException();
            }
            buffer.write(chunk, 0, read);
            remaining -= read;
        }
        return buffer.toByteArray();
    }

    @Override
    public void close() throws IOException {
        input.close();
    }
}
