/*
 * Signals a failed ICP-Brasil other name check with getCode 12; the constructors forward message
 * and cause to the base class, then set code, which the base class initializes to 0.
 */
package br.com.jalvalor.sdk.certificate.exceptions;

/**
* ICP-Brasil other name verification exception
* 
*/
public class ICPBrasilOtherNameException extends CertificateVerifierException
{
	private static final long serialVersionUID = 1L;

	public static final int ERROR_CODE = 12;

	public ICPBrasilOtherNameException(String message)
    {
        super(message);
        this.code = ERROR_CODE;
    }
    
    public ICPBrasilOtherNameException(Exception message)
    {
        super(message.getMessage(), message);
        this.code = ERROR_CODE;
    }

	public ICPBrasilOtherNameException(String message, Exception cause) {
		super(message, cause);
		this.code = ERROR_CODE;
	}
}
