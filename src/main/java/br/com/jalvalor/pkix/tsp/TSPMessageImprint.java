package br.com.jalvalor.pkix.tsp;

import br.com.jalvalor.misc.Tools;
import br.com.jalvalor.pkix.tsp.asn1.MessageImprint;
import br.com.jalvalor.pkix.x509.AlgorithmMap;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * The hash of the data that a time stamp covers (MessageImprint, RFC 3161 2.4.1). Two imprints
 * are equal when both the algorithm and the hash are.
 */
public class TSPMessageImprint
{
	private final String hashAlgorithm;
	private final byte[] hashedMessage;

	/**
	 * Hashes a stream to its end and closes it.
	 *
	 * @param source the data.
	 * @param hashAlgorithm the name of a digest algorithm (e.g. SHA-256) or its dotted OID.
	 * @throws TSPException if the algorithm is unknown or the stream cannot be read.
	 */
	public TSPMessageImprint(InputStream source, String hashAlgorithm) throws TSPException
	{
		this.hashAlgorithm = hashAlgorithm;
		try
		{
			MessageDigest digest = MessageDigest.getInstance(hashAlgorithm);
			byte[] buffer = new byte[4096];
			for (int len; (len = source.read(buffer)) > 0;)
			{
				digest.update(buffer, 0, len);
			}
			hashedMessage = digest.digest();
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new TSPException("Unknown hash algorithm " + hashAlgorithm, e);
		}
		catch (IOException e)
		{
			throw new TSPException("Cannot read the data to hash", e);
		}
		finally
		{
			try
			{
				source.close();
			}
			catch (IOException e)
			{
			}
		}
	}

	/**
	 * Takes the algorithm's name from AlgorithmMap (its dotted OID if it has no name).
	 */
	public TSPMessageImprint(MessageImprint imprint)
	{
		this.hashAlgorithm = AlgorithmMap.getInstance().getAlgorithm(imprint.getHashAlgorithm());
		this.hashedMessage = imprint.getHashedMessage().getByteArray();
	}

	public String getHashAlgorithm()
	{
		return hashAlgorithm;
	}

	public byte[] getHashedMessage()
	{
		return (byte[]) hashedMessage.clone();
	}

	/**
	 * @return the dotted OID of the algorithm, or the name as given if it is unknown.
	 */
	private String getHashAlgorithmOid()
	{
		String oid = AlgorithmMap.getInstance().getAlgorithmOid(hashAlgorithm);
		return oid != null ? oid : hashAlgorithm;
	}

	public MessageImprint getASN1MessageImprint()
	{
		AlgorithmIdentifier alg = new AlgorithmIdentifier();
		alg.setAlgorithm(getHashAlgorithmOid());
		return new MessageImprint().setHashAlgorithm(alg).setHashedMessage(hashedMessage);
	}

	public boolean equals(Object obj)
	{
		if (!(obj instanceof TSPMessageImprint))
		{
			return false;
		}
		TSPMessageImprint other = (TSPMessageImprint) obj;
		return getHashAlgorithmOid().equals(other.getHashAlgorithmOid())
				&& Arrays.equals(hashedMessage, other.hashedMessage);
	}

	public int hashCode()
	{
		return Arrays.hashCode(hashedMessage);
	}

	public String toString()
	{
		return hashAlgorithm + " " + Tools.toHex(hashedMessage);
	}
}
