/*
 * Provider that registers five service entries, each mapping a service type and name to an SDK
 * engine class that the JCA framework instantiates when a caller asks this provider for that
 * service. Each engine builds one engine of a named JDK provider (SUN, SunJCE or SunRsaSign) in
 * its constructor and forwards calls to it. So this provider adds names and key handling rather
 * than algorithms.
 */
package br.com.jalvalor.j128;

import strings.StringDecoder;

import br.com.jalvalor.license.License;

import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyFactorySpi;
import java.security.MessageDigest;
import java.security.MessageDigestSpi;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAKey;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;

/**
 * The SDK's JCA provider. It registers, under the names the SDK looks them up by, the services
 * the SDK asks of it: the MD2 digest, the RSA cipher (PKCS#1 v1.5 padding), and the RSA and DSA key
 * factories. The primitives themselves are the JDK's.
 */
public class J128 extends Provider {

	private static final long serialVersionUID = 1L;

	public J128() {
		// The provider name comes from StringDecoder at construction, so lookups by provider name
		// must use that decoded value. Provider.getInfo returns the last argument.
		super(StringDecoder.decode(-28462), 1.0, "SDK software provider: MD2, RSA cipher, RSA and DSA key factories");
		// The license check runs before any entry is put, so nothing is registered unless it
		// returns normally.
		License.checkSDKJava();
		// Keys have the form "Type.name". For each getInstance call resolved here, JCA creates a
		// new instance of the mapped class through its public no-argument constructor.
		put("MessageDigest." + StringDecoder.decode(27010), MD2.class.getName());
		// The same code is decoded for the RSA key factory and for RSAPublicKey.getAlgorithm, so
		// the cipher, the key factory and this package's keys share one algorithm name. The next
		// line registers a second cipher name on the same class.
		put("Cipher." + StringDecoder.decode(1064), RSACipher.class.getName());
		put("Cipher." + StringDecoder.decode(248629), RSACipher.class.getName());
		put("KeyFactory." + StringDecoder.decode(1064), RSAKeyFactorySpi.class.getName());
		put("KeyFactory." + StringDecoder.decode(25569), DSAKeyFactory.class.getName());
	}

	/**
	 * MD2 (RFC 1319).
	 */
	public static final class MD2 extends MessageDigestSpi {

		private final MessageDigest md;

		public MD2() throws GeneralSecurityException {
			// Each instance owns its own SUN digest, so digest state is not shared between
			// instances. Creation fails if SUN offers no MD2.
			md = MessageDigest.getInstance("MD2", "SUN");
		}

		protected int engineGetDigestLength() {
			return md.getDigestLength();
		}

		protected void engineUpdate(byte input) {
			md.update(input);
		}

		protected void engineUpdate(byte[] input, int offset, int len) {
			md.update(input, offset, len);
		}

		protected byte[] engineDigest() {
			// MessageDigest.digest also resets the wrapped digest, readying it for the next
			// message. MD2 results are 16 bytes long.
			return md.digest();
		}

		protected void engineReset() {
			md.reset();
		}
	}

	/**
	 * RSA in ECB mode with PKCS#1 v1.5 padding. Decrypting with a public key removes a block type 1
	 * padding, which opens a raw RSA signature.
	 */
	public static final class RSACipher extends CipherSpi {

		private final Cipher cipher;

		public RSACipher() throws GeneralSecurityException {
			// The wrapped cipher is fixed to RSA/ECB/PKCS1Padding, so engineSetMode and
			// engineSetPadding only check the request and change nothing. Mode NONE is accepted
			// alongside ECB.
			cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "SunJCE");
		}

		protected void engineSetMode(String mode) throws NoSuchAlgorithmException {
			if (!mode.equalsIgnoreCase("ECB") && !mode.equalsIgnoreCase("NONE")) {
				throw new NoSuchAlgorithmException("Unsupported RSA mode: " + mode);
			}
		}

		protected void engineSetPadding(String padding) throws NoSuchPaddingException {
			if (!padding.equalsIgnoreCase("PKCS1Padding")) {
				throw new NoSuchPaddingException("Unsupported RSA padding: " + padding);
			}
		}

