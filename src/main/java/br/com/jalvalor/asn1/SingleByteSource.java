/*
 * Represents exactly one byte as a ByteSource, storing it as an int instead of an array. Each call
 * to getReadStream makes an independent stream whose own position goes from 0 to 1 when the byte
 * is read, skipped or handed out by readByteSource. The held byte never changes, so separate
 * streams do not affect one another. Once a stream's position is 1, its read methods report the
 * end with -1 and readByteSource with null.
 */
package br.com.jalvalor.asn1;

import strings.StringDecoder;

import br.com.jalvalor.license.License;

import java.io.IOException;

/**
 * This class implements a ByteSource that has only one byte.
 * This is implemented avoiding the creation of a byte array, and reducing the amount of memory needed.
 * 
 * This class is thread-safe.
 */
public class SingleByteSource implements ByteSource {

    private final int b;

    /**
     * Creates a new instance of SingleByteSource.
     * 
     * @param b the byte it will hold.
     */
    public SingleByteSource(byte b) {
        License.checkSDKJava();
        // Masked to 0..255 so readByte can return it directly without clashing with the -1 end
        // marker: a byte of -1 is stored as 255.
        this.b = (b & 0xFF);
    }
    
    /**
     * Returns the size of this object.
     */
    public int getSize() {
        return 1;
    }
    
    private class SingleByteSourceStream implements ByteSourceStream {
        /**
         * 0 before the byte is consumed and 1 after; available and every read method derive their
         * answer from it.
         */
        private int position;

        private SingleByteSourceStream() {
            this.position = 0;
        }
        
        public int readByte() {
            if (this.position < 1) {
                this.position += 1;
                return b;
            } else {
                return -1;
            }
        }
        
        /**
         * Any positive n skips the whole remaining byte and reports 1, or 0 once it is consumed; n
         * of zero or less changes nothing and reports 0.
         */
        public int skip(int n) {
            
            int result = 0;
            
            if (n > 0) {
                if (this.position < 1) {
                    result = 1;
                    this.position = 1;
                } else {
                    result = 0;
                }
            }
            return result;
        }

        public int available() {
            return 1 - this.position;
        }

        public int readBytes(byte[] bytes) {
            return this.readBytes(bytes, 0, bytes.length);
        }

        /**
         * Three outcomes: 1 with the byte copied to bytes[offset] when unread and length is
         * positive, -1 once it is read, and 0 when unread but length is zero or less, which leaves
         * the byte for a later call.
         */
        public int readBytes(byte[] bytes, int offset, int length) {
            if (this.position < 1 && length > 0) {
                bytes[offset] = (byte) b;
                this.position += 1;
                return 1;
            } else if (this.position >= 1) {
                return -1;
            }
            return 0;
        }
        
        /**
         * A zero length gets the shared empty source without consuming anything; otherwise the
         * enclosing source itself is returned, because it is exactly the one byte left, and the
         * position moves to 1.
         */
        public ByteSource readByteSource(int length) {
            if (length == 0) {
                return EmptyByteSource.getInstance();
            }
            if (this.position < 1) {
                this.position += 1;
                return SingleByteSource.this;
            } else {
                return null;
            }
        }
        
        public void toString(StringBuffer sb, String prefix) {
            sb.append(StringDecoder.decode(2018) + prefix + StringDecoder.decode(2672));
            sb.append(prefix + StringDecoder.decode(2372) + Integer.toHexString(System.identityHashCode(this)) + StringDecoder.decode(2018));
            sb.append(prefix + StringDecoder.decode(2430) + this.position + StringDecoder.decode(2697) + Integer.toHexString(b & 0xFF) + StringDecoder.decode(2018));
            sb.append(prefix + StringDecoder.decode(2256));
        }
        
        public String toString() {
            StringBuffer sb = new StringBuffer();
            
            this.toString(sb, "");
            
            return sb.toString();
        }

        /**
         * Nothing to release, since the stream holds only a position.
         */
        public void close() {
        }

        @Override
        public long getSize() {
            return 1;
        }

        @Override
        public void mark(int readLimit) {
            
        }

        @Override
        public void reset() throws IOException {
        }
        
    }

    /**
     * @return A ByteSourceStream for readonly purposes.
     */
    public ByteSourceStream getReadStream() {
        return new SingleByteSourceStream();
    }
    
    public void toString(StringBuffer sb, String prefix) {
        sb.append(StringDecoder.decode(2018) + prefix + StringDecoder.decode(2649));
        sb.append(prefix + StringDecoder.decode(2372) + Integer.toHexString(System.identityHashCode(this)) + StringDecoder.decode(2018));
        sb.append(prefix + StringDecoder.decode(2668) + Integer.toHexString(b & 0xFF) + StringDecoder.decode(2018));
        sb.append(prefix + StringDecoder.decode(2256));
    }
    
    public String toString() {
        StringBuffer sb = new StringBuffer();
        
        this.toString(sb, "");
        
        return sb.toString();
    }
}
