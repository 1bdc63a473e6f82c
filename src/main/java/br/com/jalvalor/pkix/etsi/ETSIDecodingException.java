package br.com.jalvalor.pkix.etsi;

/**
 * An ETSI (CAdES) value cannot be read from its ASN.1 form.
 */
public class ETSIDecodingException extends Exception
{
	private static final long serialVersionUID = 1L;

	public ETSIDecodingException(String message)
	{
		super(message);
	}

	public ETSIDecodingException(Throwable cause)
	{
		super(cause);
	}

	public ETSIDecodingException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
