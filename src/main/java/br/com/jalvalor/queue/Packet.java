/*
 * Pairs an int type with a byte payload, the unit that PacketOutputStream writes and
 * PacketInputStream reads.
 */
package br.com.jalvalor.queue;

public class Packet {
    private int type;
    private byte[] content;

    public Packet(int type, byte[] content) {
        this.type = type;
        this.content = content;
    }

    public int getType() {
        return this.type;
    }

    public byte[] getContent() {
        return this.content;
    }
}
