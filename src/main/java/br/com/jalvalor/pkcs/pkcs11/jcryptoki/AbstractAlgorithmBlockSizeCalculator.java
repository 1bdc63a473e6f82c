/*
 * Default block-size calculator that supports no key and mechanism pair: each overload throws a
 * CryptokiException instead of returning a size. A subclass that overrides one overload still
 * throws for the others.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import br.com.jalvalor.pkcs.pkcs11.MechanismType;

public class AbstractAlgorithmBlockSizeCalculator implements AlgorithmBlockSizeCalculator {

    @Override
    public int getBlockSize(MechanismType mechanismType, PrivateKeyObject key)
            throws CryptokiException {
        // this.getClass() gives the subclass name when inherited, and the trailing decoded
        // fragment differs per key kind, so the message shows which overload was reached.
        throw new CryptokiException(this.getClass().getName()
                + StringDecoder.DEFAULT.decode(248651) + mechanismType + StringDecoder.DEFAULT.decode(248717));
    }

    @Override
    public int getBlockSize(MechanismType mechanismType, PublicKeyObject key)
            throws CryptokiException {
        throw new CryptokiException(this.getClass().getName()
                + StringDecoder.DEFAULT.decode(248651) + mechanismType + StringDecoder.DEFAULT.decode(248704));
    }

    @Override
    public int getBlockSize(MechanismType mechanismType, SecretKeyObject key)
            throws CryptokiException {
        throw new CryptokiException(this.getClass().getName()
                + StringDecoder.DEFAULT.decode(248651) + mechanismType + StringDecoder.DEFAULT.decode(248691));
    }

}
