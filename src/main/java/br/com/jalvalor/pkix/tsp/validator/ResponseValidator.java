package br.com.jalvalor.pkix.tsp.validator;

import br.com.jalvalor.pkix.tsp.TSPResponse;

/**
 * Interface para os objetos que podem validar a resposta recebida.
 * 
 * 
 */
public interface ResponseValidator extends Validator {

	/**
	 * Valida a resposta.
	 * 
	 * @param response
	 *            Resposta a validar.
	 * 
	 * @throws ValidatorException
	 *             em caso de erro de validação.
	 */
	public void validateResponse(TSPResponse response) throws ValidatorException;
}
