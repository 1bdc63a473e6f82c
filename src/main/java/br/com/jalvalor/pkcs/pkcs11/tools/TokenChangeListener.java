/*
 * Callbacks for a token's insertion, given the token, and for its removal, given its slot.
 */
package br.com.jalvalor.pkcs.pkcs11.tools;

import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Slot;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Token;

public interface TokenChangeListener{

    public void tokenInserted(Token inserted);
    public void tokenRemoved(Slot slot);




}
