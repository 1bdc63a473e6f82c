/*
 * Exception signalling that source data did not match the token; it keeps the stream for the
 * caller and always returns the same fixed message.
 */
package br.com.jalvalor.pkix.tsp.validator;

import strings.StringDecoder;

import java.io.InputStream;

/**
 * Exception thrown by {@link TokenSourceMatchValidator}
 * 
 * 
 */
public class TokenSourceMismatchException extends ValidatorException {

	private final InputStream source;

	public TokenSourceMismatchException(InputStream source) {
		this.source = source;
	}

	/**
	 * @return source
	 */
	public InputStream getSource() {
		return source;
	}

	@Override
	public String getMessage() {
		return StringDecoder.decode(78694);
	}
}
