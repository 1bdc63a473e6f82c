/*
 * Carries the rejected TSPPolicy along with the reporting validator; RequestProfileValidator
 * catches it and sets the unacceptedPolicy failure flag.
 */
package br.com.jalvalor.pkix.tsp.validator.profile;

import br.com.jalvalor.pkix.tsp.TSPPolicy;

public class PolicyNotSupportedException extends ProfileValidatorException {
	
	private final TSPPolicy policy;

	/**
	 * @param validator
	 * @param policy
	 */
	public PolicyNotSupportedException(ProfileValidator validator, TSPPolicy policy) {
		super(validator);
		this.policy = policy;
	}

}
