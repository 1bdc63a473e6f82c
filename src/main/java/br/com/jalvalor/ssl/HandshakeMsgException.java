package br.com.jalvalor.ssl;

/**
 * A handshake message failure, with the SSL alert description to send to the
 * peer.
 */
public class HandshakeMsgException extends MessageException {
	private byte alert;

	/**
	 * @param message The failure.
	 * @param alert SSL alert description (e.g. 40 handshake_failure).
	 */
	public HandshakeMsgException(String message, byte alert) {
		super(message);
		this.alert = alert;
	}

	/**
	 * @return The SSL alert description.
	 */
	public byte getAlert() {
		return alert;
	}
}
