package br.com.jalvalor.ssl.event;

import br.com.jalvalor.ssl.SSLSession;

import java.util.EventObject;

/**
 * A handshake event: its code and, once a handshake has succeeded, the
 * session.
 */
public class SSLHandshakeEvent extends EventObject {
	/**
	 * The handshake has started.
	 */
	public static final int HDSHK_STARTED = 0;
	/**
	 * A full handshake succeeded.
	 */
	public static final int SCSS_HDSHK = 1;
	/**
	 * The handshake succeeded by resuming a cached session.
	 */
	public static final int SCSS_HDSHK_WITH_SESSION = 2;
	/**
	 * The handshake failed.
	 */
	public static final int FAIL_HDSHK = 3;

	private int code;
	private SSLSession session;

	/**
	 * @param source The socket.
	 * @param code One of the codes above.
	 * @param session The session, or <code>null</code>.
	 */
	public SSLHandshakeEvent(Object source, int code, SSLSession session) {
		super(source);
		this.code = code;
		this.session = session;
	}

	public int getCode() {
		return code;
	}

	public SSLSession getSession() {
		return session;
	}

	/**
	 * @return The session ID in hexadecimal, empty if there is no session.
	 */
	public String getID() {
		StringBuffer text = new StringBuffer();
		byte[] id = (session == null) ? new byte[0] : session.getID();
		for (int i = 0; i < id.length; i++) {
			int value = id[i] & 0xff;
			text.append(value < 16 ? "0" : "").append(Integer.toHexString(value));
		}
		return text.toString();
	}

	public String toString() {
		return "SSLHandshakeEvent[code=" + code + ", session=" + getID() + "]";
	}
}
