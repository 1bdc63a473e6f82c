package br.com.jalvalor.pkix.tsp.validator.profile;

import br.com.jalvalor.pkix.tsp.validator.ValidatorException;

/**
 * A generic exception to be used by all profile validators.
 * This exception stores the {@link ProfileValidator} that created this
 * exception.
 */
public class ProfileValidatorException extends ValidatorException {

	/**
	 * The validator that raised the exception, so callers can tell which profile check failed.
	 */
	private final ProfileValidator validator;

	public ProfileValidatorException(ProfileValidator validator) {
		this.validator = validator;
	}

	public ProfileValidator getValidator() {
		return validator;
	}

}
