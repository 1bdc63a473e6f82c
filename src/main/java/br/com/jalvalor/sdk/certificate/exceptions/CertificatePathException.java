/*
 * Reports a certification path failure with getCode 1 and carries the status array supplied by the
 * thrower, so a handler can inspect the status of each certificate in the path.
 */
package br.com.jalvalor.sdk.certificate.exceptions;

import br.com.jalvalor.sdk.certificate.CertificateStatus;

/**
* Certificate Path exception. Carries the status of the certificates 
* in the certification path.
* 
*/
public class CertificatePathException extends CertificateVerifierException
{
	private static final long serialVersionUID = 1L;
	
	public static final int ERROR_CODE = 1;

	/**
	 * Stored and returned by reference, not copied, so changes made to the array by the thrower or
	 * caller show through; null if the thrower passed null.
	 */
	private CertificateStatus[] certStatusList;

	public CertificatePathException(String message, CertificateStatus[] certStatusList)
    {
        super(message);
        this.certStatusList = certStatusList;
        this.code = ERROR_CODE;
    }
    
    /**
     * The wrapped exception supplies both the message and the cause; a null argument throws
     * NullPointerException before super runs.
     */
    public CertificatePathException(Exception message, CertificateStatus[] certStatusList)
    {
        super(message.getMessage(), message);
        this.certStatusList = certStatusList;
        this.code = ERROR_CODE;
    }
   
    public CertificatePathException(String message, Exception cause, CertificateStatus[] certStatusList) 
    {
    	super(message, cause);
        this.certStatusList = certStatusList;
        this.code = ERROR_CODE;		
	}

    public CertificateStatus[] getCertificateStatusList()
    {
    	return certStatusList;
    }
}
