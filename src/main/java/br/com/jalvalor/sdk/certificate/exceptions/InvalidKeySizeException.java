/*
 * Signals a key size rejected during certificate verification, with getCode 4; the
 * exception-taking constructor reuses the cause's message, so a cause with a null message yields a
 * null message here too.
 */
package br.com.jalvalor.sdk.certificate.exceptions;

/**
* Invalid certificate key size exception
* 
*/
public class InvalidKeySizeException extends CertificateVerifierException
{
	private static final long serialVersionUID = 1L;
	
	public static final int ERROR_CODE = 4;

	public InvalidKeySizeException(String message)
    {
        super(message);
        this.code = ERROR_CODE;
    }
    
    public InvalidKeySizeException(Exception message)
    {
        super(message.getMessage(), message);
        this.code = ERROR_CODE;
    }

	public InvalidKeySizeException(String message, Exception cause) {
		super(message, cause);
		this.code = ERROR_CODE;
	}
}
