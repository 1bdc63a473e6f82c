package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import br.com.jalvalor.pkcs.pkcs11.MechanismType;

/**
 * Gives the block size of a mechanism used with a key. There is one overload per key kind. Java
 * picks an overload from the declared type of the argument, not its runtime class, so callers
 * holding a plain KeyObject must cast first.
 */
public interface AlgorithmBlockSizeCalculator {

    /**
     * Retorna o tamanho do bloco do mecanismo indicado.
     *
     * @param t tipo do mecanismo
     * @param key chave privada
     * @return tamanho do bloco
     * @exception br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException
     *   Lançada se ocorrer algum erro.
     * @see br.com.jalvalor.pkcs.pkcs11
     * @see br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException
     */
    int getBlockSize(MechanismType t, PrivateKeyObject key)
        throws CryptokiException;
        
    /**
     * Retorna o tamanho do bloco do mecanismo indicado.
     *
     * @param t tipo do mecanismo
     * @param key chave pública
     * @return tamanho do bloco
     * @exception br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException
     *   Lançada se ocorrer algum erro.
     * @see br.com.jalvalor.pkcs.pkcs11
     * @see br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException
     */
    int getBlockSize(MechanismType t, PublicKeyObject key)
        throws CryptokiException;
        
    /**
     * Retorna o tamanho do bloco do mecanismo indicado.
     *
     * @param t tipo do mecanismo
     * @param key chave simétrica
     * @return tamanho do bloco
     * @exception br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException
     *   Lançada se ocorrer algum erro.
     * @see br.com.jalvalor.pkcs.pkcs11
     * @see br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException
     */
    int getBlockSize(MechanismType t, SecretKeyObject key)
        throws CryptokiException;

}
