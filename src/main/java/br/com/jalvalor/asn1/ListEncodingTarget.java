package br.com.jalvalor.asn1;

import strings.StringDecoder;

import br.com.jalvalor.license.License;

import java.util.LinkedList;
import java.util.List;

/**
 * This EncodingTarget used while encoding ASN1 objects. It keeps the ByteSources being added using a List.
 * 
 * This class is not thread-safe
 */
public class ListEncodingTarget implements EncodingTarget {

    /**
     * A running total kept in step with the list, so getSize() does not walk the list.
     */
    private int size;
    private final List list = new LinkedList();
    private boolean closed;

    public ListEncodingTarget() {
        License.checkSDKJava();
    }

    /**
     * Adds a single byte to this object.
     */
    public void addByte(byte b) throws EncodingException {
        checkNotClosed();
        // Single bytes are held as SingleByteSource rather than one-byte arrays.
        this.list.add(new SingleByteSource(b));
        this.size++;
    }

    /**
     * Adds the bytes contained in the given byte array.
     */
    public void addByteArray(byte[] byteArray) throws EncodingException {
        list.add(new ByteArrayByteSource(byteArray));
        this.size += byteArray.length;
    }

    /**
     * Adds "length" bytes starting at "offset" in the byte array "byteArray".
     */
    public void addByteArray(byte[] byteArray, int offset, int length) throws EncodingException {
        list.add(new ByteArrayByteSource(byteArray, offset, length));
        this.size += length;
    }

    /**
     * Adds a ByteSource to this object.
     */
    public void addByteSource(ByteSource byteSource) throws EncodingException {
        this.list.add(byteSource);
        // Uses the source's size at the time it is added.
        this.size += byteSource.getSize();
    }

    /**
     * Closes this EncodingTarget.
     */
    public void close() throws EncodingException {
        // Only sets the flag; no resources are released.
        this.closed = true;
    }

    /**
     * @return Returns the size of the resulting ByteSource of this EncodingTarget.
     */
    public int getSize() {
        return this.size;
    }

    /**
     * @return Returns the list that ByteSources will be added to.
     */
    public List getList() {
        // Returns the live list, not a copy; adding to it directly does not update the size.
        return list;
    }

    private void checkNotClosed() throws EncodingException {
        if (closed) {
            throw new EncodingException(StringDecoder.decode(2743));
        }
    }
}
