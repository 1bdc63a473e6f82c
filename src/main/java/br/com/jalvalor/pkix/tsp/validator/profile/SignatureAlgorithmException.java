/*
 * Reports a signature-algorithm or key-length rejection, tagged with one of two ErrorCode
 * constants and carrying its own message text.
 */
package br.com.jalvalor.pkix.tsp.validator.profile;

import strings.StringDecoder;

import br.com.jalvalor.pkix.tsp.TSPException;

public class SignatureAlgorithmException extends ProfileValidatorException {

	public static final ErrorCode SIGNATURE_ALGORITHM_NOT_SUPPORTED = new ErrorCode(StringDecoder.decode(241771));
	public static final ErrorCode KEY_LENGTH_NOT_SUPPORTED = new ErrorCode(StringDecoder.decode(241805));
	
	/**
	 * getMessage returns this field instead of the superclass message, because the super
	 * constructor receives only the validator.
	 */
	private final String message;
	private final Object error;

	/**
	 * @param validator
	 * @param error
	 * @param message
	 */
	public SignatureAlgorithmException(ProfileValidator validator, ErrorCode error, String message) {
		super(validator);
		this.message = message;
		this.error = error;
	}
	
	public Object getError() {
		return error;
	}
	
	@Override
	public String getMessage() {
		return message;
	}
	
	/**
	 * Nested so the two codes reuse TSPException.ErrorCodeEnum; being package-private, it cannot
	 * be named from outside this package.
	 */
	static class ErrorCode extends TSPException.ErrorCodeEnum {

		/**
		 * @param errorCode
		 */
		public ErrorCode(String errorCode) {
			super(errorCode);
		}
		
	}

}
