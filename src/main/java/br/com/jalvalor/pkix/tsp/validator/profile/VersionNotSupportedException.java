/*
 * Holds the unsupported version number; RequestProfileValidator maps it to the badRequest failure
 * flag.
 */
package br.com.jalvalor.pkix.tsp.validator.profile;

public class VersionNotSupportedException extends ProfileValidatorException {

	private final int version;

	/**
	 * @param validator
	 * @param version
	 */
	public VersionNotSupportedException(ProfileValidator validator, int version) {
		super(validator);
		this.version = version;
	}

}
