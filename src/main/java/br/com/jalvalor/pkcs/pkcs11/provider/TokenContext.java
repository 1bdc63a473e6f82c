package br.com.jalvalor.pkcs.pkcs11.provider;

import br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Session;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Slot;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Token;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.TokenNotPresentException;

/**
 * The token that the engines of a PKCS11Provider work on.
 */
public class TokenContext {

	private final Token token;

	/**
	 * @param slot the slot; it must hold a token
	 * @throws TokenNotPresentException if the slot is empty
	 */
	public TokenContext(Slot slot) throws TokenNotPresentException {
		this(slot.getToken());
	}

	TokenContext(Token token) {
		this.token = token;
	}

	public Token getToken() {
		return token;
	}

	public Slot getSlot() {
		return token.getSlot();
	}

	/**
	 * The calling thread's session on the token (see Token.openSession).
	 */
	public Session getSession(boolean writable) throws CryptokiException {
		return token.openSession(writable);
	}
}
