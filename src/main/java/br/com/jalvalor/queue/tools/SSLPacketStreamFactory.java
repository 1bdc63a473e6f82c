/*
 * Opens TLS client connections to a fixed host and port and exposes each connection's streams as
 * packet streams. The constructor converts the given own and CA certificates once into the SSL
 * library's certificate type, and attaches the private key to the first own certificate. Each
 * newConnection call builds a fresh socket from them, forces a full handshake, and only after it
 * succeeds swaps in the new packet streams and closes the earlier socket. An inner handshake
 * listener forwards events to the caller's listener, records the peer certificate after a
 * successful handshake, and wakes threads blocked in getRemoteCert; the two share the lock object.
 */
package br.com.jalvalor.queue.tools;

import strings.StringDecoder;

import br.com.jalvalor.queue.PacketInputStream;
import br.com.jalvalor.queue.PacketOutputStream;
import br.com.jalvalor.ssl.SSLProviderConfiguration;
import br.com.jalvalor.ssl.SSLSession;
import br.com.jalvalor.ssl.SSLSocket;
import br.com.jalvalor.ssl.SSLX509Certificate;
import br.com.jalvalor.ssl.event.SSLCertificationListener;
import br.com.jalvalor.ssl.event.SSLHandshakeEvent;
import br.com.jalvalor.ssl.event.SSLHandshakeListener;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import org.apache.log4j.Category;

public class SSLPacketStreamFactory implements PacketStreamFactory {
    
    private static final Category logger = Category.getInstance(SSLPacketStreamFactory.class.getName());

    private PacketInputStream packetInput;
	private PacketOutputStream packetOutput;
    /**
     * Holds a single chain: the outer array always has length 1, and element [0][0] carries the
     * private key.
     */
    private SSLX509Certificate[][] ownCertificates;
    private SSLX509Certificate[] caCertificates;
    /**
     * Set back to null at the start of each newConnection and filled in by the handshake listener;
     * getRemoteCert blocks while it is null.
     */
    private X509Certificate remoteCert;
	private String host;
	private int port;
    /**
     * Monitor shared by getRemoteCert waiters and the handshake listener's notifyAll.
     */
    private final Object lock = new Object();
    private SSLCertificationListener certificationListener;
    private SSLProviderConfiguration providerConfiguration;
    private SSLHandshakeListener handshakeListener;
    /**
     * Socket of the last successful connection, kept so that the next successful connection can
     * close it.
     */
    private SSLSocket currentSocket;
	
	public SSLPacketStreamFactory(
            X509Certificate[] ownCerts, 
            X509Certificate[] caCerts, 
            PrivateKey key, 
            String host, 
            int port, 
            SSLCertificationListener certificationListener, 
            SSLHandshakeListener handshakeListener) throws PacketStreamFactoryException {
        this(ownCerts, caCerts, key, host, port, certificationListener, handshakeListener, null);
    }
	
	public SSLPacketStreamFactory(
            X509Certificate[] ownCerts,
            X509Certificate[] caCerts, 
            PrivateKey key, 
            String host, 
            int port, 
            SSLCertificationListener certificationListener, 
            SSLHandshakeListener handshakeListener, 
            SSLProviderConfiguration providerConfiguration) throws PacketStreamFactoryException {
        // ownCerts must hold at least one certificate: with an empty array, the setPrivateKey call
        // below fails with ArrayIndexOutOfBoundsException.
        ownCertificates = new SSLX509Certificate[1][ownCerts.length];
        for (int i = 0; i < ownCerts.length; i++) {
            try {
                ownCertificates[0][i] = new SSLX509Certificate(ownCerts[i], providerConfiguration);
            } catch (CertificateException e) {
                // Any conversion failure aborts the constructor; only the message of the
                // CertificateException is carried over, not the exception itself.
                throw new PacketStreamFactoryException(e.getMessage());
            }
        }
        // The key is attached only to the first certificate, so the certificate that matches the
        // key must be at index 0 of ownCerts.
        ownCertificates[0][0].setPrivateKey(key);
        
        caCertificates = new SSLX509Certificate[caCerts.length];
        for (int i = 0; i < caCerts.length; i++) {
            try {
                caCertificates[i] = new SSLX509Certificate(caCerts[i], providerConfiguration);
            } catch (CertificateException e) {
                throw new PacketStreamFactoryException(e.getMessage());
            }
        }
        
        this.host = host;
        this.port = port;
        this.certificationListener = certificationListener;
        this.providerConfiguration = providerConfiguration;
        this.handshakeListener = handshakeListener;
    }
    
