package br.com.jalvalor.pkix.tsp.validator;

import strings.StringDecoder;

import br.com.jalvalor.pkix.tsp.TSPException;

/**
 * Exception for response token presence errors.
 */
public class ResponseTokenPresenceException extends ValidatorException {

	/**
	 * Each error code is a shared instance whose description becomes the exception message.
	 */
	public static final ErrorCode GRANTED_AND_TOKEN_ABSENT = new ErrorCode(StringDecoder.decode(80376));

	public static final ErrorCode NOT_GRANTED_AND_TOKEN_PRESENT = new ErrorCode(StringDecoder.decode(80401));

	private Object error;

	public ResponseTokenPresenceException(ErrorCode error) {
		this.error = error;
	}

	public Object getError() {
		return error;
	}

	@Override
	public String getMessage() {
		// When the exception is built with a null error, the message comes from the superclass.
		return (error != null) ? error.toString() : super.getMessage();
	}

	/**
	 * Classe de enumerao auxiliar para permitir que possveis cdigos de erro sejam definidos
	 * como object instances.
	 * 
	 * 
	 */
	static class ErrorCode extends TSPException.ErrorCodeEnum {

		/**
		 * Cria uma instncia do cdigo de erro.
		 * 
		 * @param description
		 *            Descrio do erro.
		 */
		public ErrorCode(String description) {
			super(description);
		}
	}
}
