/*
 * Raised for a hash algorithm outside the accepted set; RequestProfileValidator turns it into the
 * badAlg failure flag.
 */
package br.com.jalvalor.pkix.tsp.validator.profile;

public class HashAlgorithmNotSupportedException extends ProfileValidatorException {

	private static final long serialVersionUID = 1L;

	/**
	 * @param validator
	 */
	public HashAlgorithmNotSupportedException(ProfileValidator validator, String algOID) {
		super(validator);
	}

}
