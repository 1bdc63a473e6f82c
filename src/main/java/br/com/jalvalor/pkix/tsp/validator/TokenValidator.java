package br.com.jalvalor.pkix.tsp.validator;

import br.com.jalvalor.pkix.tsp.TSPToken;

/**
 * Interface for the objetos que podem validar um token de tempo. Algumas
 * implementações adicionais podem requerer seja a requisição, seja a resposta,
 * ou os dois objetos para validar o token.
 * 
 * 
 */
public interface TokenValidator extends Validator {

	/**
	 * Valida um token de tempo baseando-se na validação dos parâmetros especificados.
	 * 
	 * @param token
	 *            Carimbo de tempo para validar.
	 * @param params
	 *            Parâmetros que podem ser necessários para validação.
	 * 
	 * @throws ValidatorException
	 *             em caso de erro de validação.
	 */
	public void validateToken(TSPToken token, TokenValidatorParams params) throws ValidatorException;
}