		protected int engineGetBlockSize() {
			// RSA is not a block cipher to the Cipher API, so 0 is reported. There is no IV or
			// parameter set either, hence the nulls below.
			return 0;
		}

		protected int engineGetOutputSize(int inputLen) {
			return cipher.getOutputSize(inputLen);
		}

		protected byte[] engineGetIV() {
			return null;
		}

		protected AlgorithmParameters engineGetParameters() {
			return null;
		}

		protected int engineGetKeySize(Key key) throws InvalidKeyException {
			// Key size is the modulus bit length, e.g. 2048 for a 2048-bit modulus. Keys without
			// an RSA modulus are refused first.
			if (!(key instanceof RSAKey)) {
				throw new InvalidKeyException("Not an RSA key");
			}
			return ((RSAKey) key).getModulus().bitLength();
		}

		protected void engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException {
			cipher.init(opmode, toJdkKey(key), random);
		}

		protected void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random)
				throws InvalidKeyException, InvalidAlgorithmParameterException {
			cipher.init(opmode, toJdkKey(key), params, random);
		}

		protected void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random)
				throws InvalidKeyException, InvalidAlgorithmParameterException {
			cipher.init(opmode, toJdkKey(key), params, random);
		}

		protected byte[] engineUpdate(byte[] input, int inputOffset, int inputLen) {
			// Input across update and doFinal together is bounded by the modulus length k in
			// bytes. With a 2048-bit key, k = 256, so encryption takes at most k - 11 = 245 bytes
			// and decryption takes exactly 256.
			return cipher.update(input, inputOffset, inputLen);
		}

		protected int engineUpdate(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset)
				throws ShortBufferException {
			return cipher.update(input, inputOffset, inputLen, output, outputOffset);
		}

		protected byte[] engineDoFinal(byte[] input, int inputOffset, int inputLen)
				throws IllegalBlockSizeException, BadPaddingException {
			return cipher.doFinal(input, inputOffset, inputLen);
		}

		protected int engineDoFinal(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset)
				throws ShortBufferException, IllegalBlockSizeException, BadPaddingException {
			return cipher.doFinal(input, inputOffset, inputLen, output, outputOffset);
		}

		/**
		 * Public keys of other providers, ours included, are rebuilt from their modulus and exponent.
		 */
		private static Key toJdkKey(Key key) throws InvalidKeyException {
			// Any RSAPublicKey, whatever its class, is rebuilt as a SunRsaSign key before the
			// wrapped cipher sees it. Private and other keys pass unchanged, for the wrapped
			// cipher to accept or refuse. A factory failure becomes InvalidKeyException with its
			// cause.
			if (key instanceof java.security.interfaces.RSAPublicKey) {
				java.security.interfaces.RSAPublicKey rsa = (java.security.interfaces.RSAPublicKey) key;
				try {
					return KeyFactory.getInstance("RSA", "SunRsaSign").generatePublic(
							new RSAPublicKeySpec(rsa.getModulus(), rsa.getPublicExponent()));
				} catch (GeneralSecurityException e) {
					throw new InvalidKeyException(e.getMessage(), e);
				}
			}
			return key;
		}
	}

	/**
	 * DSA key factory.
	 */
	public static final class DSAKeyFactory extends KeyFactorySpi {

		private final KeyFactory factory;

		public DSAKeyFactory() throws GeneralSecurityException {
			// Every call goes unchanged to SUN's DSA factory, so the key classes and exceptions
			// are SUN's.
			factory = KeyFactory.getInstance("DSA", "SUN");
		}

		protected PublicKey engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException {
			return factory.generatePublic(keySpec);
		}

		protected PrivateKey engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException {
			return factory.generatePrivate(keySpec);
		}

		protected <T extends KeySpec> T engineGetKeySpec(Key key, Class<T> keySpec) throws InvalidKeySpecException {
			return factory.getKeySpec(key, keySpec);
		}

		protected Key engineTranslateKey(Key key) throws InvalidKeyException {
			return factory.translateKey(key);
		}
	}
}
