package br.com.jalvalor.util.digest;

import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.ByteSourceException;
import br.com.jalvalor.asn1.ByteSourceStream;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

/**
 * This abstract class uses MessageDigest implementations to calculate digest of
 * arbitrary sized data.
 * 
 * @see java.security.MessageDigest
 */
public abstract class MessageDigestOperation {
	/**
	 * One MessageDigest per instance, and MessageDigest is not thread-safe, so an instance must
	 * not digest from two threads at once. Each digest method ends with a call that resets it, so
	 * one instance can hash consecutive inputs.
	 */
	private MessageDigest digester;

	/**
	 * Construct a MessageDigestOperation for digest the given type, using the
	 * default provider.
	 * 
	 * @param algName
	 *            Message digest algorithm eg: '"SHA1"',"MD5" or "MD2"
	 * @throws MessageDigestException
	 */
	protected MessageDigestOperation(String algName)
			throws MessageDigestException {
		try {
			digester = MessageDigest.getInstance(algName);
		} catch (NoSuchAlgorithmException e) {
			throw new MessageDigestException(e.getMessage(), e);
		}
	}

	/**
	 * Construct a MessageDigestOperation for digest the given type.
	 * 
	 * @param algName
	 *            Message digest algorithm eg: '"SHA1"',"MD5" or "MD2"
	 * @param provider
	 *            The name (a String) of crypto provider to be used for digest
	 * @throws MessageDigestException
	 */
	protected MessageDigestOperation(String algName, String provider)
			throws MessageDigestException {
		try {
			digester = MessageDigest.getInstance(algName, provider);
		} catch (NoSuchAlgorithmException e) {
			throw new MessageDigestException(e.getMessage(), e);
		} catch (NoSuchProviderException e) {
			throw new MessageDigestException(e.getMessage(), e);
		}
	}

	/**
	 * Calculate the digest of given input stream
	 * 
	 * @param in
	 *            The input stream to be digested
	 * @return The digest as a byte array
	 * @throws IOException
	 *             thrown when occurs a error reading the input. Also closes the
	 *             input stream.
	 */
	public byte[] digest(InputStream in) throws IOException {
		int bytesRead = 0;
		final byte[] buffer = new byte[4096];
		// Runs until read returns -1; zero-length reads are skipped rather than ending the loop.
		// The stream is closed after the last read.
		try {
			while (bytesRead >= 0) {
				bytesRead = in.read(buffer);
				if (bytesRead > 0) {
					digester.update(buffer, 0, bytesRead);
				}
			}
		} catch (IOException e) {
			digester.reset();
			throw e;
		} finally {
			in.close();
		}
		return digester.digest();
	}

	/**
	 * Calculate the digest of given Byte source
	 * 
	 * @param in
	 *            The input bytes to be digested
	 * @return The digest as a byte array
	 * @throws ByteSourceException
	 *             thrown when occurs a error reading the input. The read
	 *             stream is always closed.
	 */
	public byte[] digest(ByteSource in) throws ByteSourceException {
		int bytesRead = 0;
		final byte[] buffer = new byte[4096];
		ByteSourceStream stream = in.getReadStream();
		try {
			while (bytesRead >= 0) {
				bytesRead = stream.readBytes(buffer);
				if (bytesRead > 0) {
					digester.update(buffer, 0, bytesRead);
				}
			}
		} catch (ByteSourceException e) {
			digester.reset();
			throw e;
		} finally {
			if (stream != null)
				stream.close();
		}
		return digester.digest();
	}

	/**
	 * Calculate the digest of given byte array
	 * 
	 * @param in
	 *            The input bytes to be digested
	 * @return The digest as a byte array
	 */
	public byte[] digest(byte[] in) {
		// Hashes the whole array in one call and resets the digester.
		return digester.digest(in);
	}

}
