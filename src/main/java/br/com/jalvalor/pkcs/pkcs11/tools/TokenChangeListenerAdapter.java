/*
 * No-op TokenChangeListener, so subclasses override only the callback they need.
 */
package br.com.jalvalor.pkcs.pkcs11.tools;

import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Slot;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Token;

public class TokenChangeListenerAdapter implements TokenChangeListener
{

    public void tokenInserted( Token token ) {
    }

    public void tokenRemoved( Slot sl ) {
    }
}
