package br.com.jalvalor.sdk.certificate.exceptions;

import java.security.GeneralSecurityException;

/**
* Generic certificate verifier exception.
* Any certificate verification exception should extend this class
* 
*/
public class CertificateVerifierException extends GeneralSecurityException
{
	private static final long serialVersionUID = 1L;

	public static final int ERROR_CODE = 0;
	
	/**
	 * Starts at 0 while the base constructor runs; subclasses assign their own ERROR_CODE
	 * afterwards, so callers can switch on getCode instead of the class.
	 */
	protected int code = ERROR_CODE;

    public CertificateVerifierException(String message)
    {
        super(message);
    }
    
    public CertificateVerifierException(Exception message)
    {
        super(message.getMessage(), message);
    }

    public CertificateVerifierException(String message, Exception cause) {
		super(message, cause);
	}

	/**
     * Gets an integer based on class type to identify CertificateVerifierException instances. 
     * 
     * @return the error code
     */
    public int getCode()
    {
    	return code;
    }
}
