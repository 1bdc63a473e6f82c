/*
 * Runs one single-part token mechanism as a JCE cipher over a token key. engineInit checks the
 * mode and the key and stores them. The update methods only append to the shared input buffer and
 * return no output, so all the work happens in engineDoFinal. engineDoFinal drains the buffer,
 * opens a session through the TokenContext, and sends a private key in encrypt mode to the token's
 * sign operation and every other allowed case to its cipher operation. engineInit must run before
 * doFinal, and each init or doFinal empties the buffer.
 */
package br.com.jalvalor.pkcs.pkcs11.provider;

import br.com.jalvalor.pkcs.pkcs11.MechanismType;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.AlgorithmInformation;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Session;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.SignOperation;

import java.io.ByteArrayOutputStream;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;

/**
 * A single-part cipher mechanism of the token (such as RSA_PKCS) with a token key. The input is
 * gathered until doFinal. Encrypting with a private key is a token signature of the input, as
 * asymmetric ciphers do in software.
 */
class PKCS11CipherSpi extends CipherSpi {

	private final TokenContext tokenContext;

	private final MechanismType mechanism;

	private int opmode;

	/**
	 * Null until the first engineInit, and engineDoFinal refuses to run while it is.
	 */
	private PKCS11Key key;

	/**
	 * Holds every byte given since the last init or doFinal; nothing reaches the token before
	 * doFinal.
	 */
	private final ByteArrayOutputStream input = new ByteArrayOutputStream();

	PKCS11CipherSpi(TokenContext tokenContext, MechanismType mechanism) {
		this.tokenContext = tokenContext;
		this.mechanism = mechanism;
	}

	protected void engineSetMode(String mode) throws NoSuchAlgorithmException {
		// Only ECB and NONE are accepted, in any case, and neither changes anything: the mechanism
		// alone decides the operation.
		if (!mode.equalsIgnoreCase("ECB") && !mode.equalsIgnoreCase("NONE")) {
			throw new NoSuchAlgorithmException("Unsupported mode: " + mode);
		}
	}

	protected void engineSetPadding(String padding) throws NoSuchPaddingException {
		// PKCS1Padding is the only padding name accepted; any other, NoPadding included, is
		// refused.
		if (!padding.equalsIgnoreCase("PKCS1Padding")) {
			throw new NoSuchPaddingException("Unsupported padding: " + padding);
		}
	}

	protected int engineGetBlockSize() {
		return 0;
	}

	/**
	 * The output is at most one block of the key, as the token's algorithm information gives it.
	 */
	protected int engineGetOutputSize(int inputLen) {
		// The size from the token is divided by 8 and rounded up, so 2048 gives 256 bytes and 1025
		// gives 129; inputLen plays no part.
		try {
			return (AlgorithmInformation.getInstance(mechanism).getSignatureOutputBlockSize(key.getKeyObject()) + 7) / 8;
		} catch (CryptokiException e) {
			// The token error becomes unchecked, since engineGetOutputSize declares no checked
			// exception.
			throw new IllegalStateException(e.getMessage());
		}
	}

	protected byte[] engineGetIV() {
		return null;
	}

	protected AlgorithmParameters engineGetParameters() {
		return null;
	}

	protected void engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException {
		// WRAP_MODE and UNWRAP_MODE are refused, reported as InvalidKeyException because that is
		// the only checked exception this engineInit declares.
		if (opmode != Cipher.ENCRYPT_MODE && opmode != Cipher.DECRYPT_MODE) {
			throw new InvalidKeyException("Only encryption and decryption are done on the token");
		}
		// A private key is taken in both modes and a public key only to encrypt, so decrypting
		// with a public key, or using a key from another provider, is refused.
		if (!(key instanceof PKCS11Key.Private)
				&& !(key instanceof PKCS11Key.Public && opmode == Cipher.ENCRYPT_MODE)) {
			throw new InvalidKeyException("Not a private key, or a public key to encrypt with, of the token: " + key);
		}
		this.opmode = opmode;
		this.key = (PKCS11Key) key;
		// Drops input left from an earlier use that never reached doFinal.
		input.reset();
	}

	protected void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random)
			throws InvalidKeyException, InvalidAlgorithmParameterException {
		// Any non-null spec is refused; otherwise the checks fall to the three-argument
		// engineInit.
		if (params != null) {
			throw new InvalidAlgorithmParameterException("The mechanism takes no parameters");
		}
		engineInit(opmode, key, random);
	}

	protected void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random)
			throws InvalidKeyException, InvalidAlgorithmParameterException {
		if (params != null) {
			throw new InvalidAlgorithmParameterException("The mechanism takes no parameters");
		}
		engineInit(opmode, key, random);
	}

	protected byte[] engineUpdate(byte[] in, int inOffset, int inLen) {
		input.write(in, inOffset, inLen);
		// Output stays empty until doFinal, because nothing is sent to the token before then.
		return new byte[0];
	}

	protected int engineUpdate(byte[] in, int inOffset, int inLen, byte[] out, int outOffset) {
		input.write(in, inOffset, inLen);
		return 0;
	}

	protected byte[] engineDoFinal(byte[] in, int inOffset, int inLen)
			throws IllegalBlockSizeException, BadPaddingException {
		if (key == null) {
			throw new IllegalStateException("The cipher is not initialised");
		}
		// in is null when doFinal is called with no further input.
		if (in != null) {
			input.write(in, inOffset, inLen);
		}
		byte[] data = input.toByteArray();
		// The buffer is emptied before the token call, so even after a failure the next operation
		// starts from nothing.
		input.reset();
		try {
			Session session = tokenContext.getSession(false);
			// Encrypt mode with a Private key signs the data with the same mechanism; decrypt mode
			// with it, or encrypt mode with a Public key, goes to the cipher operation.
			if (opmode == Cipher.ENCRYPT_MODE && key instanceof PKCS11Key.Private) {
				return session.getSignOperation(SignOperation.MODE_SIGN, mechanism, key.getKeyObject(), null)
						.singleOperationSign(data, 0, data.length);
			}
			return session.getCipherOperation(opmode, mechanism, key.getKeyObject(), null)
					.singleOperation(data, 0, data.length);
		} catch (CryptokiException e) {
			// Token errors become IllegalBlockSizeException with the CryptokiException as cause.
			throw (IllegalBlockSizeException) new IllegalBlockSizeException(e.getMessage()).initCause(e);
		}
	}

	protected int engineDoFinal(byte[] in, int inOffset, int inLen, byte[] out, int outOffset)
			throws ShortBufferException, IllegalBlockSizeException, BadPaddingException {
		// The result size is only known after the token call, so a buffer that is too small is
		// found afterwards, when the result is lost and the input already cleared.
		byte[] result = engineDoFinal(in, inOffset, inLen);
		if (out.length - outOffset < result.length) {
			throw new ShortBufferException(result.length + " bytes do not fit");
		}
		System.arraycopy(result, 0, out, outOffset, result.length);
		return result.length;
	}
}
