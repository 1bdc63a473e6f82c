/*
 * Signals a failed key usage check with getCode 5; since getCode is declared on the common base,
 * callers can tell it apart from other verifier exceptions by that code instead of instanceof.
 */
package br.com.jalvalor.sdk.certificate.exceptions;

/**
* Certificate Key Usage verification exception
* 
*/
public class KeyUsageException extends CertificateVerifierException
{
	private static final long serialVersionUID = 1L;
	
	public static final int ERROR_CODE = 5;

	public KeyUsageException(String message)
    {
        super(message);
        this.code = ERROR_CODE;
    }
    
    public KeyUsageException(Exception message)
    {
        super(message.getMessage(), message);
        this.code = ERROR_CODE;
    }

	public KeyUsageException(String message, Exception cause) {
		super(message, cause);
		this.code = ERROR_CODE;
	}
}
