package br.com.jalvalor.pkcs.pkcs12;

import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.pkcs.pkcs12.asn1.AuthenticatedSafe;
import br.com.jalvalor.pkcs.pkcs12.asn1.PFX;

/**
 * The authSafe of a PFX with its integrity protection (RFC 7292, 4): a MAC
 * (PKCS12MacAuthMessage) or a signature (PKCS12SignedAuthMessage). Both hold an AuthenticatedSafe,
 * whose entries getAuthenticatedContents reads.
 */
public abstract class AuthenticatedMessage {

    protected AuthenticatedMessage() {
    }

    /**
     * Builds the PFX that holds this message; PFXMessage sets its version.
     */
    public abstract PFX encodePFX() throws PKCS12Exception;

    /**
     * The DER encoding of the AuthenticatedSafe this message protects.
     */
    protected abstract byte[] getAuthenticatedSafe() throws PKCS12Exception;

    public abstract void toString(StringBuffer sb, String tabs);

    /**
     * Reads the AuthenticatedSafe and maps each of its ContentInfos through
     * AuthenticatedContentFactory. The integrity check (verifyMac, verifySignature) is separate.
     */
    public AuthenticatedContent[] getAuthenticatedContents() throws PKCS12Exception {
        AuthenticatedSafe safe = new AuthenticatedSafe();
        try {
            safe.decode(getAuthenticatedSafe());
        } catch (DecodingException e) {
            throw new PKCS12Exception("Cannot decode the AuthenticatedSafe", e);
        }
        AuthenticatedContent[] result = new AuthenticatedContent[safe.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = AuthenticatedContentFactory.getInstance().createAuthenticatedContent(safe.get(i));
        }
        return result;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        toString(sb, "");
        return sb.toString();
    }
}
