/*
 * RSA key factory that makes this package's RSAPublicKey for public keys, from a modulus and
 * exponent or from X.509 bytes. Private-key work goes to a SunRsaSign factory made once in the
 * constructor. engineGetKeySpec and engineTranslateKey choose between the two paths by the key's
 * class.
 */
package br.com.jalvalor.j128;

import br.com.jalvalor.license.License;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyFactorySpi;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * RSA key factory of the J128 provider. Public keys come out as {@link RSAPublicKey}; private keys
 * and key specs are handled by the JDK's RSA factory.
 */
public class RSAKeyFactorySpi extends KeyFactorySpi {

	private final KeyFactory jdkFactory;

	public RSAKeyFactorySpi() {
		License.checkSDKJava();
		try {
			// The license check comes first. A missing SunRsaSign provider or RSA algorithm
			// becomes IllegalStateException, carrying the message.
			jdkFactory = KeyFactory.getInstance("RSA", "SunRsaSign");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e.getMessage());
		} catch (NoSuchProviderException e) {
			throw new IllegalStateException(e.getMessage());
		}
	}

	/**
	 * Takes an RSAPublicKeySpec or an X509EncodedKeySpec. Public, so that software keys can be built
	 * without a registered provider.
	 */
	public PublicKey engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException {
		try {
			if (keySpec instanceof RSAPublicKeySpec) {
				RSAPublicKeySpec spec = (RSAPublicKeySpec) keySpec;
				return new RSAPublicKey(spec.getModulus(), spec.getPublicExponent());
			}
			if (keySpec instanceof X509EncodedKeySpec) {
				return new RSAPublicKey(((X509EncodedKeySpec) keySpec).getEncoded());
			}
		} catch (InvalidKeyException e) {
			throw new InvalidKeySpecException(e.getMessage(), e);
		}
		// Reached for any other spec type and for null, since instanceof is false for null. The
		// message shows the spec's toString, or "null".
		throw new InvalidKeySpecException("Unsupported RSA public key spec: " + keySpec);
	}

	protected PrivateKey engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException {
		return jdkFactory.generatePrivate(keySpec);
	}

	protected <T extends KeySpec> T engineGetKeySpec(Key key, Class<T> keySpec) throws InvalidKeySpecException {
		if (key instanceof RSAPublicKey) {
			RSAPublicKey rsa = (RSAPublicKey) key;
			// isAssignableFrom lets a caller ask for a supertype: asking for KeySpec.class matches
			// this first test and yields an RSAPublicKeySpec.
			if (keySpec.isAssignableFrom(RSAPublicKeySpec.class)) {
				return keySpec.cast(new RSAPublicKeySpec(rsa.getModulus(), rsa.getPublicExponent()));
			}
			if (keySpec.isAssignableFrom(X509EncodedKeySpec.class)) {
				return keySpec.cast(new X509EncodedKeySpec(rsa.getEncoded()));
			}
			throw new InvalidKeySpecException("Unsupported RSA public key spec: " + keySpec.getName());
		}
		// RSA public keys of other classes also go this way, so they get the JDK factory's
		// handling.
		return jdkFactory.getKeySpec(key, keySpec);
	}

	protected Key engineTranslateKey(Key key) throws InvalidKeyException {
		// Every RSA public key, a J128 one included, comes back as a new J128 RSAPublicKey. Other
		// keys get the JDK factory's own translation.
		if (key instanceof java.security.interfaces.RSAPublicKey) {
			java.security.interfaces.RSAPublicKey rsa = (java.security.interfaces.RSAPublicKey) key;
			return new RSAPublicKey(rsa.getModulus(), rsa.getPublicExponent());
		}
		return jdkFactory.translateKey(key);
	}
}
