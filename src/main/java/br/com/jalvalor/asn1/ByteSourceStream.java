package br.com.jalvalor.asn1;

import java.io.IOException;

/**
 * Sequential reader over a ByteSource.
 */
public interface ByteSourceStream
{
	/**
	 * Returns the next byte as 0..255, or -1 at the end of the source.
	 */
	public int readByte() throws ByteSourceException;

	/**
	 * Reads up to length bytes into buffer at offset; returns the count read, or -1 at the end.
	 */
	public int readBytes(byte[] buffer, int offset, int length) throws ByteSourceException;

	/**
	 * Reads up to buffer.length bytes; returns the count read, or -1 at the end.
	 */
	public int readBytes(byte[] buffer) throws ByteSourceException;

	/**
	 * Skips up to n bytes and returns the count skipped.
	 */
	public int skip(int n) throws ByteSourceException;

	/**
	 * Returns the number of bytes left to read.
	 */
	public int available();

	/**
	 * Returns the next length bytes as a ByteSource and moves past them.
	 */
	public ByteSource readByteSource(int length) throws ByteSourceException;

	public void close();

	public void toString(StringBuffer buffer, String prefix);

	/**
	 * Returns the size of the whole underlying source.
	 */
	public long getSize();

	/**
	 * Remembers the current position for reset().
	 */
	public void mark(int readLimit);

	/**
	 * Goes back to the position remembered by mark(int).
	 */
	public void reset() throws IOException;
}
