package br.com.jalvalor.sdk.certificate.exceptions;

import strings.StringDecoder;

import br.com.jalvalor.sdk.bundle.SDKResourceBundle;

/**
* Not after verification exception
* 
*/
public class NotAfterException extends CertificateVerifierException
{
	private static final long serialVersionUID = 1L;
	
	public static final int ERROR_CODE = 6;

	public NotAfterException()
    {
        super(defaultMessage());
        this.code = ERROR_CODE;
    }
    
    public NotAfterException(Exception message)
    {
        // The cause's own message is ignored; the localized default text is always used, and the
        // cause is kept only for chaining.
        super(defaultMessage(), message);
        this.code = ERROR_CODE;
    }

	/**
	 * Gets the default message for not after exception
	 * 
	 * @return the localized message
	 */
	private static String defaultMessage() 
	{
		return SDKResourceBundle.getInstance().getString(StringDecoder.decode(-20119));
	}
}
