package br.com.jalvalor.pkix.etsi;

/**
 * An ETSI (CAdES) value cannot be written in its ASN.1 form.
 */
public class ETSIEncodingException extends Exception
{
	private static final long serialVersionUID = 1L;

	public ETSIEncodingException(Throwable cause)
	{
		super(cause);
	}

	public ETSIEncodingException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
