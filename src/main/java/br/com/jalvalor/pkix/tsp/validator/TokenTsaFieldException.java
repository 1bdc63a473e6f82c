package br.com.jalvalor.pkix.tsp.validator;

import strings.StringDecoder;

import br.com.jalvalor.pkix.tsp.TSPException;

/**
 * Exception thrown by {@link TokenTsaFieldValidator}
 * 
 * 
 */
public class TokenTsaFieldException extends ValidatorException {

	/**
	 * Each public code is a shared instance whose description becomes the message.
	 */
	public static final ErrorCode WRONG_CHOICE = new ErrorCode(StringDecoder.decode(78536));

	public static final ErrorCode MISMATCH_FIELD = new ErrorCode(StringDecoder.decode(78549));

	/**
	 * Used when the signer certificate cannot be converted for name comparison.
	 */
	public static final ErrorCode INTERNAL_ERROR = new ErrorCode(StringDecoder.decode(-13395));

	/**
	 * May be null; getMessage then uses the superclass message.
	 */
	private final Object error;

	public TokenTsaFieldException(ErrorCode error) {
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
