/*
 * Encrypts byte arrays under one public key, which is built once at class load from a Base64
 * string of key bytes and then reused by every encrypt() call. If building the key fails, the
 * stack trace is printed and the key field stays null.
 */
package br.com.jalvalor.util;

import strings.StringDecoder;

import br.com.jalvalor.j128.RSAPublicKey;
import br.com.jalvalor.misc.Base64;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

import javax.crypto.Cipher;

public class SignAppletEncryption {

    private static RSAPublicKey rsaPublicKey;

    static {
        try {
            String publicKeyStr = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA/boXa24rMomprovSfDRhFAOeyUN2qTW0aNWUw/Hl27zKBdTcejN1zz5lEJnDeoHmd31Knz/f/RYuywvc1XGa1C1v3JPmw1g7eRLHGDrCK4wZmDKJqDCdbKxOkK2CjLbRaMkcI/XAhg/UyWQPgF3HgQmcUceaJFybG2glZocuUCKh7UDxrnXYwsa2j1wWbwOGNbxqfbRlZkXNbAMxqZeSAvPbkt1gOsiiYVQcWx+ACvXfrR+3wuGPBtL3EU1oYIcDDE6S7gsQVk4STZbBtD6Y9Ww44GUrdxwvqYnYOCRfRptXM2cNAve53pSO3lbpl1PiR2zvGqW2BfWprn6KXJjSzwIDAQAB";
            rsaPublicKey = new RSAPublicKey( Base64.base64Decode( String.valueOf( publicKeyStr ).getBytes() ) );
        } catch ( InvalidKeyException e ) {
            e.printStackTrace();
        }
    }

    public static byte[] encrypt( byte[] data ) throws GeneralSecurityException {

        // A new Cipher is made on each call, so calls share no cipher state; the transformation
        // and provider names come from StringDecoder.
        Cipher rsa = Cipher.getInstance( StringDecoder.decode( 248629 ), StringDecoder.decode( -28462 ) );
        rsa.init( Cipher.ENCRYPT_MODE, rsaPublicKey );

        return rsa.doFinal( data );
    }

}
