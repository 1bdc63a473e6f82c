package br.com.jalvalor.pkcs.pkcs12;

/**
 * An AuthenticatedSafe entry whose SafeContents is not encrypted (a Data ContentInfo).
 */
public class PKCS12UnsafeMessage extends AuthenticatedContent {

    private PKCS12SafeContents safeContents;

    public PKCS12UnsafeMessage(PKCS12SafeContents safeContents) {
        this.safeContents = safeContents;
    }

    public PKCS12SafeContents getSafeContents() {
        return safeContents;
    }

    public String toString() {
        return "PKCS12UnsafeMessage { " + safeContents + " }";
    }
}
