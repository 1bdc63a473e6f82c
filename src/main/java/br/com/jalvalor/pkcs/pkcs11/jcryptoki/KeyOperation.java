/*
 * Declares key operations over a session and a mechanism: generating a key or a key pair,
 * wrapping, unwrapping and deriving. As shown, the constructor keeps neither argument and every
 * method returns null.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import br.com.jalvalor.pkcs.pkcs11.MechanismType;

public class KeyOperation {

    public KeyOperation( Session session, MechanismType mech )
    {
    }

    public KeyObject generate( CryptokiKeyTemplate keyTemplate )
    {
        return null;
    }

    public KeyObject[] generatePair( CryptokiKeyTemplate publicKeyTemplate, CryptokiKeyTemplate privateKeyTemplate )
    {
        return null;
    }

    public byte[] wrapKey( KeyObject wrappingKey, KeyObject keyToBeWrapped )
    {
        return null;
    }

    public KeyObject unwrap( byte[] keyData, KeyObject unwrappingKey, CryptokiKeyTemplate template )
    {
        return null;
    }

    public KeyObject derive( KeyObject derivingKey )
    {
        return null;
    }

}
