/*
 * Writes encoded bytes into buffer[offset..offset+length) of a caller's array, moving position
 * forward and throwing EncodingException before any write that would pass end.
 */
package br.com.jalvalor.asn1;

import br.com.jalvalor.license.License;

/**
 * Writes the encoded bytes into a part of a caller's array.
 *
 * This class is not thread-safe.
 */
public class ByteArrayEncodingTarget implements EncodingTarget {

	private final byte[] buffer;
	private final int end;
	/**
	 * Absolute index of the next byte to write, so the count written is position minus the
	 * starting offset.
	 */
	private int position;

	public ByteArrayEncodingTarget(byte[] buffer) {
		this(buffer, 0, buffer.length);
	}

	public ByteArrayEncodingTarget(byte[] buffer, int offset, int length) {
		License.checkSDKJava();

		this.buffer = buffer;
		this.position = offset;
		this.end = offset + length;
	}

	private void checkRoom(int n) throws EncodingException {
		// Compares n with the room left instead of adding n to position, so a large n cannot
		// overflow int.
		if (n > end - position) {
			throw new EncodingException("No room for " + n + " more bytes: " + (end - position) + " left");
		}
	}

	public void addByte(byte b) throws EncodingException {
		checkRoom(1);
		buffer[position++] = b;
	}

	public void addByteArray(byte[] byteArray) throws EncodingException {
		addByteArray(byteArray, 0, byteArray.length);
	}

	public void addByteArray(byte[] byteArray, int offset, int length) throws EncodingException {
		checkRoom(length);
		System.arraycopy(byteArray, offset, buffer, position, length);
		position += length;
	}

	public void addByteSource(ByteSource byteSource) throws EncodingException {
		int size = byteSource.getSize();
		// The whole size is checked first, so a source that is too large writes nothing.
		checkRoom(size);
		try {
			ByteSourceStream in = byteSource.getReadStream();
			try {
				int n;
				// Reads straight into buffer. A short source ends the loop with size still above 0
				// and is reported after the stream is closed.
				while (size > 0 && (n = in.readBytes(buffer, position, size)) > 0) {
					position += n;
					size -= n;
				}
			} finally {
				in.close();
			}
		} catch (ByteSourceException e) {
			throw new EncodingException("Cannot read the byte source", e);
		}
		if (size > 0) {
			throw new EncodingException("Byte source ended " + size + " bytes short");
		}
	}

	public void close() {
	}
}
