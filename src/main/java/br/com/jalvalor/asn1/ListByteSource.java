package br.com.jalvalor.asn1;

import strings.StringDecoder;

import br.com.jalvalor.license.License;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Category;

/**
 * This class implements a ByteSource which combines a list of ByteSources
 */
public class ListByteSource implements ByteSource {

    /**
     * Debug logging is checked with isDebugEnabled() before building messages, so string work is
     * skipped when debug is off.
     */
    private static final Category log = Category.getInstance(ListByteSource.class);

    /**
     * Not final because addByteSource recomputes it from the whole list.
     */
    private int size;
    private final int offset;
    /**
     * When built with copy=false this is the caller's own list, and views made by readByteSource
     * share it too.
     */
    private final List sources;

    private static int sdkChecked = 0;

    /**
     * Creates a new instance of ListByteSource using a subset of the provided ByteSources list.
     *
     * The subset contains "size" bytes and starts at the given offset.
     *
     * Note that the new object does only hold a reference to the list of given ByteSources, so any changes to it, will
     * be reflected in the new object after method calls to getSize() and getReadStream().
     *
     * This behavior can be disabled passing copy=true. Then a copy will be made.
     */
    public ListByteSource(List sources, int offset, int size, boolean copy) {
        License.checkSDKJava();
        if (copy) {
            // Copies only the list; the ByteSource elements are still shared with the caller.
            this.sources = new LinkedList(sources);
        } else {
            this.sources = sources;
        }
        this.offset = offset;
        this.size = size;
    }

    /**
     * Adds up getSize() of every element; an empty list gives 0. Every element must be a
     * ByteSource, or the cast fails.
     */
    private static int sumSizes(List list) {
        int n = 0;
        for (Iterator i = list.iterator(); i.hasNext();) {
            ByteSource src = (ByteSource) i.next();
            n += src.getSize();
        }
        return n;
    }

    /**
     * Creates a new instance of ListByteSource.
     *
     * Note that the new object does only hold a reference to the given list of ByteSources, so any changes to it, will
     * be reflected in the new object after method calls to getSize() and getReadStream().
     *
     * This behavior can be disabled passing copy=true. Then a copy will be made.
     */
    public ListByteSource(List sources, boolean copy) {
        // The size is taken once here, so sources later added straight to a shared list are not
        // counted by getSize() unless added through addByteSource.
        this(sources, 0, sumSizes(sources), copy);
    }

    /**
     * Creates a new instance of this class holding the given list.
     *
     * Equivalent to ListByteSource(sources, true).
     */
    public ListByteSource(List sources) {
        this(sources, true);
    }

    /**
     * Returns the size of the ByteSource.
     */
    public int getSize() {
        return size;
    }

    /**
     * Reads the window of "size" bytes that starts "offset" bytes into the list. "consumed" counts
     * bytes delivered after the offset. The list must not be structurally changed while a stream
     * is reading it, or its iterator throws ConcurrentModificationException.
     */
    private class ListByteSourceStream implements ByteSourceStream {

        private final Iterator sourceIterator;
        private ByteSourceStream current;
        private int consumed;
        private boolean skipped;
        private int markConsumed;

        /**
         * The offset is skipped lazily on the first read, not here.
         */
        private ListByteSourceStream() {
            this.sourceIterator = sources.iterator();
        }

        /**
         * Runs once per stream. Skipped offset bytes are not counted in "consumed". Example:
         * offset 5 over sources of 3 and 4 bytes drops the first source (n becomes 2), then skips
         * 2 bytes of the second, leaving 2.
         */
        private void skipOffset() throws ByteSourceException {
            if (skipped) {
                return;
            }
            skipped = true;

            int n = offset;
            // advance() opens nothing if size is 0.
            advance();
            while ((n > 0) && (current != null)) {
                // Uses '>' so that a source which the offset exactly covers is dropped whole.
                if (current.available() > n) {
                    current.skip(n);
                    break;
                }
                n -= current.available();
                // Clearing current makes advance() fetch the next source.
                current.close();
                current = null;
                advance();
            }

            advance();
        }

        /**
         * Afterwards current is either null or a source with bytes left. It is null once
         * "consumed" reaches "size" or the list runs out. Empty sources are passed over.
         */
        private void advance() throws ByteSourceException {
            // Enforces the window end, even if the current source still has more bytes.
            if (consumed >= size) {
                current = null;
                return;
            }

            while (((current == null) || (current.available() == 0)) && sourceIterator.hasNext()) {
                ByteSource src = (ByteSource) sourceIterator.next();
                if (current != null) {
                    current.close();
                }
                current = src.getReadStream();
            }

            if ((current != null) && (current.available() == 0)) {
                current.close();
                current = null;
            }
        }

        /**
         * Bytes left in the whole window, not just in the current source.
         */
        public int available() {
            return size - consumed;
        }

        public int readByte() throws ByteSourceException {
            skipOffset();
            advance();

            final int result;

            if (current == null) {
                result = -1;
            } else {
                consumed++;
                result = current.readByte();
            }

            if (log.isDebugEnabled()) {
                log.debug(StringDecoder.decode(2590) + Integer.toHexString(result));
            }

            return result;
        }

