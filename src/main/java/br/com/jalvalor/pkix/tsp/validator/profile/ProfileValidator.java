package br.com.jalvalor.pkix.tsp.validator.profile;

import br.com.jalvalor.pkix.tsp.validator.Validator;

/**
 * Interface to be implemented by all profile validators.
 * That is useful to create a common treament for them.
 *
 */
public interface ProfileValidator extends Validator {
	
}
