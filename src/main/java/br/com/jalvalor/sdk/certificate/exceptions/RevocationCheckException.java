/*
 * Signals a problem during the revocation check, with getCode 10, and carries a flag recording
 * whether an old CRL was checked. Every constructor sets the flag, and it can be changed later
 * through its setter.
 */
package br.com.jalvalor.sdk.certificate.exceptions;

/**
* Certificate revocation check exception
* 
*/
public class RevocationCheckException extends CertificateVerifierException
{
	private static final long serialVersionUID = 1L;
	
	public static final int ERROR_CODE = 10;
	
	/**
	 * Flag that indicates whether an old CRL was checked 
	 */
	private boolean oldCRLChecked;

	public boolean isOldCRLChecked() {
		return oldCRLChecked;
	}

	public void setOldCRLChecked(boolean oldCRLChecked) {
		this.oldCRLChecked = oldCRLChecked;
	}

	/**
	 * CRLManager.checkCRLSignature builds this form with false and adds it to the CRL info when a
	 * CRL signature does not verify.
	 */
	public RevocationCheckException(String message, boolean oldCRLChecked)
    {
        super(message);
        this.code = ERROR_CODE;
        this.oldCRLChecked = oldCRLChecked;
    }
    
	public RevocationCheckException(Exception message, boolean oldCRLChecked)
    {
        super(message.getMessage(), message);
        this.code = ERROR_CODE;
        this.oldCRLChecked = oldCRLChecked;
    }

	public RevocationCheckException(String message, Exception cause, boolean oldCRLChecked) {
		super(message, cause);
		this.code = ERROR_CODE;
		this.oldCRLChecked = oldCRLChecked;
	}
}
