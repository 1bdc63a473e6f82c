package br.com.jalvalor.sdk.certificate.exceptions;

import strings.StringDecoder;

import br.com.jalvalor.sdk.bundle.SDKResourceBundle;

/**
* Not Trusted certificate exception
* 
*/
public class NotTrustedCertificateException extends CertificateVerifierException
{
	private static final long serialVersionUID = 1L;
	
	public static final int ERROR_CODE = 8;

	public NotTrustedCertificateException()
    {
        // Both constructors use the same bundle text, so the message never shows the underlying
        // cause; read getCause for details.
        super(defaultMessage());
        this.code = ERROR_CODE;
    }
    
    public NotTrustedCertificateException(Exception message)
    {
        super(defaultMessage(), message);
        this.code = ERROR_CODE;
    }

	/**
	 * Gets the default message for not trusted certificate exception
	 * 
	 * @return the localized message
	 */
	private static String defaultMessage() 
	{
		return SDKResourceBundle.getInstance().getString(StringDecoder.decode(-20420));
	}
}
