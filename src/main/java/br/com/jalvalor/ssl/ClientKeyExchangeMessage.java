package br.com.jalvalor.ssl;

/**
 * Common part of the SSL 3.0 ClientKeyExchange message (handshake type 16).
 */
abstract class ClientKeyExchangeMessage {
	/**
	 * Handshake type of ClientKeyExchange.
	 */
	static final byte TYPE = 16;

	/**
	 * Length of the message body.
	 */
	int length;

	/**
	 * Starts a message to be sent by the client.
	 */
	ClientKeyExchangeMessage(SSLProviderConfiguration config) {
		length = 0;
	}

	/**
	 * Starts reading a received message: reads the handshake header and sets
	 * {@link #length}.
	 * 
	 * @throws HandshakeMsgException
	 *             If the header is missing or of another message.
	 */
	ClientKeyExchangeMessage(MessageBuffer buffer, SSLProviderConfiguration config)
			throws HandshakeMsgException {
		length = ServerKeyExchangeBase.readHeader(buffer, TYPE);
	}

	/**
	 * @return The premaster secret in clear.
	 */
	abstract byte[] getPremasterSecret();

	/**
	 * @return The message with its handshake header.
	 */
	abstract byte[] encode();
}
