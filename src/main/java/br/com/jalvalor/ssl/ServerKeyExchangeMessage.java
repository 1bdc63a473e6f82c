package br.com.jalvalor.ssl;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

/**
 * An SSL message with key exchange numbers. Used by client and server. Not
 * encapsulated because of specialties of each case.
 */
class ServerKeyExchangeMessage extends ServerKeyExchangeBase {
	private byte[] exponent;
	private byte[] modulus;

	/**
	 * Creates a message to be sent by the server.
	 * 
	 * @param clientRandom
	 *            Pre-computed random from client.
	 * @param serverRandom
	 *            Pre-computed random from server.
	 * @param ciphersuite
	 *            The determined ciphersuite.
	 * @param serverCert
	 *            Server certificate. If <code>null</code>, no signature will
	 *            be performed.
	 * @param config
	 *            The applicable configuration.
	 * @throws HandshakeMsgException
	 *             For any problems with crypto or performing the exchange.
	 */
	ServerKeyExchangeMessage(byte[] clientRandom, byte[] serverRandom,

	Ciphersuite ciphersuite, SSLX509Certificate serverCert,
			SSLProviderConfiguration config)

	throws HandshakeMsgException {
		super(clientRandom, serverRandom, config);

		SecureRandom number = new SecureRandom();
		KeyPairGenerator keyGen; // Key pair generator
		KeyPair keyPair; // Generated keypair
		KeyFactory rsaKeyFactory; // RSA factory

		// Generate the key
		try {

			keyGen = CryptoProviders.getDHKeyPairGenOnServer()
					.createKeyPairGenerator(
							ciphersuite.getKeyExchAlgorithm());
			keyGen.initialize(ciphersuite.getKeyExchSizeLimit(), number);
			// Generate the keypair
			keyPair = keyGen.generateKeyPair();

			privateKey = keyPair.getPrivate();
			publicKey = keyPair.getPublic();

			rsaKeyFactory = CryptoProviders.getRSAKeyFacServerKeyExchOnServer()
					.createKeyFactory(ciphersuite.getKeyExchAlgorithm());

			// Get the specific values (modulus and public exponent) for send
			RSAPublicKeySpec pubKeyP = rsaKeyFactory
					.getKeySpec(publicKey, RSAPublicKeySpec.class);
			exponent = pubKeyP.getPublicExponent().toByteArray();
			modulus = pubKeyP.getModulus().toByteArray();
			length = exponent.length + modulus.length + (2 * 2);

		} catch (NoSuchAlgorithmException e) {
			throw new HandshakeMsgException(e.getMessage(),
					(byte) 34);
		} catch (NoSuchProviderException e) {
			throw new HandshakeMsgException(e.getMessage(),
					(byte) 34);
		} catch (InvalidKeySpecException e) {
			throw new HandshakeMsgException(e.getMessage(),
					(byte) 34);
		}

		if (serverCert != null) {
			sign(serverCert);
		}
		logParams();
	}

	/**
	 * Parses a message received by the client. The modulus and exponent are
	 * read from the buffer and rebuilt into the server's public key.
	 * 
	 * @param buffer
	 *            The encoded message.
	 * @param clientRandom
	 *            Pre-computed random from client.
	 * @param serverRandom
	 *            Pre-computed random from server.
	 * @param ciphersuite
	 *            The determined ciphersuite.
	 * @param serverCert
	 *            Server certificate. If <code>null</code>, no signature check
	 *            will be performed.
	 * @param config
	 *            The applicable configuration.
	 * @throws HandshakeMsgException
	 *             For any problems with crypto or performing the exchange.
	 */
	ServerKeyExchangeMessage(MessageBuffer buffer, byte[] clientRandom,

	byte[] serverRandom, Ciphersuite ciphersuite,
			SSLX509Certificate serverCert, SSLProviderConfiguration config)

	throws HandshakeMsgException {
		super(buffer, clientRandom, serverRandom, config);
		KeyFactory rsaKeyFactory; // used to create the RSA key

		privateKey = null;
		try {

			// rebuild numbers!
			modulus = buffer.readBytes(0, buffer.readShort());
			exponent = buffer.readBytes(0, buffer.readShort());

			// re-compute parameters from buffer
			RSAPublicKeySpec pubKey = new RSAPublicKeySpec(
					new BigInteger(1, modulus), new BigInteger(1, exponent));

			rsaKeyFactory = CryptoProviders.getRSAKeyFacServerKeyExchOnClient()
					.createKeyFactory(ciphersuite.getKeyExchAlgorithm());

			// generate the public rsa key
			publicKey = rsaKeyFactory.generatePublic(pubKey);

			// Verify/get signature. If certificate, then must contain a
			// signature
			if (serverCert != null) {
				signature = buffer.readBytes(0, buffer.readShort());
				verify(serverCert);
			}

		} catch (Exception e) {
			throw new HandshakeMsgException(StringDecoder.instance.decode(203118)
					+ e.getMessage(), (byte) 34);
		}
		logParams();
	}

	@Override
	protected byte[] encodeParams() {
		// This kind of message is special, not based on superclass.
		byte[] bytes = null;
		int offset = 0;

		// Here we fill the bytes which can have different lengths
		bytes = new byte[modulus.length + exponent.length + (2 * 2)];

		// collect modulus
		bytes[0] = (byte) ((modulus.length >>> 8) & 0x000000ff);
		bytes[1] = (byte) ((modulus.length >>> 0) & 0x000000ff);
		System.arraycopy(modulus, 0, bytes, 2, modulus.length);
		offset += 2 + modulus.length;

		// collect exponent
		bytes[offset] = (byte) ((exponent.length >>> 8) & 0x000000ff);
		bytes[offset + 1] = (byte) ((exponent.length >>> 0) & 0x000000ff);
		System.arraycopy(exponent, 0, bytes, offset + 2, exponent.length);

		return bytes;
	}

	/**
	 * Handy internal logging method.
	 */
	private void logParams() {
		if ((Log.getLevel() & 0x10) == 16) {
			Log.println(16, ""); // empty
			Log.println(16, StringDecoder.instance.decode(199998));

			Log.print(16, StringDecoder.instance.decode(202644));

			Log.printHexasln(16, exponent);
			Log.print(16, StringDecoder.instance.decode(202655));
			Log.printHexasln(16, modulus);

			if (signature != null) {
				Log.println(16, StringDecoder.instance.decode(202544));
				Log.print(16, StringDecoder.instance.decode(202664));
				Log.printHexasln(16, signature);
			}
			Log.println(16, StringDecoder.instance.decode(199998));
			Log.println(16, ""); // empty
		}
	}

}
