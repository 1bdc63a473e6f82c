/*
 * Identifies a token by one string built from its label, manufacturer ID, model and serial number,
 * read through getUncachedInfo from the slot's current token. equals, hashCode, toString and the
 * ordering method all use that string. Two tokens that differ in any of these fields are therefore
 * treated as different tokens.
 */
package br.com.jalvalor.pkcs.pkcs11.tools;

import br.com.jalvalor.pkcs.pkcs11.TokenInformation;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Slot;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.TokenNotPresentException;

public class TokenId{

    private final String value;

    public TokenId(Slot slot) throws CryptokiException, TokenNotPresentException {
        super();
        TokenInformation tokenInfo = slot.getToken().getUncachedInfo();
        this.value = tokenInfo.getLabel() +
                     tokenInfo.getManufacterID() +
                     tokenInfo.getModel() +
                     tokenInfo.getSerialNumber();
    }


    public boolean equals(Object obj) {
        return ((TokenId)obj).value.equals(this.value );
    }

    public int comparetTo(Object obj) {
        return this.value.compareTo(((TokenId)obj).value );
    }

    public int hashCode() {
        return this.value.hashCode();
    }

    public String toString(){
        return this.value;
    }

}
