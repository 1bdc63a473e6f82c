/*
 * Exception that carries the hash the caller supplied and the hash found in the token, and shows
 * both in hex as its message.
 */
package br.com.jalvalor.pkix.tsp.validator;

import strings.StringDecoder;

import br.com.jalvalor.misc.Tools;

/**
 * Exception for a mismatch between a given hash and the token hash.
 */
public class TokenHashMismatchException extends ValidatorException {

	private byte[] givenHash;

	private byte[] tokenHash;

	/**
	 * Stores the array references as given, so later changes to either array show in the getters
	 * and in the message.
	 */
	public TokenHashMismatchException(byte[] givenHash, byte[] tokenHash) {
		this.givenHash = givenHash;
		this.tokenHash = tokenHash;
	}

	/**
	 * @return givenHash
	 */
	public byte[] getGivenHash() {
		return givenHash;
	}

	/**
	 * @return tokenHash
	 */
	public byte[] getTokenHash() {
		return tokenHash;
	}

	@Override
	public String getMessage() {
		// Without both hashes the hex text cannot be built, so the default message is used.
		if ((givenHash == null) || (tokenHash == null)) {
			return super.getMessage();
		}

		StringBuffer message = new StringBuffer();

		message.append(StringDecoder.decode(78564));
		message.append(StringDecoder.decode(78598) + Tools.toHex(givenHash) + StringDecoder.decode(2018));
		message.append(StringDecoder.decode(78609) + Tools.toHex(tokenHash) + StringDecoder.decode(2018));

		return message.toString();
	}
}
