/*
 * Key factory whose engines work on the TokenContext's token. Public keys are created on the token
 * from a spec, and key specs are read from token keys. A software RSA public key is translated by
 * rebuilding it from its modulus and exponent. Private keys are never generated.
 */
package br.com.jalvalor.pkcs.pkcs11.provider;

import br.com.jalvalor.pkcs.pkcs11.provider.strategies.RSAKeyFactoryStrategy;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.RSAPublicKeySpec;

/**
 * Key factory over the keys of a token; the strategy knows the key algorithm.
 */
public class PKCS11KeyFactorySpi extends KeyFactorySpi {

	private final RSAKeyFactoryStrategy strategy;

	private final TokenContext tokenContext;

	public PKCS11KeyFactorySpi(RSAKeyFactoryStrategy strategy, TokenContext tokenContext) {
		this.strategy = strategy;
		this.tokenContext = tokenContext;
	}

	protected PublicKey engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException {
		// Each call creates a new session object on the token, even for a spec given before.
		return strategy.generatePublic(keySpec, tokenContext.getToken());
	}

	protected PrivateKey engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException {
		throw new InvalidKeySpecException("Private keys are not put on the token by this factory");
	}

	/**
	 * Public, so that the public parameters of a token key can be read without a registered
	 * provider.
	 */
	public <T extends KeySpec> T engineGetKeySpec(Key key, Class<T> keySpec) throws InvalidKeySpecException {
		if (!(key instanceof PKCS11Key)) {
			throw new InvalidKeySpecException("Not a key of a token: " + key);
		}
		return strategy.getKeySpec((PKCS11Key) key, keySpec);
	}

	protected Key engineTranslateKey(Key key) throws InvalidKeyException {
		// A token key is returned unchanged. Apart from RSA public keys, other keys are refused.
		if (key instanceof PKCS11Key) {
			return key;
		}
		if (key instanceof RSAPublicKey) {
			RSAPublicKey rsa = (RSAPublicKey) key;
			try {
				// Copies the modulus and public exponent into a new token session object, and a
				// failure there is rethrown with its cause.
				return engineGeneratePublic(new RSAPublicKeySpec(rsa.getModulus(), rsa.getPublicExponent()));
			} catch (InvalidKeySpecException e) {
				throw new InvalidKeyException(e.getMessage(), e);
			}
		}
		throw new InvalidKeyException("Cannot put on the token: " + key);
	}
}
