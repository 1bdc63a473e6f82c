package br.com.jalvalor.ssl;

import java.net.InetAddress;
import java.util.Arrays;

/**
 * What an SSL client keeps of a finished handshake: the session ID, the master
 * secret and the ciphersuite, to resume the session later, and the server's
 * certificate.
 */
public class SSLSession {
	private byte[] id;
	private byte[] masterSecret;
	private short ciphersuiteID;
	private SSLX509Certificate peerCertificate;
	private InetAddress address;
	private int port;
	private int isResumable;

	/**
	 * @param id Session ID given by the server.
	 * @param masterSecret The 48-byte master secret.
	 * @param ciphersuiteID The negotiated ciphersuite.
	 * @param peerCertificate The server certificate, or <code>null</code>.
	 * @param address The server address.
	 * @param port The server port.
	 */
	SSLSession(byte[] id, byte[] masterSecret, short ciphersuiteID,
			SSLX509Certificate peerCertificate, InetAddress address, int port) {
		this.id = id;
		this.masterSecret = masterSecret;
		this.ciphersuiteID = ciphersuiteID;
		this.peerCertificate = peerCertificate;
		this.address = address;
		this.port = port;
		// A server that gives no ID does not cache the session.
		this.isResumable = (id.length > 0) ? 1 : 0;
	}

	public SSLX509Certificate getPeerCertificate() {
		return peerCertificate;
	}

	/**
	 * @return 1 if the session may be resumed, 0 if not.
	 */
	public int getIsResumable() {
		return isResumable;
	}

	public byte[] getID() {
		return (byte[]) id.clone();
	}

	byte[] getMasterSecret() {
		return masterSecret;
	}

	short getCiphersuiteID() {
		return ciphersuiteID;
	}

	/**
	 * @return <code>true</code> if this session was made with that server.
	 */
	boolean isFor(InetAddress address, int port) {
		return this.port == port && this.address.equals(address);
	}

	/**
	 * @return <code>true</code> if the ID is this session's.
	 */
	boolean hasID(byte[] id) {
		return Arrays.equals(this.id, id);
	}
}
