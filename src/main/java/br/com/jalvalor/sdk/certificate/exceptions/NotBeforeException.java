package br.com.jalvalor.sdk.certificate.exceptions;

import strings.StringDecoder;

import br.com.jalvalor.sdk.bundle.SDKResourceBundle;

/**
* Not Before verification exception
* 
*/
public class NotBeforeException extends CertificateVerifierException
{
	private static final long serialVersionUID = 1L;
	
	public static final int ERROR_CODE = 7;

	public NotBeforeException(){
        super(defaultMessage());
        this.code = ERROR_CODE;
    }
    
    public NotBeforeException(Exception message){
        // Uses the localized default text rather than the cause's message, so a null cause is
        // accepted and simply means no cause.
        super(defaultMessage(), message);
        this.code = ERROR_CODE;
    }

	/**
	 * Gets the default message for not before exception
	 * 
	 * @return the localized message
	 */
	private static String defaultMessage() {
		return SDKResourceBundle.getInstance().getString(StringDecoder.decode(-20089));
	}
}
