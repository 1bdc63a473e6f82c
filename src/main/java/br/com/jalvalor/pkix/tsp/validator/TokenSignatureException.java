package br.com.jalvalor.pkix.tsp.validator;

import strings.StringDecoder;

import br.com.jalvalor.pkix.tsp.TSPException;

/**
 * Exception thrown by {@link TokenSignatureValidator} in case we are unable to
 * verify the signature in the token.
 * 
 * 
 */
public class TokenSignatureException extends ValidatorException {

    /**
     * Raised when the signer certificate is not valid at the token's generation time.
     */
    public static final ErrorCode CERT_EXPIRED_OR_NOT_VALID_YET = new ErrorCode(StringDecoder.decode(79170));

    public static final ErrorCode INVALID_SIGNATURE = new ErrorCode(StringDecoder.decode(79200));

    /**
     * Final and set once by either constructor.
     */
    private final Object error;

    public TokenSignatureException(ErrorCode error) {
        this.error = error;
    }

    /**
     * Keeps the certificate or signature failure as the cause for diagnosis.
     */
    public TokenSignatureException(ErrorCode error, Throwable cause) {
        super(cause);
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
