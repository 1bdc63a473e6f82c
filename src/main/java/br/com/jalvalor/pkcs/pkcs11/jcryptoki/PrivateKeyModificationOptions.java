/*
 * Extends the key modification options with private key setters for subject, sensitivity,
 * extractability and permission to decrypt, sign, sign with recovery and unwrap. Every setter body
 * is empty and keeps no value.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import java.security.Principal;

public class PrivateKeyModificationOptions extends KeyModificationOptions {

    public void setSubject( Principal subject )
    {
    }

    public void setSensitive( boolean sensitive )
    {
    }

    public void setAbleToDecrypt( boolean ableToDecrypt )
    {
    }

    public void setAbleToSign( boolean ableToSign )
    {
    }

    public void setAbleToSignWithRecover( boolean ableToSignWithRecover )
    {
    }

    public void setAbleToUnwrap( boolean ableToUnwrap )
    {
    }

    public void setExtractable( boolean extractable )
    {
    }

}
