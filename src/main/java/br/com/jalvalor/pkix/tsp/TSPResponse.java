package br.com.jalvalor.pkix.tsp;

import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkix.tsp.asn1.TimeStampResp;

/**
 * A time-stamp response (TimeStampResp, RFC 3161 2.4.2): a status and, when granted, the token.
 */
public class TSPResponse implements ResponseMessage
{
	private TSPStatusInfo statusInfo;
	private TSPToken token;

	/**
	 * A response without a token, e.g. a rejection.
	 */
	public TSPResponse(TSPStatusInfo statusInfo)
	{
		this(statusInfo, null);
	}

	public TSPResponse(TSPStatusInfo statusInfo, TSPToken token)
	{
		this.statusInfo = statusInfo;
		this.token = token;
	}

	public boolean hasToken()
	{
		return token != null;
	}

	/**
	 * @return the token, or null if absent.
	 */
	public TSPToken getToken()
	{
		return token;
	}

	public byte[] getEncoded() throws TSPEncodingException
	{
		TimeStampResp resp = new TimeStampResp();
		resp.setStatus(statusInfo.getASN1StatusInfo());
		if (token != null)
		{
			resp.setTimeStampToken(token.getTimeStampToken());
		}
		try
		{
			return resp.getBytes();
		}
		catch (EncodingException e)
		{
			throw new TSPEncodingException("Cannot encode the time-stamp response", e);
		}
	}
}
