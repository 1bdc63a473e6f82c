/*
 * Checks that a SHA-256 digest operation gives the same hash as the JDK's MessageDigest whether
 * its input is an InputStream, a ByteSource or a byte array. ArraySource wraps an array as a
 * ByteSource, and its ArrayStream returns at most 1000 bytes per read. A source longer than one
 * buffer therefore takes several short reads.
 */
package br.com.jalvalor.util.digest;

import static org.junit.Assert.assertArrayEquals;

import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.ByteSourceException;
import br.com.jalvalor.asn1.ByteSourceStream;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;

import org.junit.Test;

public class MessageDigestOperationTest {

	private static class SHA256Operation extends MessageDigestOperation {
		SHA256Operation() throws MessageDigestException {
			super("SHA-256");
		}
	}

	/**
	 * A byte array whose streams hand out at most 1000 bytes a call.
	 */
	private static class ArraySource implements ByteSource {
		private final byte[] data;

		ArraySource(byte[] data) {
			this.data = data;
		}

		public int getSize() { return data.length; }
		public ByteSourceStream getReadStream() { return new ArrayStream(data); }
		public void toString(StringBuffer buffer, String prefix) { buffer.append(prefix).append(data.length).append(" bytes"); }
	}

	/**
	 * getReadStream creates a new stream each time, so every stream starts at byte zero with its
	 * own position.
	 */
	private static class ArrayStream implements ByteSourceStream {
		private final byte[] data;
		private int position;

		ArrayStream(byte[] data) {
			this.data = data;
		}

		public int readBytes(byte[] buffer, int offset, int length) {
			// At the end of the data a read returns -1 rather than 0, so a reading loop stops.
			if (position == data.length) {
				return -1;
			}
			// Each read is capped at 1000 bytes and at what remains: 10000 bytes read into a
			// 4096-byte buffer come back as ten reads of 1000, then -1.
			int count = Math.min(Math.min(length, 1000), data.length - position);
			System.arraycopy(data, position, buffer, offset, count);
			position += count;
			return count;
		}

		public int readBytes(byte[] buffer) { return readBytes(buffer, 0, buffer.length); }
		/**
		 * Masking keeps the result in 0..255, so a 0xFF byte is not mistaken for the -1 end
		 * marker.
		 */
		public int readByte() { return (position == data.length) ? -1 : (data[position++] & 255); }

		public int skip(int n) {
			// A skip stops at the end of the data and returns the number of bytes actually
			// skipped.
			int count = Math.min(n, data.length - position);
			position += count;
			return count;
		}

		public int available() { return data.length - position; }
		public ByteSource readByteSource(int length) throws ByteSourceException { throw new ByteSourceException("not needed by the digest"); }
		public void close() { }
		public void toString(StringBuffer buffer, String prefix) { buffer.append(prefix).append(position).append(" of ").append(data.length); }
		public long getSize() { return data.length; }
		/**
		 * mark and reset do nothing, so a reader that calls reset does not rewind.
		 */
		public void mark(int readLimit) { }
		public void reset() { }
	}

	/**
	 * The expected hash comes from the JDK's own SHA-256.
	 */
	private static byte[] sha256(byte[] data) throws Exception {
		return MessageDigest.getInstance("SHA-256").digest(data);
	}

	@Test
	public void digestsStreamSourceAndArray() throws Exception {
		byte[] data = "abc".getBytes("US-ASCII");
		MessageDigestOperation operation = new SHA256Operation();

		assertArrayEquals(sha256(data), operation.digest(new ByteArrayInputStream(data)));
		assertArrayEquals(sha256(data), operation.digest(new ArraySource(data)));
		assertArrayEquals(sha256(data), operation.digest(data));
	}

	/**
	 * An empty source, and one longer than the 4096-byte read buffer whose reads come back short.
	 */
	@Test
	public void digestsEmptyAndMultiBufferSources() throws Exception {
		byte[] large = new byte[10000];
		for (int i = 0; i < large.length; i++) {
			// The cast wraps every 256 values, so the data repeats a 256-byte pattern across
			// reads.
			large[i] = (byte) i;
		}
		MessageDigestOperation operation = new SHA256Operation();

		// An empty source must give the hash of no bytes, because its first read already returns
		// -1.
		assertArrayEquals(sha256(new byte[0]), operation.digest(new ArraySource(new byte[0])));
		assertArrayEquals(sha256(large), operation.digest(new ArraySource(large)));
		assertArrayEquals(sha256(large), operation.digest(new ByteArrayInputStream(large)));
	}
}
