/*
 * Raised when a digest length does not match the length expected for its algorithm;
 * RequestProfileValidator maps it to the badDataFormat failure flag.
 */
package br.com.jalvalor.pkix.tsp.validator.profile;

public class HashAlgorithmLengthMismatchException extends ProfileValidatorException {

	private static final long serialVersionUID = 1L;

	/**
	 * @param validator
	 */
	public HashAlgorithmLengthMismatchException(ProfileValidator validator, String algOID, int expectedLength, int messageLength) {
		super(validator);
	}

}
