package br.com.jalvalor.pkix.tsp;

import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkix.tsp.asn1.TimeStampReq;
import br.com.jalvalor.pkix.x509.exp.asn1.Extensions;

import java.math.BigInteger;

/**
 * A time-stamp request (TimeStampReq, RFC 3161 2.4.1), as a TSA receives it.
 */
public class TSPRequest implements RequestMessage
{
	private TimeStampReq request;

	/**
	 * Decodes a DER request.
	 *
	 * @throws TSPDecodingException if the bytes are not a TimeStampReq.
	 */
	public TSPRequest(byte[] encoded) throws TSPDecodingException
	{
		request = new TimeStampReq();
		try
		{
			request.decode(encoded);
		}
		catch (DecodingException e)
		{
			throw new TSPDecodingException("Not a time-stamp request: " + e.getMessage(), e);
		}
	}

	public byte[] getEncoded() throws TSPEncodingException
	{
		try
		{
			return request.getBytes();
		}
		catch (EncodingException e)
		{
			throw new TSPEncodingException("Cannot encode the time-stamp request", e);
		}
	}

	public int getVersion()
	{
		return request.getVersion().getValue().intValue();
	}

	public TSPMessageImprint getMessageImprint()
	{
		return new TSPMessageImprint(request.getMessageImprint());
	}

	/**
	 * @return the requested policy, or null if the request leaves it to the TSA.
	 */
	public TSPPolicy getPolicy()
	{
		return request.getReqPolicy() == null ? null : new TSPPolicy(request.getReqPolicy());
	}

	/**
	 * @return the nonce, or null if absent.
	 */
	public BigInteger getNonce()
	{
		return request.getNonce() == null ? null : request.getNonce().getValue();
	}

	/**
	 * @return the extensions, or null if absent.
	 */
	public Extensions getExtensions()
	{
		return request.getExtensions();
	}
}
