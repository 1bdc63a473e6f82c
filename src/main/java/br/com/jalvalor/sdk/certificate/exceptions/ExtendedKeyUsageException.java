/*
 * Signals a failed extended key usage check with getCode 3; every constructor forwards message and
 * cause to CertificateVerifierException and then replaces the inherited default code of 0.
 */
package br.com.jalvalor.sdk.certificate.exceptions;

/**
* Extended Key Usage verification exception
* 
*/
public class ExtendedKeyUsageException extends CertificateVerifierException
{
	private static final long serialVersionUID = 1L;
	
	public static final int ERROR_CODE = 3;

	public ExtendedKeyUsageException(String message)
    {
        super(message);
        this.code = ERROR_CODE;
    }
    
    public ExtendedKeyUsageException(Exception message)
    {
        super(message.getMessage(), message);
        this.code = ERROR_CODE;
    }

	public ExtendedKeyUsageException(String message, Exception cause) {
		super(message, cause);
		this.code = ERROR_CODE;
	}
}
