/*
 * Runs the client side of SSL 3.0 over a plain TCP socket and then protects its traffic.
 * startHandshake drives clientHandshake, which exchanges hellos and then either resumes a cached
 * session or checks the server chain and sends an RSA-encrypted premaster secret; expand and
 * deriveKeys then build two RecordState objects. writeRecord seals with writeState under writeLock
 * and readRecord opens with readState. Every handshake message sent or read is appended to
 * handshakeMessages, which feeds the Finished and CertificateVerify hashes. After success a daemon
 * thread runs runReader and pushes application data into appInput.
 */
package br.com.jalvalor.ssl;

import br.com.jalvalor.ssl.event.SSLCertificationListener;
import br.com.jalvalor.ssl.event.SSLHandshakeEvent;
import br.com.jalvalor.ssl.event.SSLHandshakeListener;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * SSL 3.0 client socket. {@link #startHandshake()} runs the handshake with RSA
 * key exchange (and the ServerKeyExchange temporary key of the export
 * suites), client authentication when the server asks for it, and resumption
 * of a cached session unless a full handshake is required. Afterwards a
 * reader thread decrypts the incoming records into the stream of
 * {@link #getInputStream()}, and {@link #getOutputStream()} sends records.
 */
public class SSLSocket extends Socket {
	/**
	 * Record content types, written to byte 0 of each record header.
	 */
	private static final byte CHANGE_CIPHER_SPEC = 20;
	private static final byte ALERT = 21;
	private static final byte HANDSHAKE = 22;
	private static final byte APPLICATION_DATA = 23;

	/**
	 * Handshake message types, written to byte 0 of each handshake header.
	 */
	private static final byte CLIENT_HELLO = 1;
	private static final byte SERVER_HELLO = 2;
	private static final byte CERTIFICATE = 11;
	private static final byte SERVER_KEY_EXCHANGE = 12;
	private static final byte CERTIFICATE_REQUEST = 13;
	private static final byte SERVER_HELLO_DONE = 14;
	private static final byte CERTIFICATE_VERIFY = 15;
	private static final byte FINISHED = 20;

	/**
	 * Largest plaintext put in one record; readRecord allows 2048 more bytes for MAC, padding and
	 * cipher growth.
	 */
	private static final int MAX_FRAGMENT = 16384;
	/**
	 * Sender values hashed into the Finished bodies: the client hashes CLIENT_SENDER for its own
	 * message and SERVER_SENDER to check the server's.
	 */
	private static final byte[] CLIENT_SENDER = { 0x43, 0x4C, 0x4E, 0x54 };
	private static final byte[] SERVER_SENDER = { 0x53, 0x52, 0x56, 0x52 };

	/**
	 * Sessions made by this process, for resumption. The cache lives in
	 * memory only, so it starts empty.
	 */
	private static final SessionList sessionCache = new SessionList(
			new SSLSessionFactory() {
				// The factory never supplies stored sessions, so the cache holds only sessions
				// added in this process.
				public SSLSession loadSession(int position) {
					return null;
				}
			});

	/**
	 * When <code>true</code> and no handshake was made, the streams read and
	 * write the plain socket.
	 */
	boolean passthrough = false;

	/**
	 * Starts with every supported suite; the constructor disables the non-RSA ones before any
	 * ClientHello is built.
	 */
	private final CiphersuiteList ciphersuites = new CiphersuiteList();
	/**
	 * Empty by default, so a CertificateRequest is answered with the no_certificate alert until
	 * chains are set.
	 */
	private SSLX509Certificate[][] ownCertificates = new SSLX509Certificate[0][];
	/**
	 * Empty by default, so trusted() finds no CA and every chain depends on the certification
	 * listeners.
	 */
	private SSLX509Certificate[] caCertificates = new SSLX509Certificate[0];
	private final List certificationListeners = new ArrayList();
	private final List handshakeListeners = new ArrayList();
	private boolean fullHandshakeRequired = false;
	private SSLProviderConfiguration config;

	/**
	 * Shared by the caller and the reader thread: opened after the handshake, failed on errors,
	 * ended on close_notify or end of stream.
	 */
	private final SocketInputStream appInput = new SocketInputStream(this);
	private final OutputStream appOutput = new AppOutputStream();
	/**
	 * Set only in startHandshake; while rawOut is null, sendAlert sends nothing.
	 */
	private DataInputStream rawIn;
	private OutputStream rawOut;

	/**
	 * Buffers handshake bytes across records, so nextHandshake can cut out a message split over
	 * several records or one of several messages in one record.
	 */
	private final MessageBuffer handshakeData = new MessageBuffer();
	/**
	 * Transcript of every handshake message sent or received, headers included, in wire order; a
	 * message left out would make the Finished hashes disagree with the server's.
	 */
	private final ByteArrayOutputStream handshakeMessages = new ByteArrayOutputStream();
	/**
	 * Serialises record writes from the handshake, close and application threads, so two records
	 * never interleave and sequence numbers follow wire order.
	 */
	private final Object writeLock = new Object();
	/**
	 * Both start as the null state and are replaced by the pending states at ChangeCipherSpec.
	 */
	private RecordState readState = new RecordState();
	private RecordState writeState = new RecordState();
	/**
	 * Type of the record last returned by readRecord; callers read it right after each call.
	 */
	private byte lastReadType;
	private SSLSession session;
	/**
	 * Volatile because the application thread and the reader thread both check these flags.
	 */
	private volatile boolean handshakeDone = false;
	private volatile boolean closed = false;

	/**
	 * Connects to an SSL server. The handshake starts with
	 * {@link #startHandshake()}.
	 * 
	 * @param address The server address.
	 * @param port The server port.
	 * @throws IOException If the connection fails.
	 */
	public SSLSocket(InetAddress address, int port) throws IOException {
		// Creates the socket unconnected, so the suites can be adjusted before connect.
		super();
		// Only RSA key exchange is spoken, so the other suites are not offered.
		String[] names = ciphersuites.getSupportedCiphers();
		// Walks the suites by index; the names array only supplies the count.
		for (int i = 0; i < names.length; i++) {
			Ciphersuite suite = ciphersuites.elementAt(i);
			if (!isRSAKeyExchange(suite.getID())) {
				suite.setEnabled(false);
			}
		}
		connect(new InetSocketAddress(address, port));
	}

	/**
	 * Accepts the contiguous ID range from the RSA null-cipher MD5 suite to the RSA 3DES suite,
	 * plus the two RSA AES suites; every other ID counts as non-RSA.
	 */
	private static boolean isRSAKeyExchange(short id) {
		return ((id >= Ciphersuite.SSL_RSA_WITH_NULL_MD5) && (id <= Ciphersuite.SSL_RSA_WITH_3DES_EDE_CBC_SHA))
				|| (id == Ciphersuite.TLS_RSA_WITH_AES_128_CBC_SHA)
				|| (id == Ciphersuite.TLS_RSA_WITH_AES_256_CBC_SHA);
	}

	/**
	 * @param chains Own certificate chains, certificate first; the first
	 *            certificate of a chain holds the private key.
	 */
	public void setOwnCertificateList(SSLX509Certificate[][] chains) {
		// The array is kept as given, not copied.
		this.ownCertificates = chains;
	}

	/**
	 * @param cas The CA certificates that server chains must lead to.
	 */
	public void setCACertificateList(SSLX509Certificate[] cas) {
		this.caCertificates = cas;
	}

	public void addSSLCertificationListener(SSLCertificationListener listener) {
		// Null listeners are dropped, so fireHandshake and checkChain can call every entry.
		if (listener != null) {
			certificationListeners.add(listener);
		}
	}

	public void addSSLHandshakeListener(SSLHandshakeListener listener) {
		if (listener != null) {
			handshakeListeners.add(listener);
		}
	}

	/**
	 * @param required If <code>true</code>, no cached session is offered.
	 */
	public void setfullHandshakeRequired(boolean required) {
		this.fullHandshakeRequired = required;
	}

	public void setProviderConfiguration(SSLProviderConfiguration config) {
		this.config = config;
	}

	/**
	 * @return The decrypted data sent by the server.
	 */
	public InputStream getInputStream() {
		return appInput;
	}

	/**
	 * @return The stream whose data is sent encrypted to the server.
	 */
	public OutputStream getOutputStream() {
		return appOutput;
	}

	/**
	 * @return The plain socket input.
	 */
	public InputStream getRawInputStream() throws IOException {
		return super.getInputStream();
	}

	/**
	 * Sends close_notify after a handshake and closes the connection.
	 */
	public synchronized void close() throws IOException {
		// Only the first call sends an alert and ends the input stream; later calls just close the
		// socket again.
		if (!closed) {
			closed = true;
			// close_notify (warning level 1, description 0) is sent only once records are keyed.
			if (handshakeDone) {
				try {
					sendAlert((byte) 1, (byte) 0);
				} catch (IOException e) {
					// The peer may be gone already.
				}
			}
			// Wakes any reader blocked on the application stream with end of stream.
			appInput.closeReader();
		}
		super.close();
	}

	/**
	 * Runs the handshake, once. Listeners are told when it starts and ends.
	 * 
	 * @throws IOException If the handshake fails; a fatal alert has then
	 *             been sent and the socket is closed.
	 */
	public synchronized void startHandshake() throws IOException {
		// One handshake per socket; later calls return without renegotiating.
		if (handshakeDone) {
			return;
		}
		fireHandshake(false, new SSLHandshakeEvent(this, SSLHandshakeEvent.HDSHK_STARTED, null));
		boolean resumed;
		try {
			// The raw streams are taken here, so they exist only once a handshake is attempted.
			rawIn = new DataInputStream(super.getInputStream());
			rawOut = super.getOutputStream();
			resumed = clientHandshake();
		} catch (Exception e) {
			// Uses the alert carried by a HandshakeMsgException, else 40 (handshake_failure) for
			// I/O and crypto errors.
			byte alert = (e instanceof HandshakeMsgException) ? ((HandshakeMsgException) e).getAlert() : (byte) 40;
			try {
				// Level 2 marks the alert fatal.
				sendAlert((byte) 2, alert);
			} catch (IOException ex) {
				// The connection is already broken.
			}
			// closed is set, so a later close() skips the alert branch and only closes the socket.
			closed = true;
			// Callers reading appInput get the failure instead of blocking.
			appInput.fail(String.valueOf(e.getMessage()).getBytes());
			super.close();
			fireHandshake(true, new SSLHandshakeEvent(this, SSLHandshakeEvent.FAIL_HDSHK, null));
			IOException failure = new IOException("SSL handshake failed: " + e.getMessage());
			failure.initCause(e);
			throw failure;
		}
		// Set before the reader starts, so AppOutputStream accepts writes by the time listeners
		// hear of success.
		handshakeDone = true;
		appInput.open();
		Thread reader = new Thread(new Runnable() {
			public void run() {
				runReader();
			}
		}, "SSLSocket reader " + getInetAddress() + ":" + getPort());
		// Daemon, so a socket that is never closed does not keep the JVM alive.
		reader.setDaemon(true);
		reader.start();
		fireHandshake(true, new SSLHandshakeEvent(this, resumed ? SSLHandshakeEvent.SCSS_HDSHK_WITH_SESSION
				: SSLHandshakeEvent.SCSS_HDSHK, session));
	}

	/**
	 * Calls listeners in registration order on the handshaking thread; an exception from a
	 * listener reaches the caller of startHandshake.
	 */
	private void fireHandshake(boolean finished, SSLHandshakeEvent event) {
		for (int i = 0; i < handshakeListeners.size(); i++) {
			SSLHandshakeListener listener = (SSLHandshakeListener) handshakeListeners.get(i);
			if (finished) {
				listener.handshakeFinished(event);
			} else {
				listener.handshakeStarted(event);
			}
		}
	}

	/**
	 * The client side of the handshake.
	 * 
	 * @return <code>true</code> if a cached session was resumed.
	 */
	private boolean clientHandshake() throws IOException, MessageException,
			GeneralSecurityException {
		// These bytes go into the ClientHello and are used again for the master secret and key
		// block, so the same array must be used in all three places.
		byte[] clientRandom = new ClientRandom(28, true).getNumber();
		// A cached session is offered only when a full handshake is not required.
		SSLSession cached = fullHandshakeRequired ? null : findSession();
		byte[] ids = ciphersuites.getIDList();
		// A null list aborts with handshake_failure before anything is sent.
		if (ids == null) {
			throw new HandshakeMsgException("No ciphersuite is enabled", (byte) 40);
		}

		ByteArrayOutputStream hello = new ByteArrayOutputStream();
		hello.write(3);
		hello.write(0);
		hello.write(clientRandom);
		byte[] offeredID = (cached == null) ? new byte[0] : cached.getID();
		hello.write(offeredID.length);
		hello.write(offeredID);
		// write(int) keeps the low 8 bits, so a 6-byte ID list is written as 0 then 6.
		hello.write(ids.length >>> 8);
		hello.write(ids.length);
		hello.write(ids);
		hello.write(1); // one compression method: null
		hello.write(0);
		sendHandshake(CLIENT_HELLO, hello.toByteArray());

		MessageBuffer msg = nextHandshake();
		// The ServerHello must be the first server message; readHeader checks its type and
		// consumes the header.
		ServerKeyExchangeBase.readHeader(msg, SERVER_HELLO);
		if ((msg.readByte() != 3) || (msg.readByte() != 0)) {
			throw new HandshakeMsgException("The server does not speak SSL 3.0", (byte) 40);
		}
		// The session ID length byte is read unsigned (0 to 255); read throws on a truncated
		// message.
		byte[] serverRandom = read(msg, 32);
		byte[] sessionID = read(msg, msg.readByte() & 0xff);
		// A suite ID not in our list gives null; compression must be 0, the only method offered.
		Ciphersuite suite = ciphersuites.getByID(msg.readShort());
		if ((suite == null) || (msg.readByte() != 0)) {
			throw new HandshakeMsgException("The server chose a ciphersuite or compression not offered", (byte) 40);
		}
		CipherSpec spec = suite.getCipherSpec();

		// Resumes only when the server echoes the offered ID. Cached sessions all have non-empty
		// IDs, so an empty reply ID never matches one.
		if ((cached != null) && cached.hasID(sessionID)) {
			if (cached.getCiphersuiteID() != suite.getID()) {
				throw new HandshakeMsgException("Resumed session with another ciphersuite", (byte) 47);
			}
			byte[] master = cached.getMasterSecret();
			// On resumption the server sends ChangeCipherSpec and Finished first, so
			// receiveFinished runs before sendFinished, the reverse of a full handshake.
			RecordState[] pending = deriveKeys(spec, master, clientRandom, serverRandom);
			receiveFinished(master, pending[1]);
			sendFinished(master, pending[0]);
			session = cached;
			return true;
		}

		// Certificate: every RSA suite but the null one authenticates the server
		SSLX509Certificate[] chain = null;
		PublicKey exchangeKey = null;
		msg = nextHandshake();
		// A type of -1 means no Certificate message, so the message already read is examined as
		// the next one.
		if (suite.getCertificateType() != -1) {
			chain = readCertificates(msg);
			checkChain(chain);
			// The certificate key encrypts the premaster secret unless a ServerKeyExchange
			// follows.
			exchangeKey = chain[0].getPublicKey();
			msg = nextHandshake();
		}
		// Optional messages are recognised by peeking at the type byte without consuming it.
		if (msg.peekByte(0) == SERVER_KEY_EXCHANGE) {
			ServerKeyExchangeMessage keyExchange = new ServerKeyExchangeMessage(msg,
					clientRandom, serverRandom, suite, (chain == null) ? null : chain[0], config);
			// The temporary key from ServerKeyExchange replaces the certificate key.
			exchangeKey = keyExchange.publicKey;
			msg = nextHandshake();
		}
		// The CertificateRequest body is not parsed; only its presence matters.
		boolean certificateRequested = (msg.peekByte(0) == CERTIFICATE_REQUEST);
		if (certificateRequested) {
			msg = nextHandshake();
		}
		// ServerHelloDone must come next; any other message fails in readHeader.
		ServerKeyExchangeBase.readHeader(msg, SERVER_HELLO_DONE);
		// Reached when the suite has no certificate and no ServerKeyExchange arrived.
		if (exchangeKey == null) {
			throw new HandshakeMsgException("The server sent no RSA key", (byte) 40);
		}

		// Without a chain whose first certificate has a private key, the client sends a warning
		// no_certificate alert and, later, no CertificateVerify.
		SSLX509Certificate[] own = certificateRequested ? ownChain() : null;
		if (certificateRequested) {
			if (own == null) {
				sendAlert((byte) 1, (byte) 41); // no_certificate
			} else {
				sendHandshake(CERTIFICATE, encodeCertificates(own));
			}
		}
		// encode() already includes the handshake header, so the message is written with
		// writeRecord and added to the transcript by hand, as sendHandshake would do.
		PreMasterSecretMessage premaster = new PreMasterSecretMessage(exchangeKey, config);
		byte[] encoded = premaster.encode();
		handshakeMessages.write(encoded);
		writeRecord(HANDSHAKE, encoded, 0, encoded.length);
		// Master secret: the premaster secret expanded with the client random then the server
		// random into 48 bytes, three MD5 rounds.
		byte[] master = expand(premaster.getPremasterSecret(), clientRandom, serverRandom, 48);
		if (own != null) {
			// CertificateVerify hashes the transcript through ClientKeyExchange, so it must follow
			// that write and precede ChangeCipherSpec.
			sendHandshake(CERTIFICATE_VERIFY, certificateVerify(own[0].getPrivateKey(), master));
		}
		// pending[0] is the client write state, pending[1] the server read state.
		RecordState[] pending = deriveKeys(spec, master, clientRandom, serverRandom);
		// In a full handshake the client's Finished goes first; the server's Finished covers a
		// transcript that already holds ours.
		sendFinished(master, pending[0]);
		receiveFinished(master, pending[1]);

		// A session with an empty ID is not resumable and is not cached.
		session = new SSLSession(sessionID, master, suite.getID(), (chain == null) ? null : chain[0],
				getInetAddress(), getPort());
		if (session.getIsResumable() == 1) {
			// sessionCache is static and shared by all sockets, so every access locks on it.
			synchronized (sessionCache) {
				sessionCache.addSession(session);
			}
		}
		return false;
	}

	/**
	 * @return The latest resumable session with this server, or
	 *         <code>null</code>.
	 */
	private SSLSession findSession() {
		synchronized (sessionCache) {
			SSLSession[] sessions = sessionCache.getValidated();
			// Scans from the highest index down and returns the first session for this address and
			// port.
			for (int i = sessions.length - 1; i >= 0; i--) {
				if (sessions[i].isFor(getInetAddress(), getPort())) {
					return sessions[i];
				}
			}
		}
		return null;
	}

	/**
	 * @return The first own chain with a private key, or <code>null</code>.
	 */
	private SSLX509Certificate[] ownChain() {
		// Chains are tried in the given order; an empty chain, or one whose first certificate has
		// no private key, is skipped.
		for (int i = 0; i < ownCertificates.length; i++) {
			if ((ownCertificates[i].length > 0) && (ownCertificates[i][0].getPrivateKey() != null)) {
				return ownCertificates[i];
			}
		}
		return null;
	}

	private SSLX509Certificate[] readCertificates(MessageBuffer msg) throws MessageException {
		ServerKeyExchangeBase.readHeader(msg, CERTIFICATE);
		// Certificate body: a 3-byte total, then each certificate as a 3-byte length and DER
		// bytes. For example, certificates of 900 and 1200 bytes give a total of 2106, and left
		// reaches 0 after both.
		int left = read24(msg);
		List chain = new ArrayList();
		while (left > 0) {
			int length = read24(msg);
			try {
				chain.add(new SSLX509Certificate(read(msg, length)));
			} catch (CertificateException e) {
				throw new HandshakeMsgException(e.getMessage(), (byte) 42);
			}
			left -= 3 + length;
		}
		if (chain.size() == 0) {
			throw new HandshakeMsgException("The server sent no certificate", (byte) 41);
		}
		return (SSLX509Certificate[]) chain.toArray(new SSLX509Certificate[chain.size()]);
	}

	/**
	 * Accepts a chain that leads to a CA certificate, or that a certification
	 * listener accepts.
	 */
	private void checkChain(SSLX509Certificate[] chain) throws HandshakeMsgException {
		if (trusted(chain)) {
			return;
		}
		// Listeners get a copy, so replacing its entries leaves the chain used for the key
		// untouched.
		SSLX509Certificate[] copy = (SSLX509Certificate[]) chain.clone();
		for (int i = 0; i < certificationListeners.size(); i++) {
			if (((SSLCertificationListener) certificationListeners.get(i)).acceptUntrustedChain(copy)) {
				return;
			}
		}
		throw new HandshakeMsgException("The server certificate is not trusted", (byte) 42);
	}

	/**
	 * Walks from the leaf, and each visited certificate must be within its validity. One that
	 * equals a CA certificate, or whose issuer matches a CA subject and verifies under that CA
	 * key, makes the chain trusted. Otherwise the next entry must be a CA certificate that may
	 * sign certificates and must verify the current one. Running off the end, or any security
	 * exception including a failed verify, gives false.
	 */
	private boolean trusted(SSLX509Certificate[] chain) {
		try {
			for (int i = 0; i < chain.length; i++) {
				X509Certificate cert = chain[i].toX509Certificate();
				cert.checkValidity();
				for (int j = 0; j < caCertificates.length; j++) {
					X509Certificate ca = caCertificates[j].toX509Certificate();
					if (ca.equals(cert)) {
						return true;
					}
					if (ca.getSubjectX500Principal().equals(cert.getIssuerX500Principal())) {
						cert.verify(ca.getPublicKey());
						return true;
					}
				}
				if (i + 1 < chain.length) {
					X509Certificate issuer = chain[i + 1].toX509Certificate();
					boolean[] keyUsage = issuer.getKeyUsage();
					// getBasicConstraints is -1 for a non-CA; a present key usage array must have
					// bit 5 (keyCertSign) set.
					if ((issuer.getBasicConstraints() < 0)
							|| ((keyUsage != null) && ((keyUsage.length < 6) || !keyUsage[5]))) {
						return false;
					}
					cert.verify(chain[i + 1].getPublicKey());
				}
			}
		} catch (GeneralSecurityException e) {
			return false;
		}
		return false;
	}

	/**
	 * Builds the same layout readCertificates parses: an outer 3-byte length over each 3-byte
	 * length and DER bytes.
	 */
	private static byte[] encodeCertificates(SSLX509Certificate[] chain) throws IOException {
		ByteArrayOutputStream list = new ByteArrayOutputStream();
		try {
			for (int i = 0; i < chain.length; i++) {
				byte[] der = chain[i].getEncoded();
				write24(list, der.length);
				list.write(der);
			}
		} catch (CertificateException e) {
			throw new IOException(e.getMessage());
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		write24(body, list.size());
		list.writeTo(body);
		return body.toByteArray();
	}

	/**
	 * SSL 3.0 CertificateVerify: an RSA key signs the MD5 and SHA hashes of
	 * the handshake, a DSA key the SHA hash only.
	 */
	private byte[] certificateVerify(PrivateKey key, byte[] master) throws GeneralSecurityException {
		// Any key whose algorithm is not DSA is signed as RSA.
		boolean dsa = "DSA".equals(key.getAlgorithm());
		// NONEwith signatures take the given bytes without hashing them again, so the signed input
		// is the 36 bytes of MD5 and SHA hashes, or 20 SHA bytes for DSA.
		Signature signer = Signature.getInstance(dsa ? "NONEwithDSA" : "NONEwithRSA");
		signer.initSign(key);
		if (!dsa) {
			// An empty sender gives the CertificateVerify form of the handshake hash.
			signer.update(handshakeHash("MD5", 48, new byte[0], master));
		}
		signer.update(handshakeHash("SHA", 40, new byte[0], master));
		byte[] signature = signer.sign();
		// The signature follows its 2-byte big-endian length; for example, a 128-byte RSA
		// signature is prefixed by 0, 128.
		byte[] body = new byte[signature.length + 2];
		body[0] = (byte) (signature.length >>> 8);
		body[1] = (byte) signature.length;
		System.arraycopy(signature, 0, body, 2, signature.length);
		return body;
	}

	/**
	 * SSL 3.0 hash of the handshake messages so far:
	 * hash(master + pad2 + hash(messages + sender + master + pad1)).
	 */
	private byte[] handshakeHash(String algorithm, int padSize, byte[] sender, byte[] master)
			throws GeneralSecurityException {
		// digest() resets the MessageDigest, so the same object computes the outer hash. Pad sizes
		// are 48 for MD5 and 40 for SHA.
		MessageDigest md = MessageDigest.getInstance(algorithm);
		md.update(handshakeMessages.toByteArray());
		md.update(sender);
		md.update(master);
		md.update(pad((byte) 0x36, padSize));
		byte[] inner = md.digest();
		md.update(master);
		md.update(pad((byte) 0x5c, padSize));
		md.update(inner);
		return md.digest();
	}

	private byte[] finishedBody(byte[] sender, byte[] master) throws GeneralSecurityException {
		// The Finished body is 36 bytes: a 16-byte MD5 hash, then a 20-byte SHA hash.
		byte[] body = new byte[36];
		System.arraycopy(handshakeHash("MD5", 48, sender, master), 0, body, 0, 16);
		System.arraycopy(handshakeHash("SHA", 40, sender, master), 0, body, 16, 20);
		return body;
	}

	private void sendFinished(byte[] master, RecordState state) throws IOException,
			GeneralSecurityException {
		// ChangeCipherSpec goes out under the old state, and only then does writeState switch, so
		// the Finished that follows is the first protected record.
		writeRecord(CHANGE_CIPHER_SPEC, new byte[] { 1 }, 0, 1);
		writeState = state;
		sendHandshake(FINISHED, finishedBody(CLIENT_SENDER, master));
	}

	private void receiveFinished(byte[] master, RecordState state) throws IOException,
			MessageException, GeneralSecurityException {
		byte[] changeCipherSpec = nextRecord(CHANGE_CIPHER_SPEC);
		// No partial handshake message may be buffered across ChangeCipherSpec, and the record
		// must be the single byte 1; otherwise alert 10 (unexpected_message) is raised.
		if ((handshakeData.remaining() != 0) || (changeCipherSpec.length != 1) || (changeCipherSpec[0] != 1)) {
			throw new HandshakeMsgException("Bad ChangeCipherSpec", (byte) 10);
		}
		// expected is computed before nextHandshake, because that call adds the server's Finished
		// to the transcript.
		readState = state;
		byte[] expected = finishedBody(SERVER_SENDER, master);
		MessageBuffer msg = nextHandshake();
		ServerKeyExchangeBase.readHeader(msg, FINISHED);
		if (!MessageDigest.isEqual(expected, read(msg, 36))) {
			throw new HandshakeMsgException("The server Finished message does not match", (byte) 40);
		}
	}

	/**
	 * SSL 3.0 expansion: MD5(secret + SHA("A" + secret + r1 + r2)) +
	 * MD5(secret + SHA("BB" + secret + r1 + r2)) + ...
	 */
	private static byte[] expand(byte[] secret, byte[] r1, byte[] r2, int length)
			throws GeneralSecurityException {
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		MessageDigest sha = MessageDigest.getInstance("SHA");
		byte[] out = new byte[length];
		// Round i hashes i+1 copies of the letter 'A'+i and yields 16 MD5 bytes, so 48 bytes use
		// labels A, BB and CCC. The last round copies only what is still needed; for example, a
		// length of 72 takes 8 bytes from round 4.
		for (int i = 0, offset = 0; offset < length; i++, offset += 16) {
			sha.update(pad((byte) ('A' + i), i + 1));
			sha.update(secret);
			sha.update(r1);
			sha.update(r2);
			md5.update(secret);
			md5.update(sha.digest());
			System.arraycopy(md5.digest(), 0, out, offset, Math.min(16, length - offset));
		}
		return out;
	}

	/**
	 * Builds the pending write (client) and read (server) states from the key
	 * block.
	 */
	private static RecordState[] deriveKeys(CipherSpec spec, byte[] master, byte[] clientRandom,
			byte[] serverRandom) throws GeneralSecurityException {
		int hash = spec.getHashSize();
		int key = spec.getKeyMaterial();
		int iv = spec.getIvSize();
		// The key block uses the server random first, unlike the master secret, and is cut in
		// order into client MAC secret, server MAC secret, client key, server key, client IV and
		// server IV. With a 20-byte MAC, a 16-byte key and no IV, the block is 72 bytes; the
		// client key is bytes 40 to 55 and the server key bytes 56 to 71.
		byte[] block = expand(master, serverRandom, clientRandom, 2 * (hash + key + iv));
		byte[] clientKey = Arrays.copyOfRange(block, 2 * hash, 2 * hash + key);
		byte[] serverKey = Arrays.copyOfRange(block, 2 * hash + key, 2 * (hash + key));
		byte[] clientIV = Arrays.copyOfRange(block, 2 * (hash + key), 2 * (hash + key) + iv);
		byte[] serverIV = Arrays.copyOfRange(block, 2 * (hash + key) + iv, 2 * (hash + key + iv));
		// Export suites hash the short keys with both randoms through MD5, truncated to the
		// expanded length, and take their IVs from MD5 of the randoms instead of the key block.
		if (spec.isExportable() && (key > 0)) {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			clientKey = Arrays.copyOf(md5.digest(concat(clientKey, clientRandom, serverRandom)), spec.getExpandedKeyMaterial());
			serverKey = Arrays.copyOf(md5.digest(concat(serverKey, serverRandom, clientRandom)), spec.getExpandedKeyMaterial());
			clientIV = Arrays.copyOf(md5.digest(concat(clientRandom, serverRandom, new byte[0])), iv);
			serverIV = Arrays.copyOf(md5.digest(concat(serverRandom, clientRandom, new byte[0])), iv);
		}
		// The order matches what clientHandshake expects: the write state first, then the read
		// state.
		return new RecordState[] {
				new RecordState(spec, Arrays.copyOfRange(block, 0, hash), clientKey, clientIV, Cipher.ENCRYPT_MODE),
				new RecordState(spec, Arrays.copyOfRange(block, hash, 2 * hash), serverKey, serverIV, Cipher.DECRYPT_MODE) };
	}

	private void sendHandshake(byte type, byte[] body) throws IOException {
		// Header: the type, then a 3-byte big-endian length; a 36-byte Finished body gives 20, 0,
		// 0, 36.
		byte[] message = new byte[body.length + 4];
		message[0] = type;
		message[1] = (byte) (body.length >>> 16);
		message[2] = (byte) (body.length >>> 8);
		message[3] = (byte) body.length;
		System.arraycopy(body, 0, message, 4, body.length);
		// Added to the transcript before sending, so hashes computed afterwards include it.
		handshakeMessages.write(message);
		writeRecord(HANDSHAKE, message, 0, message.length);
	}

	/**
	 * Reads the next whole handshake message, which may span records, and
	 * adds it to the handshake hashes.
	 * 
	 * @return The message, header included.
	 */
	private MessageBuffer nextHandshake() throws IOException, MessageException {
		// Reads records until the 4-byte header and the whole body given by its 24-bit length are
		// buffered. Only that message is taken out, and the rest stays for the next call.
		while ((handshakeData.remaining() < 4)
				|| (handshakeData.remaining() < 4 + read24(handshakeData.peekBytes(1, 3)))) {
			handshakeData.add(nextRecord(HANDSHAKE));
		}
		byte[] message = handshakeData.readBytes(0, 4 + read24(handshakeData.peekBytes(1, 3)));
		handshakeMessages.write(message);
		MessageBuffer buffer = new MessageBuffer();
		buffer.add(message);
		return buffer;
	}

	/**
	 * Reads records until one of the given type, skipping warning alerts.
	 */
	private byte[] nextRecord(byte type) throws IOException, MessageException {
		// Only a 2-byte alert may come before the wanted type; warning alerts other than
		// close_notify are skipped.
		while (true) {
			byte[] data = readRecord();
			if (lastReadType == type) {
				return data;
			}
			if ((lastReadType != ALERT) || (data.length != 2)) {
				throw new HandshakeMsgException("Unexpected record type " + lastReadType, (byte) 10);
			}
			// A fatal alert or close_notify ends the handshake.
			if ((data[0] == 2) || (data[1] == 0)) {
				throw new IOException("The server sent alert " + data[1]);
			}
		}
	}

	/**
	 * Reads, decrypts and checks one record; its type goes to lastReadType.
	 */
	private byte[] readRecord() throws IOException {
		byte[] header = new byte[5];
		rawIn.readFully(header);
		int length = ((header[3] & 0xff) << 8) | (header[4] & 0xff);
		// Only the major version byte is checked, and an oversized length is refused before its
		// buffer is allocated.
		if ((header[1] != 3) || (length > MAX_FRAGMENT + 2048)) {
			throw new IOException("Not an SSL 3.0 record");
		}
		byte[] fragment = new byte[length];
		rawIn.readFully(fragment);
		lastReadType = header[0];
		// readState decrypts, checks the MAC and strips padding, returning the content alone.
		return readState.open(header[0], fragment);
	}

	/**
	 * Protects and sends data in records of at most 16384 bytes.
	 */
	private void writeRecord(byte type, byte[] data, int offset, int length) throws IOException {
		synchronized (writeLock) {
			do {
				// Fragments of at most MAX_FRAGMENT: 40000 bytes go as 16384, 16384 and 7232. The
				// do-while still sends one record when length is 0.
				int size = Math.min(length, MAX_FRAGMENT);
				byte[] fragment = writeState.seal(type, Arrays.copyOfRange(data, offset, offset + size));
				// The declared length is of the sealed fragment, MAC and padding included.
				byte[] header = { type, 3, 0, (byte) (fragment.length >>> 8), (byte) fragment.length };
				rawOut.write(header);
				rawOut.write(fragment);
				offset += size;
				length -= size;
			} while (length > 0);
			rawOut.flush();
		}
	}

	private void sendAlert(byte level, byte description) throws IOException {
		// Before startHandshake, rawOut is null and no alert is sent.
		if (rawOut != null) {
			writeRecord(ALERT, new byte[] { level, description }, 0, 2);
		}
	}

	/**
	 * Feeds the application data of the server to the input stream until the
	 * connection ends.
	 */
	private void runReader() {
		// Loops until a fatal alert, close_notify, end of stream or an I/O error; each of these
		// exits ends or fails appInput, so a blocked reader wakes.
		try {
			while (true) {
				byte[] data = readRecord();
				// Empty application records are dropped.
				if ((lastReadType == APPLICATION_DATA) && (data.length > 0)) {
					appInput.add(data);
				} else if ((lastReadType == ALERT) && (data.length == 2)) {
					if (data[0] == 2) {
						appInput.fail(("The server sent fatal alert " + data[1]).getBytes());
						super.close();
						return;
					}
					if (data[1] == 0) { // close_notify
						appInput.closeReader();
						return;
					}
				}
				// Other records (a HelloRequest, warnings) are ignored.
			}
		} catch (EOFException e) {
			appInput.closeReader();
		} catch (IOException e) {
			// An I/O error after close() comes from closing the socket under the blocked read, so
			// it is reported as end of stream.
			if (closed) {
				appInput.closeReader();
			} else {
				appInput.fail(String.valueOf(e.getMessage()).getBytes());
			}
		}
	}

	private static byte[] read(MessageBuffer msg, int length) throws MessageException {
		// A zero length returns an empty array without touching the buffer; a short or null result
		// becomes a truncation error with alert 40.
		byte[] bytes = (length == 0) ? new byte[0] : msg.readBytes(0, length);
		if ((bytes == null) || (bytes.length != length)) {
			throw new HandshakeMsgException("Truncated handshake message", (byte) 40);
		}
		return bytes;
	}

	private static int read24(MessageBuffer msg) throws MessageException {
		return read24(read(msg, 3));
	}

	private static int read24(byte[] bytes) {
		// Unsigned big-endian 24-bit value; for example, 0x00 0x01 0x02 gives 258.
		return ((bytes[0] & 0xff) << 16) | ((bytes[1] & 0xff) << 8) | (bytes[2] & 0xff);
	}

	private static void write24(ByteArrayOutputStream out, int value) {
		out.write(value >>> 16);
		out.write(value >>> 8);
		out.write(value);
	}

	private static byte[] pad(byte value, int length) {
		byte[] bytes = new byte[length];
		Arrays.fill(bytes, value);
		return bytes;
	}

	private static byte[] concat(byte[] a, byte[] b, byte[] c) {
		byte[] all = new byte[a.length + b.length + c.length];
		System.arraycopy(a, 0, all, 0, a.length);
		System.arraycopy(b, 0, all, a.length, b.length);
		System.arraycopy(c, 0, all, a.length + b.length, c.length);
		return all;
	}

	/**
	 * Cipher, MAC secret and sequence number of one direction. The initial
	 * state has no cipher and no MAC.
	 */
	private static final class RecordState {
		/**
		 * cipher stays null in the initial state and for suites without key material; blockSize
		 * stays 0 for stream ciphers, which turns padding off in seal and open.
		 */
		private Cipher cipher;
		private int blockSize;
		private String macAlgorithm;
		private byte[] macSecret = new byte[0];
		private int padSize;
		private int hashSize;
		/**
		 * Sequence number of the next record in this direction, starting at 0 in each new state
		 * and mixed into every MAC.
		 */
		private long sequence;

		RecordState() {
		}

		RecordState(CipherSpec spec, byte[] macSecret, byte[] key, byte[] iv, int mode)
				throws GeneralSecurityException {
			this.macAlgorithm = spec.getMacAlgorithm();
			this.macSecret = macSecret;
			this.padSize = spec.getPadSize();
			this.hashSize = spec.getHashSize();
			// No key material means records carry only a MAC.
			if (spec.getKeyMaterial() > 0) {
				String algorithm = spec.getCipherAlgorithm();
				if (spec.getType() == CipherSpec.BLOCK) {
					blockSize = spec.getBlockSize();
					// NoPadding because seal and open pad themselves; update is used rather than
					// doFinal, so CBC chaining carries over from record to record.
					cipher = Cipher.getInstance(algorithm + "/CBC/NoPadding");
					cipher.init(mode, new SecretKeySpec(key, algorithm), new IvParameterSpec(iv));
				} else {
					cipher = Cipher.getInstance(algorithm);
					cipher.init(mode, new SecretKeySpec(key, algorithm));
				}
			}
		}

		/**
		 * SSL 3.0 MAC: hash(secret + pad2 + hash(secret + pad1 + seq + type +
		 * length + content)).
		 */
		private byte[] mac(byte type, byte[] content, int length) throws IOException {
			// Suites without a MAC get an empty one.
			if (hashSize == 0) {
				return new byte[0];
			}
			try {
				MessageDigest md = MessageDigest.getInstance(macAlgorithm);
				md.update(macSecret);
				md.update(pad((byte) 0x36, padSize));
				// The sequence number as 8 big-endian bytes.
				for (int i = 56; i >= 0; i -= 8) {
					md.update((byte) (sequence >>> i));
				}
				md.update(type);
				md.update((byte) (length >>> 8));
				md.update((byte) length);
				// Only the first length bytes are MACed, so open can pass the plaintext with MAC
				// and padding still attached.
				md.update(content, 0, length);
				byte[] inner = md.digest();
				md.update(macSecret);
				md.update(pad((byte) 0x5c, padSize));
				md.update(inner);
				return md.digest();
			} catch (GeneralSecurityException e) {
				throw new IOException(e.getMessage());
			}
		}

		synchronized byte[] seal(byte type, byte[] content) throws IOException {
			byte[] mac = mac(type, content, content.length);
			sequence++;
			// Padding brings content plus MAC plus padding to a block multiple, using 1 to
			// blockSize bytes whose last byte holds padding-1. With 8-byte blocks, 5 content and
			// 20 MAC bytes, 26 mod 8 is 2, so 7 bytes pad to 32.
			int padding = (blockSize == 0) ? 0 : ((blockSize - ((content.length + mac.length + 1) % blockSize)) % blockSize) + 1;
			byte[] plain = new byte[content.length + mac.length + padding];
			System.arraycopy(content, 0, plain, 0, content.length);
			System.arraycopy(mac, 0, plain, content.length, mac.length);
			if (padding > 0) {
				plain[plain.length - 1] = (byte) (padding - 1);
			}
			// update keeps the cipher running into the next record.
			return (cipher == null) ? plain : cipher.update(plain);
		}

		synchronized byte[] open(byte type, byte[] fragment) throws IOException {
			byte[] plain = fragment;
			if (cipher != null) {
				// A block-cipher fragment must be a whole number of blocks.
				if ((blockSize > 0) && ((fragment.length % blockSize) != 0)) {
					throw new IOException("Bad record length");
				}
				plain = cipher.update(fragment);
				if (plain == null) {
					plain = new byte[0];
				}
			}
			int length = plain.length - hashSize;
			if (blockSize > 0) {
				// The padding count includes the length byte; an empty plaintext fails the length
				// check below.
				int padding = (plain.length == 0) ? blockSize : (plain[plain.length - 1] & 0xff) + 1;
				if (padding > blockSize) {
					throw new IOException("Bad record padding");
				}
				length -= padding;
			}
			if (length < 0) {
				throw new IOException("Bad record length");
			}
			byte[] mac = mac(type, plain, length);
			// A record that fails here is rejected before the sequence number advances.
			if (!MessageDigest.isEqual(mac, Arrays.copyOfRange(plain, length, length + hashSize))) {
				throw new IOException("Bad record MAC");
			}
			// The sequence advances only for records that pass.
			sequence++;
			return Arrays.copyOf(plain, length);
		}
	}

	/**
	 * Sends the application data in records.
	 */
	private class AppOutputStream extends OutputStream {
		public void write(int b) throws IOException {
			write(new byte[] { (byte) b }, 0, 1);
		}

		public void write(byte[] b, int off, int len) throws IOException {
			// Before a handshake, writes reach the plain socket only when passthrough is set.
			if (!handshakeDone) {
				if (!passthrough) {
					throw new IOException("The SSL handshake has not been made");
				}
				SSLSocket.super.getOutputStream().write(b, off, len);
				return;
			}
			if (closed) {
				throw new IOException("The socket is closed");
			}
			// Zero-length writes send no record.
			if (len > 0) {
				writeRecord(APPLICATION_DATA, b, off, len);
			}
		}

		public void close() throws IOException {
			// Closing the stream closes the whole socket.
			SSLSocket.this.close();
		}
	}
}
