package br.com.jalvalor.pkix.tsp.validator;

import br.com.jalvalor.pkix.tsp.TSPRequest;

/**
 * Interface for the objects that can validate the request.
 * 
 * 
 */
public interface RequestValidator extends Validator {

	/**
	 * Check the request and throw an exception in case of inproper request
	 * structure.
	 * 
	 * @param request
	 *            request to validate
	 * 
	 * @throws ValidatorException
	 *             in case of validation error.
	 */
	public void validateRequest(TSPRequest request) throws ValidatorException;

}
