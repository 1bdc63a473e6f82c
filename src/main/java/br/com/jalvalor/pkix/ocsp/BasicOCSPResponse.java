/*
 * Wraps the ASN.1 basic OCSP response and, in the constructor, decodes its raw tbsResponseData
 * into a ResponseData to extract the responder identity and the production time. These two values
 * are computed once and then returned by the getters, while equality compares the encodings of the
 * wrapped ASN.1 values.
 */
package br.com.jalvalor.pkix.ocsp;

import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkix.ocsp.asn1.ResponseData;

import java.util.Arrays;
import java.util.Date;

/**
 * A basic OCSP response (RFC 2560, 4.2.1): who produced it and when, over its ASN.1 form.
 */
public class BasicOCSPResponse
{
	private br.com.jalvalor.pkix.ocsp.asn1.BasicOCSPResponse basicResponse;

	private ResponderIdentifier responderID;

	private Date producedAt;

	public BasicOCSPResponse(br.com.jalvalor.pkix.ocsp.asn1.BasicOCSPResponse basicResponse) throws OCSPEncodingException
	{
		this.basicResponse = basicResponse;
		ResponseData data = new ResponseData();
		try
		{
			// tbsResponseData is held only as raw encoding, so it is decoded here into a fresh
			// ResponseData. A decoding failure surfaces as OCSPEncodingException with its cause
			// kept.
			basicResponse.getTbsResponseData().copyContent(data);
		}
		catch (DecodingException e)
		{
			throw new OCSPEncodingException("Cannot decode the ResponseData", e);
		}
		// getInstance builds ResponderName or ResponderKeyHash according to the alternative the
		// ResponderID holds.
		responderID = ResponderIdentifier.getInstance(data.getResponderID());
		producedAt = data.getProducedAt().getTime();
	}

	/**
	 * Reads the DER encoding of a BasicOCSPResponse.
	 */
	public BasicOCSPResponse(byte[] encoded) throws OCSPEncodingException
	{
		this(decode(encoded));
	}

	private static br.com.jalvalor.pkix.ocsp.asn1.BasicOCSPResponse decode(byte[] encoded) throws OCSPEncodingException
	{
		br.com.jalvalor.pkix.ocsp.asn1.BasicOCSPResponse value = new br.com.jalvalor.pkix.ocsp.asn1.BasicOCSPResponse();
		try
		{
			value.decode(encoded);
		}
		catch (DecodingException e)
		{
			throw new OCSPEncodingException("Cannot decode the BasicOCSPResponse", e);
		}
		return value;
	}

	public br.com.jalvalor.pkix.ocsp.asn1.BasicOCSPResponse getASN1BasicResponse()
	{
		return basicResponse;
	}

	public ResponderIdentifier getResponderID()
	{
		return responderID;
	}

	public Date getProducedAt()
	{
		return producedAt;
	}

	/**
	 * Two responses are equal when their encodings are.
	 */
	public boolean equals(Object obj)
	{
		if (!(obj instanceof BasicOCSPResponse))
		{
			return false;
		}
		try
		{
			// If either side fails to encode, the two are treated as not equal.
			return Arrays.equals(basicResponse.getBytes(), ((BasicOCSPResponse) obj).basicResponse.getBytes());
		}
		catch (EncodingException e)
		{
			return false;
		}
	}

	public int hashCode()
	{
		// Equal encodings decode to the same producedAt, so this hash agrees with equals.
		return producedAt.hashCode();
	}

	public String toString()
	{
		return "BasicOCSPResponse { responderID: " + responderID + ", producedAt: " + producedAt + " }";
	}
}
