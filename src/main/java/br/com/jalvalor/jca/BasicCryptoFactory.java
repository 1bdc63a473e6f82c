/*
 * Implements ICryptoFactory by passing each request to the static getInstance method of the
 * matching JCA or JCE engine class. The class has no fields, so one instance can serve calls in
 * any order. Each engine has three overloads: one searches the installed providers in preference
 * order, one names a provider by string, and one takes a Provider object. Exceptions from
 * getInstance reach the caller unchanged, except in the Provider-object overloads for Cipher,
 * KeyAgreement, KeyGenerator, Mac and SecretKeyFactory, which handle them as noted there.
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
 * Every create call returns a new engine object owned by the caller, so nothing is shared between
 * calls.
 */
public class BasicCryptoFactory implements ICryptoFactory  {

    /**
     * Walks the installed providers in preference order and returns the first that implements the
     * algorithm. If none does, for example for an unregistered name such as "Foo", it throws
     * NoSuchAlgorithmException. The other single-argument overloads below behave the same way.
     */
    public AlgorithmParameterGenerator createAlgorithmParameterGenerator
            (String algorithm) throws NoSuchAlgorithmException {
        return AlgorithmParameterGenerator.getInstance(algorithm);
    }

    /**
     * Uses the given Provider object itself, so that provider need not be registered with
     * java.security.Security. The other overloads that hand the object straight to getInstance
     * share this property.
     */
    public AlgorithmParameterGenerator createAlgorithmParameterGenerator
            (String algorithm, Provider provider) throws NoSuchAlgorithmException {
        return AlgorithmParameterGenerator.getInstance(algorithm, provider);
    }

    /**
     * Looks the provider up by name among the registered providers. An unknown name gives
     * NoSuchProviderException, while a registered provider lacking the algorithm gives
     * NoSuchAlgorithmException.
     */
    public AlgorithmParameterGenerator createAlgorithmParameterGenerator
            (String algorithm, String provider) throws NoSuchAlgorithmException, NoSuchProviderException {
        return AlgorithmParameterGenerator.getInstance(algorithm, provider);
    }

    public AlgorithmParameters createAlgorithmParameters(String algorithm) throws NoSuchAlgorithmException {
        return AlgorithmParameters.getInstance(algorithm);
    }

    public AlgorithmParameters createAlgorithmParameters(String algorithm,
            String provider) throws NoSuchAlgorithmException, NoSuchProviderException {
        return AlgorithmParameters.getInstance(algorithm, provider);
    }

    public AlgorithmParameters createAlgorithmParameters(String algorithm,
            Provider provider) throws NoSuchAlgorithmException {
        return AlgorithmParameters.getInstance(algorithm, provider);
    }

    public KeyFactory createKeyFactory(String algorithm) throws NoSuchAlgorithmException {
        return KeyFactory.getInstance(algorithm);
    }

    public KeyFactory createKeyFactory(String algorithm,
            String provider) throws NoSuchAlgorithmException, NoSuchProviderException {
        return KeyFactory.getInstance(algorithm, provider);
    }

    public KeyFactory createKeyFactory(String algorithm,
            Provider provider) throws NoSuchAlgorithmException {
        return KeyFactory.getInstance(algorithm, provider);
    }

    public KeyPairGenerator createKeyPairGenerator(String algorithm) throws NoSuchAlgorithmException {
        return KeyPairGenerator.getInstance(algorithm);
    }

    public KeyPairGenerator createKeyPairGenerator(String algorithm,
            String provider) throws NoSuchAlgorithmException, NoSuchProviderException {
        return KeyPairGenerator.getInstance(algorithm, provider);
    }

    public KeyPairGenerator createKeyPairGenerator(String algorithm,
            Provider provider) throws NoSuchAlgorithmException {
        return KeyPairGenerator.getInstance(algorithm, provider);
    }

    /**
     * KeyStore reports an unsupported type with KeyStoreException rather than
     * NoSuchAlgorithmException. The returned store must be loaded before its entries can be read.
     */
    public KeyStore createKeyStore(String type) throws KeyStoreException {
        return KeyStore.getInstance(type);
    }

    public KeyStore createKeyStore(String type, Provider provider) throws KeyStoreException {
        return KeyStore.getInstance(type, provider);
    }

    public KeyStore createKeyStore(String type, String provider) throws KeyStoreException, NoSuchProviderException {
        return KeyStore.getInstance(type, provider);
    }

    public MessageDigest createMessageDigest(String algorithm) throws NoSuchAlgorithmException {
        return MessageDigest.getInstance(algorithm);
    }

    public MessageDigest createMessageDigest(String algorithm,
            String provider) throws NoSuchAlgorithmException, NoSuchProviderException {
        return MessageDigest.getInstance(algorithm, provider);
    }

    public MessageDigest createMessageDigest(String algorithm,
            Provider provider) throws NoSuchAlgorithmException {
        return MessageDigest.getInstance(algorithm, provider);
    }

    /**
     * No seed is supplied here, so seeding is left to the returned engine.
     */
    public SecureRandom createSecureRandom(String algorithm) throws NoSuchAlgorithmException {
        return SecureRandom.getInstance(algorithm);
    }

