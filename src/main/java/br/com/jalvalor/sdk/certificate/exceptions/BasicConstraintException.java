/*
 * Signals a failed basic constraint check as a CertificateVerifierException whose getCode returns
 * 12. Each of the three constructors passes its message and cause to the base class, then
 * overwrites the inherited code once super returns.
 */
package br.com.jalvalor.sdk.certificate.exceptions;

/**
* Constraint basic verification exception
* 
*/
public class BasicConstraintException extends CertificateVerifierException
{
	private static final long serialVersionUID = 1L;
	
	public static final int ERROR_CODE = 12;


	public BasicConstraintException(String message)
    {
        super(message);
        this.code = ERROR_CODE;
    }
    
    public BasicConstraintException(Exception message)
    {
        super(message.getMessage(), message);
        this.code = ERROR_CODE;
    }

	public BasicConstraintException(String message, Exception cause) {
		super(message, cause);
		this.code = ERROR_CODE;
	}

}
