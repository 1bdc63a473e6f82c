/*
 * Checked exception for failures of a repository of referenced OCSP responses; it only carries a
 * message, a cause, or both, and adds no state.
 */
package br.com.jalvalor.ades.cades;

public class ReferencedOCSPRepositoryException extends Exception {

	/**
	 * Serial Version UID
	 */
	static final private long serialVersionUID = 0x01L;

	public ReferencedOCSPRepositoryException(String message){
		super(message);
	}

	public ReferencedOCSPRepositoryException(Throwable cause){
		super(cause);
	}

	public ReferencedOCSPRepositoryException(String message, Throwable cause){
		super(message, cause);
	}

}
