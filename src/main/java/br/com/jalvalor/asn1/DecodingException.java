/*
 * Builds decoding-failure messages from the given text, a decoded string and the byte position,
 * optionally keeping the underlying cause.
 */
package br.com.jalvalor.asn1;

import strings.StringDecoder;

public class DecodingException extends ASN1Exception
{
	private static final long serialVersionUID = 1L;

	public DecodingException(String message,int position)
	{
		super(message + StringDecoder.decode(8365) + position);
	}
	
	public DecodingException(String message,int position, Exception ex)
	{
		super(message +StringDecoder.decode(8365) + position,ex);
	}
}
