/*
 * Exposes a slice of an array as a ByteSource whose streams read it without copying. Each
 * getReadStream() call returns its own cursor over buffer[offset..offset+length), and
 * readByteSource hands out sub-slices of the same array.
 */
package br.com.jalvalor.asn1;

import br.com.jalvalor.license.License;

import java.io.IOException;

/**
 * A ByteSource over a part of a byte array. The array is shared, not copied.
 *
 * This class is thread-safe as long as the array is not changed.
 */
public class ByteArrayByteSource implements ByteSource {

	private final byte[] buffer;
	private final int offset;
	private final int length;

	public ByteArrayByteSource(byte[] buffer) {
		this(buffer, 0, buffer.length);
	}

	public ByteArrayByteSource(byte[] buffer, int offset, int length) {
		License.checkSDKJava();

		this.buffer = buffer;
		this.offset = offset;
		this.length = length;
	}

	public int getSize() {
		return length;
	}

	public ByteSourceStream getReadStream() {
		return new ByteArrayByteSourceStream();
	}

	private class ByteArrayByteSourceStream implements ByteSourceStream {

		/**
		 * Index of the next byte, relative to offset.
		 */
		private int position;
		/**
		 * Position saved by mark(int). It starts at 0, so reset() before any mark() goes back to
		 * the start, and readLimit is ignored.
		 */
		private int mark;

		public int readByte() {
			// Returns -1 once position reaches length. The mask turns a signed byte such as -1
			// into 255.
			return position < length ? buffer[offset + position++] & 0xFF : -1;
		}

		public int readBytes(byte[] bytes, int off, int len) {
			if (len <= 0) {
				return 0;
			}
			if (position >= length) {
				return -1;
			}
			int n = Math.min(len, length - position);
			System.arraycopy(buffer, offset + position, bytes, off, n);
			position += n;
			return n;
		}

		public int readBytes(byte[] bytes) {
			return readBytes(bytes, 0, bytes.length);
		}

		public int skip(int n) {
			// Clamped to the bytes left: with 5 left, skip(8) moves 5, and a negative n moves
			// none.
			int skipped = Math.max(0, Math.min(n, length - position));
			position += skipped;
			return skipped;
		}

		public int available() {
			return length - position;
		}

		public ByteSource readByteSource(int n) {
			// Uses the same clamping as skip. The result shares the array: offset 10, position 4
			// and n 3 give a source at index 14 of size 3.
			int size = Math.max(0, Math.min(n, length - position));
			ByteSource result = new ByteArrayByteSource(buffer, offset + position, size);
			position += size;
			return result;
		}

		public void close() {
		}

		public void toString(StringBuffer sb, String prefix) {
			sb.append(prefix).append("ByteArrayByteSourceStream at ").append(position).append(" of ");
			ByteArrayByteSource.this.toString(sb, "");
		}

		public long getSize() {
			return length;
		}

		public void mark(int readLimit) {
			mark = position;
		}

		public void reset() throws IOException {
			position = mark;
		}
	}

	public void toString(StringBuffer sb, String prefix) {
		sb.append(prefix).append("ByteArrayByteSource: ").append(length).append(" bytes\n");
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		toString(sb, "");
		return sb.toString();
	}
}
