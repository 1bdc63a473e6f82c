package br.com.jalvalor.ssl;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;

/**
 * Common part of the SSL 3.0 ServerKeyExchange message (handshake type 12):
 * the handshake header, and the signature of the parameters. The signed hash
 * is MD5(client_random + server_random + params) followed by
 * SHA(client_random + server_random + params), signed with the server's RSA
 * key.
 */
abstract class ServerKeyExchangeBase {
	/**
	 * Handshake type of ServerKeyExchange.
	 */
	static final byte TYPE = 12;

	/**
	 * The temporary key pair (the private part only on the server).
	 */
	PrivateKey privateKey;
	PublicKey publicKey;
	/**
	 * Length of the message body.
	 */
	int length;
	/**
	 * Signature of the parameters, or <code>null</code>.
	 */
	byte[] signature;

	private byte[] clientRandom;
	private byte[] serverRandom;

	/**
	 * Starts a message to be sent by the server.
	 * 
	 * @throws HandshakeMsgException
	 *             Not thrown here; subclasses fail with it.
	 */
	ServerKeyExchangeBase(byte[] clientRandom, byte[] serverRandom,
			SSLProviderConfiguration config) throws HandshakeMsgException {
		this.clientRandom = clientRandom;
		this.serverRandom = serverRandom;
		length = 0;
	}

	/**
	 * Starts reading a received message: reads the handshake header and sets
	 * {@link #length}.
	 * 
	 * @throws HandshakeMsgException
	 *             If the header is missing or of another message.
	 */
	ServerKeyExchangeBase(MessageBuffer buffer, byte[] clientRandom,
			byte[] serverRandom, SSLProviderConfiguration config)
			throws HandshakeMsgException {
		this.clientRandom = clientRandom;
		this.serverRandom = serverRandom;
		length = readHeader(buffer, TYPE);
	}

	/**
	 * Reads a handshake header: type and 24-bit length.
	 * 
	 * @return The body length.
	 */
	static int readHeader(MessageBuffer buffer, byte type)
			throws HandshakeMsgException {
		try {
			if (buffer.readByte() != type) {
				throw new HandshakeMsgException("Unexpected handshake message", (byte) 10);
			}
			byte[] len = buffer.readBytes(0, 3);
			return ((len[0] & 0xff) << 16) | ((len[1] & 0xff) << 8) | (len[2] & 0xff);
		} catch (MessageException e) {
			throw new HandshakeMsgException("Truncated handshake header", (byte) 40);
		}
	}

	/**
	 * @return The encoded key exchange parameters.
	 */
	protected abstract byte[] encodeParams();

	/**
	 * Signs the parameters with the certificate's private key.
	 * 
	 * @throws HandshakeMsgException
	 *             If the signature fails.
	 */
	void sign(SSLX509Certificate cert) throws HandshakeMsgException {
		try {
			Signature signer = Signature.getInstance("NONEwithRSA");
			signer.initSign(cert.getPrivateKey());
			signer.update(signedHash());
			signature = signer.sign();
			length += 2 + signature.length;
		} catch (GeneralSecurityException e) {
			throw new HandshakeMsgException(e.getMessage(), (byte) 40);
		}
	}

	/**
	 * Checks the signature against the certificate's public key.
	 * 
	 * @throws HandshakeMsgException
	 *             If the signature does not match.
	 */
	void verify(SSLX509Certificate cert) throws HandshakeMsgException {
		boolean valid;
		try {
			Signature verifier = Signature.getInstance("NONEwithRSA");
			verifier.initVerify(cert.getPublicKey());
			verifier.update(signedHash());
			valid = verifier.verify(signature);
		} catch (GeneralSecurityException e) {
			throw new HandshakeMsgException(e.getMessage(), (byte) 42);
		}
		if (!valid) {
			throw new HandshakeMsgException("Bad ServerKeyExchange signature", (byte) 42);
		}
	}

	private byte[] signedHash() throws GeneralSecurityException {
		byte[] params = encodeParams();
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		MessageDigest sha = MessageDigest.getInstance("SHA");
		byte[] hash = new byte[36];
		md5.update(clientRandom);
		md5.update(serverRandom);
		md5.update(params);
		System.arraycopy(md5.digest(), 0, hash, 0, 16);
		sha.update(clientRandom);
		sha.update(serverRandom);
		sha.update(params);
		System.arraycopy(sha.digest(), 0, hash, 16, 20);
		return hash;
	}
}
