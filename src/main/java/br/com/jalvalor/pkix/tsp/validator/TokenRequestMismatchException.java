package br.com.jalvalor.pkix.tsp.validator;

import strings.StringDecoder;

import br.com.jalvalor.pkix.tsp.TSPException;
import br.com.jalvalor.pkix.tsp.TSPRequest;

/**
 * Exception for the case of token and request mismatch.
 */
public class TokenRequestMismatchException extends ValidatorException {

	public static final ErrorCode MISMATCH_MESSAGE_IMPRINT = new ErrorCode(StringDecoder.decode(78967));

	public static final ErrorCode MISMATCH_POLICY = new ErrorCode(StringDecoder.decode(78992));

	public static final ErrorCode MISMATCH_NONCE = new ErrorCode(StringDecoder.decode(79008));

	public static final ErrorCode MISSING_NONCE = new ErrorCode(StringDecoder.decode(79023));

	public static final ErrorCode CERTSET_PRESENT = new ErrorCode(StringDecoder.decode(79037));

	public static final ErrorCode CERT_ABSENT = new ErrorCode(StringDecoder.decode(79053));

	/**
	 * Kept so callers can see which request failed to match the token.
	 */
	private final TSPRequest request;

	private final Object error;

	/**
	 * A null error makes getMessage fall back to the superclass message.
	 */
	public TokenRequestMismatchException(TSPRequest request, ErrorCode error) {
		this.request = request;
		this.error = error;
	}

	/**
	 * @return the request
	 */
	public TSPRequest getRequest() {
		return request;
	}

	public Object getError() {
		return error;
	}

	@Override
	public String getMessage() {
		return (error != null) ? error.toString() : super.getMessage();
	}

	/**
	 * Classe de enumeração auxiliar para permitir que possíveis códigos de erro sejam definidos
	 * como object instances.
	 * 
	 * 
	 */
	static class ErrorCode extends TSPException.ErrorCodeEnum {

		/**
		 * Cria uma instância do código de erro.
		 * 
		 * @param description
		 *            Descrição do erro.
		 */
		public ErrorCode(String description) {
			super(description);
		}
	}
}