        /**
         * Here "offset" is the position in the array and hides the field. At most size - consumed
         * bytes are read, possibly across several sources. Example: size 10, consumed 8, length 5
         * reads at most 2. Returns -1 only when nothing is left on entry; otherwise the count,
         * which may be less than length.
         */
        public int readBytes(byte[] bytes, int offset, int length) throws ByteSourceException {

            if (log.isDebugEnabled()) {
                log.debug(StringDecoder.decode(2527) + offset + StringDecoder.decode(2552) + length);
            }

            skipOffset();
            advance();

            if (current == null) {
                log.debug(StringDecoder.decode(2559) + offset + StringDecoder.decode(2552) + length + StringDecoder.decode(2582));
                return -1;
            }

            int left;
            int origOffset = offset;
            int origLeft = left = Math.min(length, size - consumed);
            final int origLength = length;

            while ((left > 0) && (current != null)) {
                int read = current.readBytes(bytes, offset, left);
                offset += read;
                left -= read;
                consumed += read;
                // Moves to the next source when this one is drained, and stops at the window end.
                advance();
            }

            final int result = (origLeft - left);

            if (log.isDebugEnabled()) {
                log.debug(StringDecoder.decode(2559) + origOffset + StringDecoder.decode(2552) + origLength + StringDecoder.decode(2521) + result);
            }

            return result;
        }

        public int readBytes(byte[] bytes) throws ByteSourceException {
            return readBytes(bytes, 0, bytes.length);
        }

        /**
         * Returns how many bytes were skipped, which is less than n once the sources run out; n <=
         * 0 skips nothing.
         */
        public int skip(int n) throws ByteSourceException {

            advance();

            n = Math.min(n, size - consumed);
            int left = n;
            while ((n > 0) && (current != null)) {
                if (current.available() <= n) {
                    consumed += current.available();
                    n -= current.available();
                    current.close();
                    current = null;
                } else {
                    current.skip(n);
                    consumed += n;
                    n = 0;
                }
                advance();
            }

            int result = left - n;

            if (log.isDebugEnabled()) {
                log.debug(StringDecoder.decode(2509) + left + StringDecoder.decode(2521) + result);
            }

            return result;
        }

        /**
         * Returns a view over the same list, starting where this stream now stands, then moves
         * this stream past it. Example: offset 4, consumed 6, size 12, n 10 gives a 6-byte view at
         * list position 10.
         */
        public ByteSource readByteSource(int n) throws ByteSourceException {
            int N = Math.min(n, size - consumed);

            // Must be taken before skip(), which advances "consumed".
            int newAdd = offset + consumed;

            skip(N);

            ByteSource result = new ListByteSource(sources, newAdd, N, false);

            if (log.isDebugEnabled()) {
                log.debug(StringDecoder.decode(2476) + n + StringDecoder.decode(2498) + result.getSize());
            }

            return result;
        }

        public String toString() {
            StringBuffer sb = new StringBuffer();
            toString(sb, "");
            return sb.toString();
        }

        public void toString(StringBuffer sb, String prefix) {
            sb.append(StringDecoder.decode(2018) + prefix + StringDecoder.decode(2407));
            sb.append(prefix + StringDecoder.decode(2372) + Integer.toHexString(System.identityHashCode(this)) + StringDecoder.decode(2018));
            sb.append(prefix + StringDecoder.decode(2430) + consumed + StringDecoder.decode(2436) + skipped + StringDecoder.decode(2018));
            sb.append(prefix + StringDecoder.decode(2446) + Integer.toHexString(System.identityHashCode(current)) + StringDecoder.decode(2018));
            sb.append(prefix + StringDecoder.decode(2467));
            ListByteSource.this.toString(sb, prefix + StringDecoder.decode(2046));
        }

        public void close() {
            if (current != null) {
                current.close();
                current = null;
            }
        }

        @Override
        public long getSize() {
            return ListByteSource.this.getSize();
        }

        @Override
        public void mark(int readLimit) {
            // Before the first read, the offset is skipped and the first source opened here.
            try {
                skipOffset();
                advance();
            } catch (ByteSourceException e) {
                throw new IllegalStateException(e.getMessage());
            }
            // After the end, current is null and there is nothing left to mark.
            if (current != null) {
                current.mark(readLimit);
            }
            markConsumed = consumed;
        }

        @Override
        public void reset() throws IOException {
            if (current != null) {
                current.reset();
            }
            consumed = markConsumed;
        }
    }

    /**
     * @return A ByteSourceStream for readonly purposes.
     */
    public ByteSourceStream getReadStream() {
        // Each call gives an independent stream that starts at the offset.
        return new ListByteSourceStream();
    }

    /**
     * Adds a new ByteSource to this object.
     */
    public void addByteSource(ByteSource src) {
        // Appends to the possibly shared list. The size then becomes the total of all sources,
        // which replaces any size given to the constructor.
        sources.add(src);
        size = sumSizes(sources);
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        toString(sb, "");
        return sb.toString();
    }

    public void toString(StringBuffer sb, String prefix) {

        sb.append(StringDecoder.decode(2018) + prefix + StringDecoder.decode(2355));
        sb.append(prefix + StringDecoder.decode(2372) + Integer.toHexString(System.identityHashCode(this)) + StringDecoder.decode(2018));
        sb.append(prefix + StringDecoder.decode(2383) + offset + StringDecoder.decode(2391) + size + StringDecoder.decode(2018));
        sb.append(prefix + StringDecoder.decode(2397));

        for (Iterator i = sources.iterator(); i.hasNext();) {
            ByteSource next = (ByteSource) i.next();
            next.toString(sb, prefix + StringDecoder.decode(2046));
        }
        sb.append(StringDecoder.decode(2018) + prefix + StringDecoder.decode(2256));
    }
}
