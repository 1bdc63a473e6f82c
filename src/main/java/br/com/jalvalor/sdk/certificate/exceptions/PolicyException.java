package br.com.jalvalor.sdk.certificate.exceptions;

import strings.StringDecoder;

import br.com.jalvalor.sdk.bundle.SDKResourceBundle;

/**
* Certificate Policy verification exception
* 
*/
public class PolicyException extends CertificateVerifierException
{
	private static final long serialVersionUID = 1L;
	
	public static final int ERROR_CODE = 9;

	public PolicyException()
    {
        super(defaultMessage());
        this.code = ERROR_CODE;
    }
    
    public PolicyException(Exception message)
    {
        super(defaultMessage(), message);
        this.code = ERROR_CODE;
    }

	/**
	 * Gets the default message for policy exception
	 * 
	 * @return the localized message
	 */
	private static String defaultMessage() 
	{
		// Resolved on every construction rather than cached, so each new exception reads the
		// resource bundle at that time.
		return SDKResourceBundle.getInstance().getString(StringDecoder.decode(253796));
	}
}
