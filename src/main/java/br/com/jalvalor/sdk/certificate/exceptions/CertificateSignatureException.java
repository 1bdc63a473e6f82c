/*
 * Signals a certificate signature check failure with getCode 2. The no-argument constructor takes
 * a localized message from SDKResourceBundle, while the wrapping constructor reuses the cause's
 * own message instead.
 */
package br.com.jalvalor.sdk.certificate.exceptions;

import strings.StringDecoder;

import br.com.jalvalor.sdk.bundle.SDKResourceBundle;

/**
* Certificate signature exception
* 
*/
public class CertificateSignatureException extends CertificateVerifierException
{
	private static final long serialVersionUID = 1L;
	
	public static final int ERROR_CODE = 2;

	public CertificateSignatureException()
    {
        super(defaultMessage());
        this.code = ERROR_CODE;
    }
    
    public CertificateSignatureException(Exception message)
    {
        super(message.getMessage(), message);
        this.code = ERROR_CODE;
    }

	/**
	 * Gets the default message for certificate signature exception
	 * 
	 * @return the localized message
	 */
	private static String defaultMessage() 
	{
		// Static so it can be called inside the super(...) argument, before the instance exists.
		return SDKResourceBundle.getInstance().getString(StringDecoder.decode(-22869));
	}
}
