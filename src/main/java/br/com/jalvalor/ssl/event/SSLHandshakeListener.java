package br.com.jalvalor.ssl.event;

import java.util.EventListener;

/**
 * Told when an SSL handshake starts and when it ends, well or not.
 */
public interface SSLHandshakeListener extends EventListener {

	public void handshakeStarted(SSLHandshakeEvent e);

	public void handshakeFinished(SSLHandshakeEvent e);
}
