package br.com.jalvalor.asn1;

import br.com.jalvalor.license.License;

/**
 * Adds mark() and reset() to any ByteSourceStream: the bytes read after mark() are kept, and
 * reset() reads them again. reset() ends the mark, so only the bytes read ahead are held.
 *
 * This class is not thread-safe.
 */
public class BufferedByteSourceStream implements ByteSourceStream {

	private final ByteSourceStream source;

	/**
	 * buffer[position..count) are bytes to be read again before the source.
	 */
	private byte[] buffer = new byte[64];
	private int position;
	private int count;

	private boolean marked;

	public BufferedByteSourceStream(ByteSourceStream source) {
		License.checkSDKJava();

		this.source = source;
	}

	/**
	 * Remembers the current position for reset().
	 */
	public void mark() {
		// Drops what was read before, keeps what is still to be read again.
		System.arraycopy(buffer, position, buffer, 0, count - position);
		count -= position;
		position = 0;
		marked = true;
	}

	public void mark(int readLimit) {
		mark();
	}

	/**
	 * Goes back to the position of the last mark() and ends that mark.
	 */
	public void reset() {
		if (!marked) {
			throw new IllegalStateException("reset() without mark()");
		}
		position = 0;
		marked = false;
	}

	private void keep(byte[] bytes, int offset, int length) {
		if (count + length > buffer.length) {
			byte[] larger = new byte[Math.max(buffer.length * 2, count + length)];
			System.arraycopy(buffer, 0, larger, 0, count);
			buffer = larger;
		}
		System.arraycopy(bytes, offset, buffer, count, length);
		count += length;
		position = count;
	}

	public int readByte() throws ByteSourceException {
		if (position < count) {
			return buffer[position++] & 0xFF;
		}
		int b = source.readByte();
		if (b >= 0 && marked) {
			keep(new byte[] { (byte) b }, 0, 1);
		}
		return b;
	}

	public int readBytes(byte[] bytes, int offset, int length) throws ByteSourceException {
		if (length <= 0) {
			return 0;
		}
		int n = Math.min(length, count - position);
		System.arraycopy(buffer, position, bytes, offset, n);
		position += n;
		while (n < length) {
			int read = source.readBytes(bytes, offset + n, length - n);
			if (read <= 0) {
				break;
			}
			if (marked) {
				keep(bytes, offset + n, read);
			}
			n += read;
		}
		return n == 0 ? -1 : n;
	}

	public int readBytes(byte[] bytes) throws ByteSourceException {
		return readBytes(bytes, 0, bytes.length);
	}

	public int skip(int n) throws ByteSourceException {
		if (!marked && position == count) {
			return source.skip(n);
		}
		int skipped = 0;
		byte[] scratch = new byte[Math.max(1, Math.min(n, 4096))];
		while (skipped < n) {
			int read = readBytes(scratch, 0, Math.min(scratch.length, n - skipped));
			if (read <= 0) {
				break;
			}
			skipped += read;
		}
		return skipped;
	}

	public int available() {
		return (count - position) + source.available();
	}

	/**
	 * Passes the source's own ByteSource on when nothing is held, else copies the bytes.
	 */
	public ByteSource readByteSource(int length) throws ByteSourceException {
		if (!marked && position == count) {
			return source.readByteSource(length);
		}
		byte[] bytes = new byte[Math.max(0, length)];
		int n = bytes.length == 0 ? 0 : readBytes(bytes);
		if (n < bytes.length) {
			throw new ByteSourceException("Read " + n + " of " + bytes.length + " bytes");
		}
		return new ByteArrayByteSource(bytes);
	}

	public void close() {
		source.close();
	}

	public void toString(StringBuffer sb, String prefix) {
		sb.append(prefix).append("BufferedByteSourceStream: ").append(count - position)
				.append(" bytes held, over\n");
		source.toString(sb, prefix + "  ");
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		toString(sb, "");
		return sb.toString();
	}

	public long getSize() {
		return source.getSize();
	}
}
