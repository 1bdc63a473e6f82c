package br.com.jalvalor.pkix.tsp.validator;

import strings.StringDecoder;

import br.com.jalvalor.pkix.tsp.TSPException;

/**
 * Exception thrown by {@link TokenCertificateValidator} in case the signing
 * certificate cannot be trusted.
 */
public class TokenCertificateException extends ValidatorException {

    /**
     * Public codes handed to callers, who can compare them with getError.
     */
    public static final ErrorCode WRONG_EXTENDED_KEY_USAGE = new ErrorCode(StringDecoder.decode(78461));

    public static final ErrorCode CERTIFICATE_NOT_TRUSTED = new ErrorCode(StringDecoder.decode(78486));

    /**
     * May be null; getMessage then uses the superclass message.
     */
    private Object error;

    public TokenCertificateException(ErrorCode error) {
        this.error = error;
    }

    /**
     * Keeps the underlying failure, such as a chain validation error, as the cause.
     */
    public TokenCertificateException(ErrorCode error, Throwable cause) {
        super(cause);
        this.error = error;
    }

    public Object getError() {
        return error;
    }

    @Override
    public String getMessage() {
        // The error code's text takes the place of any message from the cause.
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