    public void newConnection() throws PacketStreamFactoryException {
        SSLSocket socket = null;
        try {
            // Cleared before the handshake so that getRemoteCert waits for this connection's peer
            // certificate instead of returning the previous one.
            remoteCert = null;
            socket = new SSLSocket(InetAddress.getByName(host), port);
            socket.setOwnCertificateList(ownCertificates);
            socket.setCACertificateList(caCertificates);
            socket.addSSLCertificationListener(certificationListener);
            // The inner listener is registered rather than the caller's handshakeListener; it
            // forwards each finished event to that listener itself.
            socket.addSSLHandshakeListener(new HandshakeListener());
            socket.setfullHandshakeRequired(true);
            // The provider configuration is optional; when it is null the socket is left with its
            // own default.
            if (providerConfiguration != null) {
                socket.setProviderConfiguration(providerConfiguration);
            }
            // The handshake runs here, before any stream is handed out, so a handshake failure
            // surfaces from newConnection and the listener has already recorded the peer
            // certificate.
            socket.startHandshake();
            InputStream is = socket.getInputStream();
            OutputStream os = socket.getOutputStream();
            packetInput = new PacketInputStream(is);
            packetOutput = new PacketOutputStream(os);
            // The old socket is closed only after the new streams are in place; if anything above
            // throws, the previous socket and streams stay as they were.
            SSLSocket previous = currentSocket;
            currentSocket = socket;
            if (previous != null) {
                try {
                    previous.close();
                } catch (Exception ex) {}
            }
        } catch (Exception e) {
            // The half-open socket is closed and close errors are ignored, so the caller sees only
            // the wrapped original exception.
            if (socket != null) {
                try {
                    socket.close();
                } catch (Exception ex) {}
            }
            throw new PacketStreamFactoryException(StringDecoder.decode(195478), e);
        }
    }

	public PacketInputStream getPacketInputStream() {
		return packetInput;
	}

	public PacketOutputStream getPacketOutputStream() {
		return packetOutput;
	}

    /**
     * Obter certificado remoto. Este método aguarda que seja iniciada a sessão SSL com o
     * servidor para obter o certificado de que foi apresentado. Caso não exista uma conexão
     * aberta o método fica aguardando.<BR>
     * 
     * @return O certificado do servidor.
     */
    public X509Certificate getRemoteCert() {
        synchronized (lock) {
            // The loop re-checks after every wakeup, and interruptions are ignored, so the method
            // returns only once a certificate has been recorded.
            while (remoteCert == null) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {}
            }
        }
        return remoteCert;
    }
    
    public SSLX509Certificate[] getCACert() {
        return caCertificates;
    }
    
    public SSLX509Certificate[][] getOwnCert() {
        return ownCertificates;
    }
    
    private class HandshakeListener implements SSLHandshakeListener {

        public void handshakeFinished(SSLHandshakeEvent e) {
            if (handshakeListener != null) {
                // Exceptions from the caller's listener are swallowed so that they cannot stop the
                // peer certificate from being recorded.
                try {
                    handshakeListener.handshakeFinished(e);
                } catch (RuntimeException ex) {}
            }
            
            logger.debug(StringDecoder.decode(191958) + e);
            // Only the two success codes record a certificate; any other code is logged at info
            // level with the event ID.
            if (e.getCode() == SSLHandshakeEvent.SCSS_HDSHK_WITH_SESSION
                    || e.getCode() == SSLHandshakeEvent.SCSS_HDSHK) {
                SSLSession session = e.getSession();
                // A missing session or peer certificate throws before anything is published and
                // before notifyAll, so waiters stay blocked.
                if (session == null) {
                    throw new RuntimeException(StringDecoder.decode(191996));
                }
                SSLX509Certificate scert = session.getPeerCertificate();
                if (scert == null) {
                    throw new RuntimeException(StringDecoder.decode(192026));
                }
                X509Certificate cert = scert.toX509Certificate();
                remoteCert = cert;
                if (remoteCert == null) {
                    throw new RuntimeException(StringDecoder.decode(192026));
                }
                // Notifies all waiters after remoteCert is set, so each of them sees a non-null
                // value when it re-checks the loop.
                synchronized (lock) {
                    lock.notifyAll();
                }
            } else {
                logger.info(StringDecoder.decode(191978) + e.getID() + StringDecoder.decode(33));
            }
        }

        public void handshakeStarted(SSLHandshakeEvent e) {
            logger.debug(StringDecoder.decode(191939) + e);
        }

    }
    
}
