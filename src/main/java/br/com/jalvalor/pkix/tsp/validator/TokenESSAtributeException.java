package br.com.jalvalor.pkix.tsp.validator;

import strings.StringDecoder;

import br.com.jalvalor.pkix.tsp.TSPException;

/**
 * Exception thrown by {@link TokenESSAttributeValidator}
 * 
 * 
 */
public class TokenESSAtributeException extends ValidatorException {

	public static final ErrorCode ATTRIBUTE_ABSENT = new ErrorCode(StringDecoder.decode(79094));

	public static final ErrorCode ISSUER_DN_ABSENT = new ErrorCode(StringDecoder.decode(79111));

	public static final ErrorCode MISMATCH_ISSUER_SERIAL = new ErrorCode(StringDecoder.decode(79128));

	public static final ErrorCode MISMATCH_CERT_HASH = new ErrorCode(StringDecoder.decode(79151));

	private Object error;

	public TokenESSAtributeException(ErrorCode error) {
		this.error = error;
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
