/*
 * Base for X.509 attributes whose single value is a time-stamp token, where subclasses supply only
 * the attribute type identifier. Decoding fills a TimeStampToken from the first value and wraps it
 * in a TSPToken. Encoding returns that token's TimeStampToken as the lone value. The token comes
 * from the constructor, from a single setToken call, or from decoding.
 */
package br.com.jalvalor.pkix.etsi;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.ByteSourceException;
import br.com.jalvalor.asn1.ByteSourceStream;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkix.tsp.TSPDecodingException;
import br.com.jalvalor.pkix.tsp.TSPEncodingException;
import br.com.jalvalor.pkix.tsp.TSPToken;
import br.com.jalvalor.pkix.tsp.asn1.TimeStampToken;
import br.com.jalvalor.pkix.x509.X509Attribute;
import br.com.jalvalor.pkix.x509.exp.asn1.Values;

public abstract class ETSITimeStampTokenAttribute extends X509Attribute
{
	/**
	 * Null until the constructor, setToken or decodeValues fills it; getTimeStampToken and
	 * toStringValue dereference it, so they need it set first.
	 */
	private TSPToken token;

	public ETSITimeStampTokenAttribute()
	{
		super();
	}

	public ETSITimeStampTokenAttribute(TSPToken token)
	{
		this.token = token;
	}

	@Override
	public abstract ASN1ObjectIdentifier getAttributeType();

	public TimeStampToken getTimeStampToken() throws TSPEncodingException
	{
		return token.getTimeStampToken();
	}

	@Override
	protected void decodeValues(Values values) throws DecodingException
	{
		TimeStampToken timeStampToken = new TimeStampToken();
		try
		{
			// Only the value at index 0 is read into the token; any further values are not looked
			// at.
			values.get(0).copyContent(timeStampToken);
		}
		catch (DecodingException e)
		{
			// Fallback: token wrapped in an OCTET STRING, only when the environment variable is set
			if (System.getenv(strings.StringDecoder.decode(-6437)) != null)
			{
				// Reads the value as an OCTET STRING and decodes the token from its content bytes;
				// if the byte source fails, the first DecodingException is rethrown instead.
				ASN1OctetString octetStringyfied = new ASN1OctetString();
				values.get(0).copyContent(octetStringyfied);
				
				ByteSourceStream in = null;
				try
				{
					in = octetStringyfied.getByteSourceContent().getReadStream();
					timeStampToken.decode(in);
				}
				catch (ByteSourceException e1)
				{
					throw e;
				}
				finally
				{
					// Closes the stream whether decoding succeeded or threw.
					if (in != null)
					{
						in.close();
					}
				}
			}
			else
			{
				throw e;
			}
		}
		try
		{
			// A TSPDecodingException from wrapping is turned into a DecodingException with 0 as
			// its second argument, keeping the method's declared exception type.
			token = new TSPToken(timeStampToken);
		}
		catch (TSPDecodingException e)
		{
			throw new DecodingException(e.getMessage(), 0, e);
		}
	}

	@Override
	protected ASN1Object[] getAttributeValues() throws EncodingException
	{
		try
		{
			// The token is the attribute's only value; TSP encoding errors are rethrown as
			// EncodingException.
			return new ASN1Object[] { getTimeStampToken()};
		}
		catch (TSPEncodingException e)
		{
			throw new EncodingException(e.toString(), e);
		}
	}

	@Override
	protected void toStringValue(StringBuffer buff, String indent)
	{
		buff.append(strings.StringDecoder.decode(2018) + indent + strings.StringDecoder.decode(79245));
		token.toString(buff, indent + strings.StringDecoder.decode(8592));
	}
	public TSPToken getToken()
	{
		return token;
	}

	/**
	 * Allowed only while no token is held; a second call, or a call after decodeValues or the
	 * token constructor, throws IllegalStateException.
	 */
	public void setToken(TSPToken timeStampToken)
	{
		if (this.token!=null)
		{
			throw new IllegalStateException(strings.StringDecoder.decode(79262));
		}
		this.token = timeStampToken;
	}
}