    public SecureRandom createSecureRandom(String algorithm,
            String provider) throws NoSuchAlgorithmException, NoSuchProviderException {
        return SecureRandom.getInstance(algorithm, provider);
    }

    public SecureRandom createSecureRandom(String algorithm,
            Provider provider) throws NoSuchAlgorithmException {
        return SecureRandom.getInstance(algorithm, provider);
    }

    public Signature createSignature(String algorithm) throws NoSuchAlgorithmException {
        return Signature.getInstance(algorithm);
    }

    public Signature createSignature(String algorithm,
            String provider) throws NoSuchAlgorithmException, NoSuchProviderException {
        return Signature.getInstance(algorithm, provider);
    }

    public Signature createSignature(String algorithm,
            Provider provider) throws NoSuchAlgorithmException {
        return Signature.getInstance(algorithm, provider);
    }

    /**
     * The argument is a transformation, either "algorithm" or "algorithm/mode/padding" such as
     * "AES/CBC/PKCS5Padding". An unsupported padding raises NoSuchPaddingException. The cipher
     * comes back uninitialised and needs init before use.
     */
    public Cipher createCipher(String transformation) throws NoSuchAlgorithmException, NoSuchPaddingException {
        return Cipher.getInstance(transformation);
    }

    public Cipher createCipher(String transformation,
            String provider) throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException {
        return Cipher.getInstance(transformation, provider);
    }

    /**
     * Unlike the other two Cipher overloads, this one catches every exception, prints its stack
     * trace and returns null. Neither declared exception therefore reaches the caller, and a null
     * result is the only sign that the lookup failed.
     */
    public Cipher createCipher(String transformation,
            Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException {

        try {
            return Cipher.getInstance(transformation, provider);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public KeyAgreement createKeyAgreement(String algorithm) throws NoSuchAlgorithmException {
        return KeyAgreement.getInstance(algorithm);
    }

    public KeyAgreement createKeyAgreement(String algorithm,
            String provider) throws NoSuchAlgorithmException, NoSuchProviderException {
        return KeyAgreement.getInstance(algorithm, provider);
    }

    public KeyAgreement createKeyAgreement(String algorithm,
            Provider provider) throws NoSuchAlgorithmException {
        try {
            // Only provider.getName() is passed, so the lookup goes through the registered
            // provider list and the Provider object must be installed under that name. A null
            // provider throws NullPointerException here, before any lookup.
            return KeyAgreement.getInstance(algorithm, provider.getName());
        } catch (NoSuchProviderException e) {
            // A provider not registered under its name ends up here. It is rewrapped as
            // NoSuchAlgorithmException because that is the only exception this overload declares,
            // and the original survives only as message text.
            throw new NoSuchAlgorithmException("Unexpected error: " + e);
        }
    }

    public KeyGenerator createKeyGenerator(String algorithm) throws NoSuchAlgorithmException {
        return KeyGenerator.getInstance(algorithm);
    }

    public KeyGenerator createKeyGenerator(String algorithm,
            String provider) throws NoSuchAlgorithmException, NoSuchProviderException {
        return KeyGenerator.getInstance(algorithm, provider);
    }

    public KeyGenerator createKeyGenerator(String algorithm,
            Provider provider) throws NoSuchAlgorithmException {
        try {
            // Uses the same name-based lookup and rewrapping as the KeyAgreement overload above.
            // Unless the caller initialises the generator, it falls back to provider defaults.
            return KeyGenerator.getInstance(algorithm, provider.getName());
        } catch (NoSuchProviderException e) {
            throw new NoSuchAlgorithmException("Unexpected error:" + e);
        }
    }

    public Mac createMac(String algorithm) throws NoSuchAlgorithmException {
        return Mac.getInstance(algorithm);
    }

    public Mac createMac(String algorithm,
            String provider) throws NoSuchAlgorithmException, NoSuchProviderException {
        return Mac.getInstance(algorithm, provider);
    }

    public Mac createMac(String algorithm,
            Provider provider) throws NoSuchAlgorithmException {

        try {
            // Uses the same name-based lookup. The returned Mac needs init with a key before
            // update or doFinal.
            return Mac.getInstance(algorithm, provider.getName());
        } catch (NoSuchProviderException e) {
            throw new NoSuchAlgorithmException("Unexpected error:" + e);
        }
    }

    public SecretKeyFactory createSecretKeyFactory(String algorithm) throws NoSuchAlgorithmException {
        return SecretKeyFactory.getInstance(algorithm);
    }

    public SecretKeyFactory createSecretKeyFactory(String algorithm,
            String provider) throws NoSuchAlgorithmException, NoSuchProviderException {
        return SecretKeyFactory.getInstance(algorithm, provider);
    }

    public SecretKeyFactory createSecretKeyFactory(String algorithm,
            Provider provider) throws NoSuchAlgorithmException {

        try {
            // Uses the same name-based lookup, so here too the Provider object must be registered
            // under its own name to succeed.
            return SecretKeyFactory.getInstance(algorithm, provider.getName());
        } catch (NoSuchProviderException e) {
            throw new NoSuchAlgorithmException("Unexpected error:" + e);
        }
    }
}
