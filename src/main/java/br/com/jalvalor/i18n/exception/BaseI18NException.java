/*
 * Exception whose message is looked up by numeric code from a shared ExceptionData. The message is
 * formatted with optional parameters and prefixed with decoded text and the code. Each constructor
 * ends in the three-argument one, and that constructor does the lookup.
 */
package br.com.jalvalor.i18n.exception;

import strings.StringDecoder;

import java.text.MessageFormat;

/** Todas as exceções i18n devem derivar desta classe base, que já cuida de
  * resgatar a mensagem correta a partir da classe gerenciadora de mensagens.
  */
public class BaseI18NException extends Exception {
    
    /**
     * Created when the class loads; if DBExceptionData cannot connect, its RuntimeException
     * surfaces as a class initialization error.
     */
    private static final ExceptionData exceptionData =
         new DBExceptionData();

    private final int code;

    public BaseI18NException(BaseI18NException e) {
        // Reuses the code and chains e as the cause, but the message is looked up again without
        // e's parameters.
        this(e.getCode(), e);
    }

    public BaseI18NException(int code) {
        this(code, null, null);
    }
    
    public BaseI18NException(int code, Object[] params) {
        this(code, params, null);
    }
    
    public BaseI18NException(int code, Exception parent) {
        this(code, null, parent);
    }

    public BaseI18NException(int code, Object[] params, Exception parent) {
        // The lookup runs before the exception exists, so a failing lookup throws a
        // RuntimeException instead of this exception.
        super(StringDecoder.decode(223969) + code + StringDecoder.decode(-30588) + retrieveMessage(code, params), parent);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static String retrieveMessage(int code, Object[] params) {
        String msg = exceptionData.getExceptionMessage(code);
        // Null or empty params skip formatting, so braces in the message stay literal; with params
        // {"x"}, "erro em {0}" becomes "erro em x".
        if (params != null && params.length > 0) {
            msg = MessageFormat.format(msg, params);
        }
        return msg;
    }

}
