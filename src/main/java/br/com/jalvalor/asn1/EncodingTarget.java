/*
 * Accepts single bytes, array slices or a whole ByteSource; an implementation may refuse with
 * EncodingException, as ByteArrayEncodingTarget does when its room runs out.
 */
package br.com.jalvalor.asn1;

/**
 * Receives the bytes written by an Encoder.
 */
public interface EncodingTarget
{
	public void addByte(byte b) throws EncodingException;

	public void addByteArray(byte[] byteArray) throws EncodingException;

	public void addByteArray(byte[] byteArray, int offset, int length) throws EncodingException;

	public void addByteSource(ByteSource byteSource) throws EncodingException;

	public void close() throws EncodingException;
}
