package br.com.jalvalor.i18n.exception;

/**
 * Uma classe que retorna as mensagens de exceção para um dado locale.
 */
public interface ExceptionData {
    /**
     * DBExceptionData passes a null result through without caching it.
     */
    public String getExceptionMessage(int code);
}
