package br.com.jalvalor.pkix.tsp;

import br.com.jalvalor.pkix.tsp.asn1.TSTInfo;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.exp.asn1.Extensions;
import br.com.jalvalor.pkix.x509.imp.X509GeneralName;

import java.math.BigInteger;
import java.util.Date;

/**
 * The content of a time-stamp token (TSTInfo, RFC 3161 2.4.2).
 */
public class TSPTokenInfo
{
	private TSTInfo tstInfo;
	private X509GeneralName tsa;

	/**
	 * @throws TSPDecodingException if the tsa name cannot be read.
	 */
	public TSPTokenInfo(TSTInfo tstInfo) throws TSPDecodingException
	{
		this.tstInfo = tstInfo;
		if (tstInfo.getTsa() != null)
		{
			try
			{
				tsa = X509GeneralName.getInstance(tstInfo.getTsa());
			}
			catch (X509Exception e)
			{
				throw new TSPDecodingException("Cannot read the tsa field of the token", e);
			}
		}
	}

	public int getVersion()
	{
		return tstInfo.getVersion().getValue().intValue();
	}

	public TSPPolicy getPolicy()
	{
		return new TSPPolicy(tstInfo.getPolicy());
	}

	public TSPMessageImprint getMessageImprint()
	{
		return new TSPMessageImprint(tstInfo.getMessageImprint());
	}

	public BigInteger getSerialNumber()
	{
		return tstInfo.getSerialNumber().getValue();
	}

	public Date getGenTime()
	{
		return tstInfo.getGenTime().getTime();
	}

	/**
	 * @return the nonce, or null if absent.
	 */
	public BigInteger getNonce()
	{
		return tstInfo.getNonce() == null ? null : tstInfo.getNonce().getValue();
	}

	public boolean hasTsa()
	{
		return tsa != null;
	}

	/**
	 * @return the name of the TSA, or null if absent.
	 */
	public X509GeneralName getTsa()
	{
		return tsa;
	}

	/**
	 * @return the extensions, or null if absent.
	 */
	public Extensions getExtensions()
	{
		return tstInfo.getExtensions();
	}

	public TSTInfo getTSTInfo()
	{
		return tstInfo;
	}
}
