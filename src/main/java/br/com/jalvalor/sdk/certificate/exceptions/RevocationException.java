/*
 * Carries error code 11 for revocation failures; its three constructors mirror the base class,
 * taking a message, a wrapped exception whose message is reused, or both.
 */
package br.com.jalvalor.sdk.certificate.exceptions;

/**
* Certificate Revoked exception
* 
*/
public class RevocationException extends CertificateVerifierException
{
	private static final long serialVersionUID = 1L;
	
	public static final int ERROR_CODE = 11;

	public RevocationException(String message)
    {
        super(message);
        this.code = ERROR_CODE;
    }
    
    public RevocationException(Exception message)
    {
        super(message.getMessage(), message);
        this.code = ERROR_CODE;
    }

	public RevocationException(String message, Exception cause) {
		super(message, cause);
		this.code = ERROR_CODE;
	}
}
