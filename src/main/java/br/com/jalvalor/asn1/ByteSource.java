package br.com.jalvalor.asn1;

/**
 * A read-only sequence of bytes of known size, read through the streams it hands out.
 */
public interface ByteSource
{
	/**
	 * Returns the number of bytes in this source.
	 */
	public int getSize();

	/**
	 * Returns a new stream positioned at the first byte of this source.
	 */
	public ByteSourceStream getReadStream() throws ByteSourceException;

	/**
	 * Appends a description of this source to the buffer.
	 */
	public void toString(StringBuffer buffer, String prefix);
}
