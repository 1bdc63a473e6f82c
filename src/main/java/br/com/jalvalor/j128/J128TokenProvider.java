package br.com.jalvalor.j128;

import br.com.jalvalor.license.License;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Slot;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Token;
import br.com.jalvalor.pkcs.pkcs11.provider.PKCS11Provider;
import br.com.jalvalor.pkcs.pkcs11.provider.PKCS11ProviderException;

/**
 * Classe utilizada para criar diferentes providers para diferentes tokens,
 * a partir de um slot ou de um token.
 */
public class J128TokenProvider extends PKCS11Provider {

    public J128TokenProvider(Slot slot) throws PKCS11ProviderException {
        // Java requires super first, so the parent provider is built before the license check
        // runs.
        super(slot);
        License.checkSDKJava();
    }

    public J128TokenProvider(Token token) throws PKCS11ProviderException {
        super(token);
        // Same order as the Slot form: parent first, then license check.
        License.checkSDKJava();
    }

}
