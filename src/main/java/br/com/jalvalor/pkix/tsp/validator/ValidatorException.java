/*
 * Base exception for validator failures, extending TSPException; its four constructors only pass
 * the message and cause on to the superclass.
 */
package br.com.jalvalor.pkix.tsp.validator;

import br.com.jalvalor.pkix.tsp.TSPException;

public class ValidatorException extends TSPException {

	protected Error error;

	public ValidatorException() {
		super();
	}

	/**
	 * @param msg
	 */
	public ValidatorException(String msg) {
		super(msg);
	}

	/**
	 * @param cause
	 */
	public ValidatorException(Throwable cause) {
		super(cause);
	}

	/**
	 * @param msg
	 * @param cause
	 */
	public ValidatorException(String msg, Throwable cause) {
		super(msg, cause);
	}

}
