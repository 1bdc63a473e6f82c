/*
 * Declares a factory method for each of thirteen JCA engine classes, from
 * AlgorithmParameterGenerator to SecretKeyFactory, each in three overloads. The throws clauses
 * match the JCA getInstance overloads of the same classes. Forms naming a provider by String add
 * NoSuchProviderException, for a name that no installed provider has. Forms taking a Provider
 * object have no such clause.
 */
package br.com.jalvalor.jca;

import java.security.AlgorithmParameterGenerator;
import java.security.AlgorithmParameters;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;

/**
 * Creates JCA engine objects. Each engine comes in three forms: by algorithm (the first installed
 * provider that has it), by algorithm and provider name, and by algorithm and Provider object.
 * CryptoFactory.getFactory() gives the implementation in use.
 */
public interface ICryptoFactory {

    /**
     * AlgorithmParameterGenerator makes parameters for an algorithm, as IVParameterGeneratorSpi
     * does with a random 8-byte IV for a CBC cipher.
     */
    AlgorithmParameterGenerator createAlgorithmParameterGenerator(String algorithm) throws NoSuchAlgorithmException;

    AlgorithmParameterGenerator createAlgorithmParameterGenerator(String algorithm, Provider provider) throws NoSuchAlgorithmException;

    AlgorithmParameterGenerator createAlgorithmParameterGenerator(String algorithm, String provider) throws NoSuchAlgorithmException, NoSuchProviderException;

    AlgorithmParameters createAlgorithmParameters(String algorithm) throws NoSuchAlgorithmException;

    AlgorithmParameters createAlgorithmParameters(String algorithm, String provider) throws NoSuchAlgorithmException, NoSuchProviderException;

    AlgorithmParameters createAlgorithmParameters(String algorithm, Provider provider) throws NoSuchAlgorithmException;

    KeyFactory createKeyFactory(String algorithm) throws NoSuchAlgorithmException;

    KeyFactory createKeyFactory(String algorithm, String provider) throws NoSuchAlgorithmException, NoSuchProviderException;

    KeyFactory createKeyFactory(String algorithm, Provider provider) throws NoSuchAlgorithmException;

    /**
     * Takes a key algorithm name such as RSA, DSA or EC.
     */
    KeyPairGenerator createKeyPairGenerator(String algorithm) throws NoSuchAlgorithmException;

    KeyPairGenerator createKeyPairGenerator(String algorithm, String provider) throws NoSuchAlgorithmException, NoSuchProviderException;

    KeyPairGenerator createKeyPairGenerator(String algorithm, Provider provider) throws NoSuchAlgorithmException;

    /**
     * KeyStore forms take a keystore type, such as PKCS12 or JKS. As KeyStore.getInstance does,
     * they report an unknown type through KeyStoreException rather than NoSuchAlgorithmException.
     */
    KeyStore createKeyStore(String type) throws KeyStoreException;

    KeyStore createKeyStore(String type, Provider provider) throws KeyStoreException;

    KeyStore createKeyStore(String type, String provider) throws KeyStoreException, NoSuchProviderException;

    MessageDigest createMessageDigest(String algorithm) throws NoSuchAlgorithmException;

    MessageDigest createMessageDigest(String algorithm, String provider) throws NoSuchAlgorithmException, NoSuchProviderException;

    MessageDigest createMessageDigest(String algorithm, Provider provider) throws NoSuchAlgorithmException;

    /**
     * Takes a generator algorithm name such as SHA1PRNG.
     */
    SecureRandom createSecureRandom(String algorithm) throws NoSuchAlgorithmException;

    SecureRandom createSecureRandom(String algorithm, String provider) throws NoSuchAlgorithmException, NoSuchProviderException;

    SecureRandom createSecureRandom(String algorithm, Provider provider) throws NoSuchAlgorithmException;

    /**
     * Signature names combine a digest and a key algorithm, e.g. SHA256withRSA.
     */
    Signature createSignature(String algorithm) throws NoSuchAlgorithmException;

    Signature createSignature(String algorithm, String provider) throws NoSuchAlgorithmException, NoSuchProviderException;

    Signature createSignature(String algorithm, Provider provider) throws NoSuchAlgorithmException;

    /**
     * Cipher forms take a transformation: either an algorithm alone or algorithm/mode/padding,
     * such as "RSA/ECB/PKCS1Padding". They add NoSuchPaddingException for a padding the chosen
     * provider lacks.
     */
    Cipher createCipher(String transformation) throws NoSuchAlgorithmException, NoSuchPaddingException;

    Cipher createCipher(String transformation, String provider) throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException;

    Cipher createCipher(String transformation, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException;

    /**
     * Takes an agreement algorithm name such as DH or ECDH.
     */
    KeyAgreement createKeyAgreement(String algorithm) throws NoSuchAlgorithmException;

    KeyAgreement createKeyAgreement(String algorithm, String provider) throws NoSuchAlgorithmException, NoSuchProviderException;

    KeyAgreement createKeyAgreement(String algorithm, Provider provider) throws NoSuchAlgorithmException;

    /**
     * KeyGenerator makes symmetric keys, e.g. for AES.
     */
    KeyGenerator createKeyGenerator(String algorithm) throws NoSuchAlgorithmException;

    KeyGenerator createKeyGenerator(String algorithm, String provider) throws NoSuchAlgorithmException, NoSuchProviderException;

    KeyGenerator createKeyGenerator(String algorithm, Provider provider) throws NoSuchAlgorithmException;

    /**
     * Mac algorithm names look like HmacSHA256.
     */
    Mac createMac(String algorithm) throws NoSuchAlgorithmException;

    Mac createMac(String algorithm, String provider) throws NoSuchAlgorithmException, NoSuchProviderException;

    Mac createMac(String algorithm, Provider provider) throws NoSuchAlgorithmException;

    /**
     * SecretKeyFactory converts secret key specs, e.g. under PBKDF2WithHmacSHA256.
     */
    SecretKeyFactory createSecretKeyFactory(String algorithm) throws NoSuchAlgorithmException;

    SecretKeyFactory createSecretKeyFactory(String algorithm, String provider) throws NoSuchAlgorithmException, NoSuchProviderException;

    SecretKeyFactory createSecretKeyFactory(String algorithm, Provider provider) throws NoSuchAlgorithmException;
}
