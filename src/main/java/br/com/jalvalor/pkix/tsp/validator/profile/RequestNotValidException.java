/*
 * Wraps a finished rejection TSPResponse, which a caller can read through getResponse.
 * RequestProfileValidator fills in its status strings and failure flags before throwing it.
 */
package br.com.jalvalor.pkix.tsp.validator.profile;

import br.com.jalvalor.pkix.tsp.TSPResponse;

public class RequestNotValidException extends ProfileValidatorException {
	
	private final TSPResponse response;

	/**
	 * @param validator
	 * @param response
	 */
	public RequestNotValidException(ProfileValidator validator, TSPResponse response) {
		super(validator);
		this.response = response;
	}
	
	public TSPResponse getResponse() {
		return response;
	}

}
