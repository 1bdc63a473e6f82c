/*
 * Holds either encoded bytes with isOk true or an error description with isOk false and no bytes.
 */
package br.com.jalvalor.sdk.app.util.security;

import br.com.jalvalor.asn1.ByteSource;

public class SignedAndEncodedDocument
{
	private ByteSource encoded;
	private String errorDescription;
	private boolean isOk;

	public SignedAndEncodedDocument(ByteSource encoded)
	{
		this.encoded = encoded;
		this.isOk = true;
	}

	public SignedAndEncodedDocument(String errorDescription)
	{
		this.errorDescription = errorDescription;
	}

	public ByteSource getEncoded()
	{
		return encoded;
	}

	public String getErrorDescription()
	{
		return errorDescription;
	}

	public boolean isOk()
	{
		return isOk;
	}
}
