package br.com.jalvalor.pkix.tsp;

/**
 * A message that a time-stamp transport carries.
 */
public interface TransactionMessage
{
	/**
	 * @return the message as it goes on the wire.
	 */
	public byte[] getEncoded() throws TSPEncodingException;
}
