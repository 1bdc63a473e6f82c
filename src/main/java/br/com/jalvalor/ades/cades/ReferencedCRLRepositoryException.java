/*
 * Checked exception for failures of a repository of referenced CRLs; it only carries a message, a
 * cause, or both, and adds no state.
 */
package br.com.jalvalor.ades.cades;

public class ReferencedCRLRepositoryException extends Exception {

	/**
	 * Serial Version UID
	 */
	static final private long serialVersionUID = 0x01L;

	public ReferencedCRLRepositoryException(String message){
		super(message);
	}

	public ReferencedCRLRepositoryException(Throwable cause){
		super(cause);
	}

	public ReferencedCRLRepositoryException(String message, Throwable cause){
		super(message, cause);
	}

}
