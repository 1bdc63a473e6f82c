/*
 * A GeneralSecurityException subtype that can be built empty, with a message, or wrapping another
 * exception as its cause.
 */
package br.com.jalvalor.pkcs.pkcs9;

import java.security.GeneralSecurityException;

public class PKCS9Exception extends GeneralSecurityException
{
    public PKCS9Exception() {
    }

    public PKCS9Exception(String s) {
        super(s);
    }

    public PKCS9Exception(Exception entryException) {
        super (entryException);
    }
}
