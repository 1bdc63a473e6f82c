package br.com.jalvalor.ssl;

import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

/**
 * Represents the RSA-encrypted premaster secret.
 */
class PreMasterSecretMessage extends ClientKeyExchangeMessage {
	private final int PREMASTER_LENGTH = 48;

	byte[] premasterSecret; // cleartext premaster secret
	byte[] encryptedPremaster; // encrypted premaster secret

	/**
	 * Creates the message, encrypting a new premaster secret.
	 * 
	 * @param serverPublicKey
	 *            The server's public key, created on RSA factory.
	 * @param config
	 *            The applicable configuration.
	 * @throws HandshakeMsgException
	 *             For any problems with crypto or performing the exchange.
	 */
	PreMasterSecretMessage(PublicKey serverPublicKey,
			SSLProviderConfiguration config)

	throws HandshakeMsgException {
		super(config);

		// Further computing
		premasterSecret = generatePremasterSecret();
		encryptedPremaster = cipherPremaster(premasterSecret, serverPublicKey,
				Cipher.ENCRYPT_MODE);

		// compute length
		length += encryptedPremaster.length;

		logMessage();
	}

	/**
	 * Creates the message based on an encoded buffer.
	 * 
	 * @param buffer
	 *            The encoded message.
	 * @param serverPrivateKey
	 *            The server private key, from the same pair as the server
	 *            certificate.
	 * @param config
	 *            The applicable configuration.
	 * @throws HandshakeMsgException
	 *             For any problems with crypto or performing the exchange.
	 */
	PreMasterSecretMessage(MessageBuffer buffer, PrivateKey serverPrivateKey,
			SSLProviderConfiguration config)

	throws HandshakeMsgException {
		super(buffer, config);

		// Parse time!
		try {
			encryptedPremaster = buffer.readBytes(0, length);
			Log.printHexasln(16, encryptedPremaster);
		} catch (MessageException e) {
			throw new HandshakeMsgException(StringDecoder.instance.decode(200768),
					(byte) 34);
		}

		// Further computing
		byte[] fallbackPremaster = generatePremasterSecret();
		try {
			premasterSecret = cipherPremaster(encryptedPremaster, serverPrivateKey,
					Cipher.DECRYPT_MODE);
		} catch (HandshakeMsgException e) {
			premasterSecret = null;
		}
		if (premasterSecret == null || premasterSecret.length != PREMASTER_LENGTH)
			premasterSecret = fallbackPremaster;

		logMessage();
	}

	/**
	 * Generates a random premaster secret.
	 * 
	 * @return The raw version (not encrypted) of the premaster secret.
	 */
	private byte[] generatePremasterSecret() {
		// The premaster secret is random bytes preceded by two bytes
		// containing the protocol version.
		SecureRandom number = new SecureRandom();
		byte[] premasterSecret = new byte[PREMASTER_LENGTH];
		number.nextBytes(premasterSecret);

		// Last, set the protocol version;
		premasterSecret[0] = 3;
		premasterSecret[1] = 0;

		return premasterSecret;
	}

	/**
	 * Cipher (encode or decode) the premaster secret.
	 * 
	 * @param data
	 *            The data to be ciphered.
	 * @param key
	 *            The cipher key.
	 * @param mode
	 *            Cipher mode: Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE
	 * @return The resulting cipher data.
	 * @throws HandshakeMsgException
	 *             For any problems with the ciphering.
	 */
	private byte[] cipherPremaster(byte[] data, Key key, int mode)
			throws HandshakeMsgException {

		Cipher cipher = null;
		byte[] result = null;

		try {
			// Secure random use and initialize for encryption
			SecureRandom number = new SecureRandom();

			cipher = null;
			// get the supported provider for cipher
			if (mode == Cipher.ENCRYPT_MODE)
				cipher = CryptoProviders.getRSAEncryptOnClient()
						.createCipher(StringDecoder.instance.decode(192743));
			else
				cipher = CryptoProviders.getRSADecryptOnServer()
						.createCipher(StringDecoder.instance.decode(192743));

			cipher.init(mode, key, number);
			// Cipher the premaster
			result = cipher.doFinal(data);

			if (result == null)
				throw new HandshakeMsgException(StringDecoder.instance.decode(200832),
						(byte) 34);
		} catch (IllegalBlockSizeException e) {
			throw new HandshakeMsgException(e.getMessage(),
					(byte) 34);
		} catch (BadPaddingException e) {
			throw new HandshakeMsgException(e.getMessage(),
					(byte) 34);
		} catch (Exception e) {
			e.printStackTrace();
			throw new HandshakeMsgException(e.getMessage(),
					(byte) 34);
		}

		return result;
	}

	/**
	 * @see ClientKeyExchangeMessage#getPremasterSecret()
	 */
	@Override
	byte[] getPremasterSecret() {
		return premasterSecret;
	}

	/**
	 * Encodes the encrypted premaster with its handshake header.
	 * 
	 * @see ClientKeyExchangeMessage#encode()
	 */
	@Override
	byte[] encode() {
		length = encryptedPremaster.length; // re-compute length

		byte[] ret = new byte[length + 4]; // return value

		// compute handshake header
		ret[0] = 16;
		ret[1] = (byte) ((length >>> 16) & 0x000000ff);
		ret[2] = (byte) ((length >>> 8) & 0x000000ff);
		ret[3] = (byte) ((length >>> 0) & 0x000000ff);

		System.arraycopy(encryptedPremaster, 0, ret, 4, length);

		return ret;
	}

	/**
	 * Handy internal logging method.
	 */
	private void logMessage() {
		if ((Log.getLevel() & 0x10) == 16) {
			Log.println(16, StringDecoder.instance.decode(199998));
			Log.println(16, StringDecoder.instance.decode(200553));
			Log.print(16, StringDecoder.instance.decode(200804));
			Log.printHexasln(16, encryptedPremaster);
			Log.println(16, StringDecoder.instance.decode(199998));
			Log.println(16, ""); // empty line
		}

	}
}
