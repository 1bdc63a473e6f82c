/*
 * Keeps a whole token in one instance under its monitor: every method that reads or changes token
 * state is synchronized. Sessions live in a map by handle and objects in a TreeMap by handle, and
 * both handles come from counters that start at 1. Most calls first resolve their session with
 * session(), which also answers for initialization, then their object with object(), which hides
 * private objects from anyone but the logged-in user. Attributes are byte arrays made by encoder
 * and read back through value() and bool(). RSA operations keep a JCA Cipher or Signature in the
 * session from init through update to final.
 */
package br.com.jalvalor.pkcs.pkcs11.softtoken;

import br.com.jalvalor.pkcs.pkcs11.*;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.RSAKeyGenParameterSpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

/**
 * A PKCS#11 module in memory, over the JCA. It has one slot (id 0) with a token that is always
 * present. The token starts uninitialized: initToken sets the security officer's PIN and the label,
 * the security officer sets the user's PIN with initPIN. Objects keep their attributes encoded as a
 * module holds them, so templates match byte for byte; private objects are seen only by the logged
 * in user, and session objects go with the session that made them. The mechanisms are
 * CKM_RSA_PKCS_KEY_PAIR_GEN and CKM_RSA_PKCS (encrypt and verify with the public key, decrypt and
 * sign with the private one). Nothing is kept after the JVM ends.
 *
 * The functions the SDK does not call through a module (digests, recovery, dual functions, secret
 * keys, wrapping, random numbers, operation state, callbacks) answer CKR_FUNCTION_NOT_SUPPORTED.
 */
public class SoftTokenCryptokiFunctions implements CryptokiFunctions {

	/**
	 * PKCS#11 numbers for CKA_CLASS and CKA_KEY_TYPE values, compared with attribute values after
	 * decoding.
	 */
	private static final long CKO_PUBLIC_KEY = 2L, CKO_PRIVATE_KEY = 3L, CKO_SECRET_KEY = 4L, CKK_RSA = 0L;

	/** the user type number of the one who is logged in, or -1 */
	private static final long NOBODY = -1L;

	/**
	 * JCA names for CKM_RSA_PKCS. The cipher is PKCS#1 v1.5 padded encryption. NONEwithRSA pads
	 * and signs the data exactly as given, without hashing it first.
	 */
	private static final String RSA_CIPHER = "RSA/ECB/PKCS1Padding", RSA_SIGNATURE = "NONEwithRSA";

	/** an object: its attributes encoded, by CKA_ code, and its key for the JCA */
	private static class SoftObject {
		/**
		 * Values are byte arrays. getAttributeValue hands out decoded clones of them, and
		 * findObjectsInit compares them with Arrays.equals.
		 */
		final Map attributes = new HashMap();
		/**
		 * Set only for an RSA key built by createObject with enough attributes, or by
		 * generateKeyPair. Otherwise it is null, which checkKey answers with
		 * CKR_KEY_TYPE_INCONSISTENT.
		 */
		Key key;
		/** the session a session object goes with; null for a token object */
		SoftSession owner;
	}

	/** a session and the operations active in it */
	private static class SoftSession {
		final long handle;
		final boolean readWrite;
		/**
		 * Long handles still to be returned by findObjects. The list is non-null exactly while a
		 * search is active, from findObjectsInit to findObjectsFinal.
		 */
		List found;
		/**
		 * The active operation of each kind, or null. A session can run one encryption, one
		 * decryption, one signing and one verification side by side.
		 */
		Cipher encrypt, decrypt;
		Signature sign, verify;

		SoftSession(long handle, boolean readWrite) {
			this.handle = handle;
			this.readWrite = readWrite;
		}
	}

	private final LocalEncoder encoder = new LocalEncoder();

	/**
	 * False before initialize and after finalize. While it is false, session() answers null, so
	 * every session call fails, and checkSlot answers CKR_CRYPTOKI_NOT_INITIALIZED.
	 */
	private boolean initialized;
	/**
	 * 32 blanks until initToken, the width of the token label field.
	 */
	private String label = pad("", 32);
	/**
	 * Null until the first initToken, which then accepts any PIN. After that, initToken must be
	 * given this PIN.
	 */
	private String soPin;
	/**
	 * Set by initPIN and cleared by initToken. While it is null, a user login answers
	 * CKR_USER_PIN_NOT_INITIALIZED.
	 */
	private String userPin;
	/**
	 * One login for the whole token, shared by every session. It is cleared by logout, or when the
	 * last session closes.
	 */
	private long loggedIn = NOBODY;
	private long nextSession = 1L;
	private long nextObject = 1L;
	private final Map sessions = new HashMap();
	/**
	 * A TreeMap, so iteration and therefore search results run in ascending handle order, which is
	 * creation order.
	 */
	private final Map objects = new TreeMap();

	private static ReturnValue rv(long code) {
		return new ReturnValue(code);
	}

	/** a blank-padded PKCS#11 text field */
	private static String pad(String s, int length) {
		// Example: pad("SDK", 6) gives "SDK   ". Longer input is cut, so pad("abcdef", 4) gives
		// "abcd".
		StringBuffer b = new StringBuffer(s.length() > length ? s.substring(0, length) : s);
		while (b.length() < length)
			b.append(' ');
		return b.toString();
	}

	/** CKR_OK, or why calls on the slot can't be served */
	private long checkSlot(SlotId slotId) {
		// Initialization is checked before the slot id, so an uninitialized module reports that
		// even for a bad slot.
		if (!initialized)
			return ReturnValue.CRYPTOKI_NOT_INITIALIZED;
		if (slotId == null || slotId.getId() != 0L)
			return ReturnValue.SLOT_ID_INVALID;
		return ReturnValue.OK;
	}

	/** the open session of the handle, or null */
	private SoftSession session(SessionHandle handle) {
		if (!initialized || handle == null)
			return null;
		// Handles are map keys as Long. A closed or never-opened handle gives null.
		return (SoftSession) sessions.get(new Long(handle.getHandle()));
	}

	/** why there is no session for the handle */
	private long noSession() {
		return initialized ? ReturnValue.SESSION_HANDLE_INVALID : ReturnValue.CRYPTOKI_NOT_INITIALIZED;
	}

	/** the object of the handle if the current user may see it, or null */
	private SoftObject object(Handle handle) {
		if (handle == null)
			return null;
		SoftObject o = (SoftObject) objects.get(new Long(handle.getHandle()));
		// A private object the caller may not see answers null just like a missing one, so callers
		// report CKR_OBJECT_HANDLE_INVALID either way.
		return o != null && visible(o) ? o : null;
	}

	private boolean visible(SoftObject o) {
		// An object without CKA_PRIVATE counts as public. Only the user's login shows private
		// objects; the security officer's login does not.
		return !bool(o.attributes, AttributeType.PRIVATE, false) || loggedIn == UserType.USER.getNum();
	}

	private boolean bool(Map attributes, AttributeType type, boolean def) {
		byte[] value = (byte[]) attributes.get(new Long(type.getCode()));
		// def is the answer when the attribute is absent, which lets each caller choose the
		// PKCS#11 default for that attribute.
		return value == null ? def : encoder.decodeBool(value);
	}

	private Object value(Map attributes, AttributeType type) {
		byte[] value = (byte[]) attributes.get(new Long(type.getCode()));
		return value == null ? null : type.getFormat().decodeAttribute(value, encoder);
	}

	private void put(Map attributes, AttributeType type, Object value) {
		attributes.put(new Long(type.getCode()), type.getFormat().encodeAttribute(value, encoder));
	}

	private void putDefault(Map attributes, AttributeType type, Object value) {
		// A value the template gave is kept; only absent attributes take the default.
		if (!attributes.containsKey(new Long(type.getCode())))
			put(attributes, type, value);
	}

	/**
	 * The template encoded, by CKA_ code, without touching the caller's entries.
	 *
	 * @return null if a value does not fit its type
	 */
	private Map encode(TemplateAttribute[] template) {
		Map result = new HashMap();
		for (int i = 0; i < template.length; i++) {
			TemplateAttribute a = template[i];
			// One null entry or null value rejects the whole template, and callers then answer
			// CKR_ATTRIBUTE_VALUE_INVALID.
			if (a == null || a.getValue() == null)
				return null;
			try {
				// Entries are keyed by code, so a type given twice keeps the later value.
				result.put(new Long(a.getType().getCode()), a.getType().getFormat().encodeAttribute(a.getValue(), encoder));
			} catch (RuntimeException e) {
				// An encoding failure, such as a value of the wrong Java type for its format, also
				// rejects the template.
				return null;
			}
		}
		return result;
	}

	/** CKR_OK, or why the session may not hold an object with these attributes */
	private long checkWrite(SoftSession s, Map attributes) {
		// Missing attributes count as false here. So only objects that say CKA_TOKEN true need a
		// read/write session, and only those that say CKA_PRIVATE true need the user's login.
		if (bool(attributes, AttributeType.TOKEN, false) && !s.readWrite)
			return ReturnValue.SESSION_READ_ONLY;
		if (bool(attributes, AttributeType.PRIVATE, false) && loggedIn != UserType.USER.getNum())
			return ReturnValue.USER_NOT_LOGGED_IN;
		return ReturnValue.OK;
	}

	/** stores the object and answers its handle */
	private Handle store(SoftSession s, SoftObject o) {
		// Only session objects get an owner. closed() removes them with their session, while token
		// objects stay until destroyObject or initToken.
		if (!bool(o.attributes, AttributeType.TOKEN, false))
			o.owner = s;
		// The counter is post-incremented, so the first object gets handle 1.
		long handle = nextObject++;
		objects.put(new Long(handle), o);
		return new Handle(handle);
	}

	/**
	 * Drops the session, every session object it owned, and the login once no session is left.
	 * Example: with sessions 1 and 2 open and the user logged in, closing 1 keeps the login, and
	 * closing 2 ends it.
	 */
	private void closed(SoftSession s) {
		sessions.remove(new Long(s.handle));
		// Iterator.remove deletes while walking the TreeMap without a
		// ConcurrentModificationException.
		for (Iterator it = objects.values().iterator(); it.hasNext();) {
			if (((SoftObject) it.next()).owner == s)
				it.remove();
		}
		if (sessions.isEmpty())
			loggedIn = NOBODY;
	}

	// Initialization and information

	public synchronized void initialize() {
		initialized = true;
	}

	/**
	 * Closes every session and wakes the threads waiting for a slot event. The token keeps its
	 * objects, PINs and label for a later initialize.
	 */
	public synchronized void finalize() {
		if (!initialized)
			return;
		// The sessions are copied to an array first, because closed() removes from the map being
		// walked.
		Object[] open = sessions.values().toArray();
		for (int i = 0; i < open.length; i++)
			closed((SoftSession) open[i]);
		initialized = false;
		// Wakes the threads blocked in waitForSlotEvent. Each sees initialized false and returns.
		notifyAll();
	}

	public synchronized GetInfoResult getInfo() {
		if (!initialized)
			return new GetInfoResult(rv(ReturnValue.CRYPTOKI_NOT_INITIALIZED), null);
		return new GetInfoResult(rv(ReturnValue.OK), new CryptokiInformation(pad("SDK", 32), pad("software token", 32)));
	}

	public synchronized LocalEncoder getLocalEncoder() {
		return encoder;
	}

	// Slots and tokens

	public synchronized SlotListResult getSlotList(boolean tokenPresent) {
		if (!initialized)
			return new SlotListResult(rv(ReturnValue.CRYPTOKI_NOT_INITIALIZED), null);
		// The one slot is listed whatever tokenPresent says, since its token is always present.
		return new SlotListResult(rv(ReturnValue.OK), new SlotId[] {new SlotId(0L)});
	}

	public synchronized GetSlotInfoResult getSlotInfo(SlotId slotId) {
		long r = checkSlot(slotId);
		if (r != ReturnValue.OK)
			return new GetSlotInfoResult(rv(r), null);
		// SlotFlags 1 is CKF_TOKEN_PRESENT.
		return new GetSlotInfoResult(rv(r), new SlotInformation(pad("software slot", 64), pad("SDK", 32), new SlotFlags(1L)));
	}

	public synchronized GetTokenInfoResult getTokenInfo(SlotId slotId) {
		long r = checkSlot(slotId);
		if (r != ReturnValue.OK)
			return new GetTokenInfoResult(rv(r), null);
		// CKF_LOGIN_REQUIRED, CKF_USER_PIN_INITIALIZED, CKF_TOKEN_INITIALIZED
		long flags = 0x4L | (userPin != null ? 0x8L : 0L) | (soPin != null ? 0x400L : 0L);
		// Example: after initToken and initPIN the flags are 0x4 | 0x8 | 0x400 = 0x40C. After
		// initToken alone they are 0x404.
		return new GetTokenInfoResult(rv(r), new TokenInformation(label, pad("SDK", 32), pad("software token", 16),
				pad("1", 16), new TokenFlags(flags)));
	}

	/**
	 * The token is never inserted or removed, so there is no event: CKR_NO_EVENT when asked not to
	 * block, else the call waits until finalize, which ends it with CKR_CRYPTOKI_NOT_INITIALIZED.
	 */
	public synchronized WaitForSlotEventResult waitForSlotEvent(boolean dontBlock) {
		if (initialized && dontBlock)
			return new WaitForSlotEventResult(rv(ReturnValue.NO_EVENT), null);
		while (initialized) {
			try {
				// wait releases the monitor, so other synchronized calls, finalize among them, run
				// meanwhile. The loop checks again after every wakeup.
				wait();
			} catch (InterruptedException e) {
				// The interrupt flag stays set for the caller, and the call answers
				// CKR_FUNCTION_FAILED.
				Thread.currentThread().interrupt();
				return new WaitForSlotEventResult(rv(ReturnValue.FUNCTION_FAILED), null);
			}
		}
		return new WaitForSlotEventResult(rv(ReturnValue.CRYPTOKI_NOT_INITIALIZED), null);
	}

	public synchronized GetMechanismListResult getMechanismList(SlotId slotId) {
		long r = checkSlot(slotId);
		if (r != ReturnValue.OK)
			return new GetMechanismListResult(null, rv(r));
		// GetMechanismListResult takes the list before the return value, unlike the other result
		// types here.
		return new GetMechanismListResult(new MechanismType[] {MechanismType.RSA_PKCS_KEY_PAIR_GEN, MechanismType.RSA_PKCS}, rv(r));
	}

	public synchronized GetMechanismInfoResult getMechanismInfo(SlotId slotId, MechanismType type) {
		long r = checkSlot(slotId);
		if (r != ReturnValue.OK)
			return new GetMechanismInfoResult(rv(r), null);
		if (MechanismType.RSA_PKCS_KEY_PAIR_GEN.equals(type)) // CKF_GENERATE_KEY_PAIR
			return new GetMechanismInfoResult(rv(r), new MechanismInformation(512L, 4096L, 0x10000L));
		if (MechanismType.RSA_PKCS.equals(type)) // CKF_ENCRYPT, CKF_DECRYPT, CKF_SIGN, CKF_VERIFY
			return new GetMechanismInfoResult(rv(r), new MechanismInformation(512L, 4096L, 0x2B00L));
		// Any other mechanism, null included, lands here.
		return new GetMechanismInfoResult(rv(ReturnValue.MECHANISM_INVALID), null);
	}

	/**
	 * Sets the security officer's PIN and the label and destroys every object; the user's PIN is
	 * unset. Once initialized, the token asks for the current security officer's PIN.
	 */
	public synchronized ReturnValue initToken(SlotId slotId, String pin, String label) {
		long r = checkSlot(slotId);
		if (r != ReturnValue.OK)
			return rv(r);
		if (pin == null)
			return rv(ReturnValue.ARGUMENTS_BAD);
		if (!sessions.isEmpty())
			return rv(ReturnValue.SESSION_EXISTS);
		// On the first call soPin is null and any PIN is accepted. On later calls a wrong PIN
		// leaves the label, the PINs and the objects unchanged.
		if (soPin != null && !soPin.equals(pin))
			return rv(ReturnValue.PIN_INCORRECT);
		soPin = pin;
		this.label = pad(label == null ? "" : label, 32);
		userPin = null;
		// Token objects and session objects alike go. No session is open at this point, so none
		// owns any.
		objects.clear();
		return rv(ReturnValue.OK);
	}

	public synchronized ReturnValue initPIN(SessionHandle session, String pin) {
		SoftSession s = session(session);
		if (s == null)
			return rv(noSession());
		// Only the security officer may set the user's PIN. A user login, or none, gives
		// CKR_USER_NOT_LOGGED_IN.
		if (loggedIn != UserType.SYSTEM_OPERATOR.getNum())
			return rv(ReturnValue.USER_NOT_LOGGED_IN);
		if (!s.readWrite)
			return rv(ReturnValue.SESSION_READ_ONLY);
		if (pin == null)
			return rv(ReturnValue.ARGUMENTS_BAD);
		userPin = pin;
		return rv(ReturnValue.OK);
	}

	/** changes the PIN of the one logged in, or the user's PIN when nobody is */
	public synchronized ReturnValue setPIN(SessionHandle session, String oldPin, String newPin) {
		SoftSession s = session(session);
		if (s == null)
			return rv(noSession());
		if (!s.readWrite)
			return rv(ReturnValue.SESSION_READ_ONLY);
		if (oldPin == null || newPin == null)
			return rv(ReturnValue.ARGUMENTS_BAD);
		// Example: with nobody logged in and userPin "1234", setPIN(s, "1234", "5678") changes the
		// user's PIN. Changing the SO's PIN needs an SO login.
		boolean so = loggedIn == UserType.SYSTEM_OPERATOR.getNum();
		String current = so ? soPin : userPin;
		if (current == null)
			return rv(ReturnValue.USER_PIN_NOT_INITIALIZED);
		if (!current.equals(oldPin))
			return rv(ReturnValue.PIN_INCORRECT);
		if (so)
			soPin = newPin;
		else
			userPin = newPin;
		return rv(ReturnValue.OK);
	}

	// Sessions

	public synchronized OpenSessionResult openSession(SlotId slotId, OpenSessionFlags flags) {
		long r = checkSlot(slotId);
		// Each check runs only while r is still CKR_OK, so the first failure is the one answered,
		// and flags is null-checked before it is read.
		if (r == ReturnValue.OK && flags == null)
			r = ReturnValue.ARGUMENTS_BAD;
		// A read-only session is refused while the SO is logged in. This mirrors login, which
		// refuses an SO login while any read-only session exists.
		if (r == ReturnValue.OK && !flags.isReadWrite() && loggedIn == UserType.SYSTEM_OPERATOR.getNum())
			r = ReturnValue.SESSION_READ_WRITE_SO_EXISTS;
		if (r != ReturnValue.OK)
			return new OpenSessionResult(rv(r), null);
		// Handles start at 1 and only grow, so a closed session's number is not given again.
		SoftSession s = new SoftSession(nextSession++, flags.isReadWrite());
		sessions.put(new Long(s.handle), s);
		return new OpenSessionResult(rv(r), new SessionHandle(s.handle));
	}

	/** closes the session and its session objects; closing the last one logs out */
	public synchronized ReturnValue closeSession(SessionHandle session) {
		SoftSession s = session(session);
		if (s == null)
			return rv(noSession());
		closed(s);
		return rv(ReturnValue.OK);
	}

	public synchronized ReturnValue closeAllSessions(SlotId slotId) {
		long r = checkSlot(slotId);
		if (r != ReturnValue.OK)
			return rv(r);
		Object[] open = sessions.values().toArray();
		for (int i = 0; i < open.length; i++)
			closed((SoftSession) open[i]);
		return rv(r);
	}

	public synchronized GetSessionInfoResult getSessionInfo(SessionHandle session) {
		SoftSession s = session(session);
		if (s == null)
			return new GetSessionInfoResult(rv(noSession()), null);
		long state;
		// The states are CK_STATE values: 0 read-only public, 1 read-only user, 2 read/write
		// public, 3 read/write user, 4 read/write SO. Example: a read/write session with the user
		// logged in is 3.
		if (loggedIn == UserType.SYSTEM_OPERATOR.getNum())
			state = 4L;
		else if (loggedIn == UserType.USER.getNum())
			state = s.readWrite ? 3L : 1L;
		else
			state = s.readWrite ? 2L : 0L;
		// Flags 6 are CKF_RW_SESSION 2 | CKF_SERIAL_SESSION 4. A read-only session has only 4.
		return new GetSessionInfoResult(rv(ReturnValue.OK), new SessionInformation(new SlotId(0L), new SessionState(state),
				s.readWrite ? 6L : 4L, 0L));
	}

	/** logs in for the whole token, as PKCS#11 does; a null PIN is refused (no protected path) */
	public synchronized ReturnValue login(SessionHandle session, UserType userType, String pin) {
		SoftSession s = session(session);
		if (s == null)
			return rv(noSession());
		// Only user types 0 (SO) and 1 (user) are accepted. Any other type, null included, gives
		// CKR_USER_TYPE_INVALID.
		if (userType == null || (userType.getNum() != 0L && userType.getNum() != 1L))
			return rv(ReturnValue.USER_TYPE_INVALID);
		boolean so = userType.getNum() == UserType.SYSTEM_OPERATOR.getNum();
		// Logging in again as the same type and as another type give different codes. Both leave
		// the current login as it is.
		if (loggedIn == userType.getNum())
			return rv(ReturnValue.USER_ALREADY_LOGGED_IN);
		if (loggedIn != NOBODY)
			return rv(ReturnValue.USER_ANOTHER_ALREADY_LOGGED_IN);
		if (so) {
			// An SO login needs every open session to be read/write, not just the session named.
			for (Iterator it = sessions.values().iterator(); it.hasNext();) {
				if (!((SoftSession) it.next()).readWrite)
					return rv(ReturnValue.SESSION_READ_ONLY_EXISTS);
			}
		}
		// The PIN is checked after the session and user checks, so their codes take precedence
		// over CKR_ARGUMENTS_BAD.
		if (pin == null)
			return rv(ReturnValue.ARGUMENTS_BAD);
		String expected = so ? soPin : userPin;
		// A type with no PIN set answers CKR_USER_PIN_NOT_INITIALIZED. This also covers the SO
		// before initToken.
		if (expected == null)
			return rv(ReturnValue.USER_PIN_NOT_INITIALIZED);
		if (!expected.equals(pin))
			return rv(ReturnValue.PIN_INCORRECT);
		loggedIn = userType.getNum();
		return rv(ReturnValue.OK);
	}

	public synchronized ReturnValue logout(SessionHandle session) {
		SoftSession s = session(session);
		if (s == null)
			return rv(noSession());
		if (loggedIn == NOBODY)
			return rv(ReturnValue.USER_NOT_LOGGED_IN);
		// Logs out the whole token, whichever session is named.
		loggedIn = NOBODY;
		return rv(ReturnValue.OK);
	}

	// Objects

	/**
	 * Creates an object from the template, which must give CKA_CLASS. An RSA public key with
	 * CKA_MODULUS and CKA_PUBLIC_EXPONENT, or an RSA private key with CKA_MODULUS and
	 * CKA_PRIVATE_EXPONENT, can then be used for the RSA functions.
	 */
	public synchronized CreateObjectResult createObject(SessionHandle session, TemplateAttribute[] template) {
		SoftSession s = session(session);
		if (s == null)
			return new CreateObjectResult(rv(noSession()), null);
		if (template == null)
			return new CreateObjectResult(rv(ReturnValue.ARGUMENTS_BAD), null);
		SoftObject o = new SoftObject();
		// Encoding comes first, so a bad template fails before any default is added.
		Map encoded = encode(template);
		if (encoded == null)
			return new CreateObjectResult(rv(ReturnValue.ATTRIBUTE_VALUE_INVALID), null);
		o.attributes.putAll(encoded);
		Long objectClass = (Long) value(o.attributes, AttributeType.CLASS);
		if (objectClass == null)
			return new CreateObjectResult(rv(ReturnValue.TEMPLATE_INCOMPLETE), null);
		long c = objectClass.longValue();
		putDefault(o.attributes, AttributeType.TOKEN, Boolean.FALSE);
		// Keys that hold secrets default to private. Example: class 3 with no CKA_PRIVATE and
		// nobody logged in gives CKR_USER_NOT_LOGGED_IN from checkWrite.
		putDefault(o.attributes, AttributeType.PRIVATE, Boolean.valueOf(c == CKO_PRIVATE_KEY || c == CKO_SECRET_KEY));
		putDefault(o.attributes, AttributeType.MODIFIABLE, Boolean.TRUE);
		if (c == CKO_PUBLIC_KEY || c == CKO_PRIVATE_KEY || c == CKO_SECRET_KEY)
			putDefault(o.attributes, AttributeType.LOCAL, Boolean.FALSE);
		long r = checkWrite(s, o.attributes);
		if (r != ReturnValue.OK)
			return new CreateObjectResult(rv(r), null);
		Long keyType = (Long) value(o.attributes, AttributeType.KEY_TYPE);
		BigInteger modulus = (BigInteger) value(o.attributes, AttributeType.MODULUS);
		// Only an RSA key with a modulus gets a JCA key. Other objects, and keys lacking the
		// matching exponent, are stored with key null and can't start RSA operations.
		if (keyType != null && keyType.longValue() == CKK_RSA && modulus != null) {
			try {
				BigInteger publicExponent = (BigInteger) value(o.attributes, AttributeType.PUBLIC_EXPONENT);
				BigInteger privateExponent = (BigInteger) value(o.attributes, AttributeType.PRIVATE_EXPONENT);
				KeyFactory kf = KeyFactory.getInstance("RSA");
				if (c == CKO_PUBLIC_KEY && publicExponent != null)
					o.key = kf.generatePublic(new RSAPublicKeySpec(modulus, publicExponent));
				else if (c == CKO_PRIVATE_KEY && privateExponent != null)
					o.key = kf.generatePrivate(new RSAPrivateKeySpec(modulus, privateExponent));
			} catch (GeneralSecurityException e) {
				// A modulus or exponent the provider refuses ends the call here, and nothing is
				// stored.
				return new CreateObjectResult(rv(ReturnValue.ATTRIBUTE_VALUE_INVALID), null);
			}
		}
		return new CreateObjectResult(rv(ReturnValue.OK), store(s, o));
	}

	public synchronized ReturnValue destroyObject(SessionHandle session, Handle object) {
		SoftSession s = session(session);
		if (s == null)
			return rv(noSession());
		SoftObject o = object(object);
		if (o == null)
			return rv(ReturnValue.OBJECT_HANDLE_INVALID);
		// Deleting needs the same rights as creating: a read/write session for a token object, and
		// the user's login for a private one.
		long r = checkWrite(s, o.attributes);
		if (r != ReturnValue.OK)
			return rv(r);
		objects.remove(new Long(object.getHandle()));
		return rv(ReturnValue.OK);
	}

	/**
	 * Sets each entry to the attribute's value in the Java form of its format. An attribute the
	 * object lacks gives null and CKR_ATTRIBUTE_TYPE_INVALID; a private exponent or a secret key
	 * value of a sensitive or unextractable key gives null and CKR_ATTRIBUTE_SENSITIVE.
	 */
	public synchronized ReturnValue getAttributeValue(SessionHandle session, Handle object, TemplateAttribute[] template) {
		SoftSession s = session(session);
		if (s == null)
			return rv(noSession());
		SoftObject o = object(object);
		if (o == null)
			return rv(ReturnValue.OBJECT_HANDLE_INVALID);
		if (template == null)
			return rv(ReturnValue.ARGUMENTS_BAD);
		long r = ReturnValue.OK;
		Long objectClass = (Long) value(o.attributes, AttributeType.CLASS);
		// Absent CKA_SENSITIVE counts as false and absent CKA_EXTRACTABLE as true, so only keys
		// that set these attributes hide their secrets.
		boolean hidden = bool(o.attributes, AttributeType.SENSITIVE, false) || !bool(o.attributes, AttributeType.EXTRACTABLE, true);
		for (int i = 0; i < template.length; i++) {
			AttributeType type = template[i].getType();
			byte[] value = (byte[]) o.attributes.get(new Long(type.getCode()));
			// The withheld values are the private exponent of any object and the CKA_VALUE of a
			// secret key.
			boolean secret = type.equals(AttributeType.PRIVATE_EXPONENT)
					|| (type.equals(AttributeType.VALUE) && objectClass != null && objectClass.longValue() == CKO_SECRET_KEY);
			if (value == null) {
				template[i].setValue(null);
				// r keeps the latest failure while the loop goes on, so every entry is still
				// filled or cleared.
				r = ReturnValue.ATTRIBUTE_TYPE_INVALID;
			} else if (secret && hidden) {
				template[i].setValue(null);
				r = ReturnValue.ATTRIBUTE_SENSITIVE;
			} else {
				// The stored bytes are cloned before decoding, so what the caller gets does not
				// share the object's array.
				template[i].setValue(type.getFormat().decodeAttribute((byte[]) value.clone(), encoder));
			}
		}
		return rv(r);
	}

	/** CKA_CLASS and CKA_KEY_TYPE can't be changed, nor anything of an unmodifiable object */
	public synchronized ReturnValue setAttributeValue(SessionHandle session, Handle object, TemplateAttribute[] template) {
		SoftSession s = session(session);
		if (s == null)
			return rv(noSession());
		SoftObject o = object(object);
		if (o == null)
			return rv(ReturnValue.OBJECT_HANDLE_INVALID);
		if (template == null)
			return rv(ReturnValue.ARGUMENTS_BAD);
		// Write rights are checked on the object's current attributes, before the template is
		// looked at.
		long r = checkWrite(s, o.attributes);
		if (r != ReturnValue.OK)
			return rv(r);
		Map encoded = encode(template);
		if (encoded == null)
			return rv(ReturnValue.ATTRIBUTE_VALUE_INVALID);
		// A sensitive key may not be made non-sensitive, nor an unextractable one extractable;
		// attributes the template leaves out count as unchanged. Example: stored SENSITIVE true
		// with a template giving SENSITIVE false is refused, while a template with only CKA_LABEL
		// passes.
		if (!bool(o.attributes, AttributeType.MODIFIABLE, true)
				|| (bool(o.attributes, AttributeType.SENSITIVE, false) && !bool(encoded, AttributeType.SENSITIVE, true))
				|| (!bool(o.attributes, AttributeType.EXTRACTABLE, true) && bool(encoded, AttributeType.EXTRACTABLE, false))
				|| encoded.containsKey(new Long(AttributeType.CLASS.getCode()))
				|| encoded.containsKey(new Long(AttributeType.KEY_TYPE.getCode())))
			return rv(ReturnValue.ATTRIBUTE_READ_ONLY);
		// The entries are applied together, only after every check, so a refused template changes
		// nothing. o.key is not rebuilt here.
		o.attributes.putAll(encoded);
		return rv(ReturnValue.OK);
	}

	/** finds the objects the current user may see whose attributes equal every template entry */
	public synchronized ReturnValue findObjectsInit(SessionHandle session, TemplateAttribute[] template) {
		SoftSession s = session(session);
		if (s == null)
			return rv(noSession());
		// One search per session: a second findObjectsInit before findObjectsFinal gives
		// CKR_OPERATION_ACTIVE.
		if (s.found != null)
			return rv(ReturnValue.OPERATION_ACTIVE);
		if (template == null)
			return rv(ReturnValue.ARGUMENTS_BAD);
		Map wanted = encode(template);
		if (wanted == null)
			return rv(ReturnValue.ATTRIBUTE_VALUE_INVALID);
		// The matches are fixed at this point. Objects created later do not join the list.
		s.found = new ArrayList();
		for (Iterator it = objects.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			SoftObject o = (SoftObject) e.getValue();
			if (!visible(o))
				continue;
			boolean match = true;
			for (Iterator w = wanted.entrySet().iterator(); match && w.hasNext();) {
				Map.Entry a = (Map.Entry) w.next();
				// An empty template matches every visible object. A wanted attribute the object
				// lacks is compared with null and does not match.
				match = Arrays.equals((byte[]) a.getValue(), (byte[]) o.attributes.get(a.getKey()));
			}
			if (match)
				s.found.add(e.getKey());
		}
		return rv(ReturnValue.OK);
	}

	public synchronized FindObjectsResult findObjects(SessionHandle session, Handle[] objects) {
		SoftSession s = session(session);
		if (s == null)
			return new FindObjectsResult(rv(noSession()), 0);
		if (s.found == null)
			return new FindObjectsResult(rv(ReturnValue.OPERATION_NOT_INITIALIZED), 0);
		if (objects == null)
			return new FindObjectsResult(rv(ReturnValue.ARGUMENTS_BAD), 0);
		// Handles leave the front of the list in ascending order. Example: 5 matches and a 2-entry
		// array give 2, then 2, then 1, then 0 on later calls.
		int n = Math.min(objects.length, s.found.size());
		for (int i = 0; i < n; i++)
			objects[i] = new Handle(((Long) s.found.remove(0)).longValue());
		return new FindObjectsResult(rv(ReturnValue.OK), n);
	}

	public synchronized ReturnValue findObjectsFinal(SessionHandle session) {
		SoftSession s = session(session);
		if (s == null)
			return rv(noSession());
		if (s.found == null)
			return rv(ReturnValue.OPERATION_NOT_INITIALIZED);
		s.found = null;
		return rv(ReturnValue.OK);
	}

	// RSA

	/**
	 * CKR_OK, or why the key can't start an RSA operation: it must be a key of the right kind that
	 * does not deny the use (CKA_ENCRYPT, CKA_DECRYPT, CKA_SIGN or CKA_VERIFY).
	 */
	private long checkKey(MechanismType mechanism, SoftObject key, boolean publicKey, AttributeType use) {
		// The mechanism is checked first, so a wrong mechanism is reported before a bad key
		// handle.
		if (!MechanismType.RSA_PKCS.equals(mechanism))
			return ReturnValue.MECHANISM_INVALID;
		if (key == null)
			return ReturnValue.KEY_HANDLE_INVALID;
		// Encryption and verification need a JCA public key; decryption and signing need a private
		// one.
		if (publicKey ? !(key.key instanceof PublicKey) : !(key.key instanceof PrivateKey))
			return ReturnValue.KEY_TYPE_INCONSISTENT;
		// A key without the use attribute may be used.
		if (!bool(key.attributes, use, true))
			return ReturnValue.KEY_FUNCTION_NOT_PERMITTED;
		return ReturnValue.OK;
	}

	private ReturnValue cipherInit(SessionHandle session, MechanismType mechanism, Handle key, boolean encrypt) {
		SoftSession s = session(session);
		if (s == null)
			return rv(noSession());
		// The active operation is checked before the key, so CKR_OPERATION_ACTIVE is answered even
		// when the key is bad.
		if ((encrypt ? s.encrypt : s.decrypt) != null)
			return rv(ReturnValue.OPERATION_ACTIVE);
		SoftObject k = object(key);
		long r = checkKey(mechanism, k, encrypt, encrypt ? AttributeType.ENCRYPT : AttributeType.DECRYPT);
		if (r != ReturnValue.OK)
			return rv(r);
		try {
			Cipher c = Cipher.getInstance(RSA_CIPHER);
			// Cipher.init fixes the direction with the key. The Cipher then stays in the session
			// until a single-part step, a final step or a failure clears it.
			c.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, k.key);
			if (encrypt)
				s.encrypt = c;
			else
				s.decrypt = c;
			return rv(ReturnValue.OK);
		} catch (GeneralSecurityException e) {
			return rv(ReturnValue.FUNCTION_FAILED);
		}
	}

	/** the steps of a cipher or signature operation */
	private static final int SINGLE = 0, UPDATE = 1, FINAL = 2;

	/**
	 * One step of the active cipher operation. The single-part and final steps end the operation,
	 * and so does a failure.
	 */
	private CipherResult cipher(SessionHandle session, boolean encrypt, byte[] data, int index, int length, int step) {
		SoftSession s = session(session);
		if (s == null)
			return new CipherResult(rv(noSession()), null);
		Cipher c = encrypt ? s.encrypt : s.decrypt;
		if (c == null)
			return new CipherResult(rv(ReturnValue.OPERATION_NOT_INITIALIZED), null);
		long r = ReturnValue.OK;
		byte[] out = null;
		try {
			// The final step needs no data. The other steps refuse a null array with
			// CKR_ARGUMENTS_BAD.
			if (step != FINAL && data == null)
				r = ReturnValue.ARGUMENTS_BAD;
			else if (step == UPDATE)
				out = c.update(data, index, length);
			else if (step == SINGLE)
				out = c.doFinal(data, index, length);
			else
				out = c.doFinal();
			// Cipher.update may answer null when it has no output yet; the caller then gets an
			// empty array instead.
			if (out == null)
				out = new byte[0];
		} catch (IllegalBlockSizeException e) {
			// Input longer than the key allows, for example over 117 bytes for a 1024-bit key with
			// PKCS#1 padding (128 - 11), becomes CKR_DATA_LEN_RANGE.
			r = ReturnValue.DATA_LEN_RANGE;
		} catch (BadPaddingException e) {
			r = encrypt ? ReturnValue.DATA_INVALID : ReturnValue.ENCRYPTED_DATA_INVALID;
		} catch (RuntimeException e) {
			// Among other runtime errors, an index or length outside the array counts as bad
			// arguments.
			r = ReturnValue.ARGUMENTS_BAD;
		}
		// Only a successful update keeps the operation. Any other outcome means a new init is
		// needed.
		if (step != UPDATE || r != ReturnValue.OK) {
			if (encrypt)
				s.encrypt = null;
			else
				s.decrypt = null;
		}
		// Output goes back only on success.
		return new CipherResult(rv(r), r == ReturnValue.OK ? out : null);
	}

	public synchronized ReturnValue encryptInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle key) {
		return cipherInit(session, mechanism, key, true);
	}

	public synchronized CipherResult encrypt(SessionHandle session, byte[] data, int index, int length) {
		return cipher(session, true, data, index, length, SINGLE);
	}

	public synchronized CipherResult encryptUpdate(SessionHandle session, byte[] data, int index, int length) {
		return cipher(session, true, data, index, length, UPDATE);
	}

	public synchronized CipherResult encryptFinal(SessionHandle session) {
		return cipher(session, true, null, 0, 0, FINAL);
	}

	public synchronized ReturnValue decryptInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle key) {
		return cipherInit(session, mechanism, key, false);
	}

	public synchronized CipherResult decrypt(SessionHandle session, byte[] encData, int index, int length) {
		return cipher(session, false, encData, index, length, SINGLE);
	}

	public synchronized CipherResult decryptUpdate(SessionHandle session, byte[] encData, int index, int length) {
		return cipher(session, false, encData, index, length, UPDATE);
	}

	public synchronized CipherResult decryptFinal(SessionHandle session) {
		return cipher(session, false, null, 0, 0, FINAL);
	}

	private ReturnValue signatureInit(SessionHandle session, MechanismType mechanism, Handle key, boolean sign) {
		SoftSession s = session(session);
		if (s == null)
			return rv(noSession());
		if ((sign ? s.sign : s.verify) != null)
			return rv(ReturnValue.OPERATION_ACTIVE);
		SoftObject k = object(key);
		// !sign is the publicKey argument, so verification takes the public key and signing the
		// private one.
		long r = checkKey(mechanism, k, !sign, sign ? AttributeType.SIGN : AttributeType.VERIFY);
		if (r != ReturnValue.OK)
			return rv(r);
		try {
			Signature sig = Signature.getInstance(RSA_SIGNATURE);
			if (sign) {
				sig.initSign((PrivateKey) k.key);
				s.sign = sig;
			} else {
				sig.initVerify((PublicKey) k.key);
				s.verify = sig;
			}
			return rv(ReturnValue.OK);
		} catch (GeneralSecurityException e) {
			return rv(ReturnValue.FUNCTION_FAILED);
		}
	}

	/**
	 * One step of the active signature operation: the single-part and update steps add the data; the
	 * single-part and final steps make the signature (sign) or check it against signature (verify)
	 * and end the operation, as a failure does. Answers the CK_RV and, for a finished signing, the
	 * signature.
	 */
	private Object[] signature(SessionHandle session, boolean sign, byte[] data, int index, int length, int step,
			byte[] signature) {
		SoftSession s = session(session);
		if (s == null)
			return new Object[] {rv(noSession()), null};
		Signature sig = sign ? s.sign : s.verify;
		if (sig == null)
			return new Object[] {rv(ReturnValue.OPERATION_NOT_INITIALIZED), null};
		long r = ReturnValue.OK;
		byte[] out = null;
		// Single-part and final steps both finish the operation; only update leaves it running.
		boolean last = step != UPDATE;
		try {
			if (step != FINAL && data == null) {
				r = ReturnValue.ARGUMENTS_BAD;
			} else {
				// The final step adds no data. It only signs or verifies what the updates
				// supplied.
				if (step != FINAL)
					sig.update(data, index, length);
				if (last && sign)
					out = sig.sign();
				else if (last && signature == null)
					r = ReturnValue.ARGUMENTS_BAD;
				else if (last && !sig.verify(signature))
					r = ReturnValue.SIGNATURE_INVALID;
			}
		} catch (SignatureException e) {
			// Signing more data than the key allows, for example over 117 bytes with a 1024-bit
			// key, throws SignatureException. When verifying, the same exception is answered as
			// CKR_SIGNATURE_LEN_RANGE.
			r = sign ? ReturnValue.DATA_LEN_RANGE : ReturnValue.SIGNATURE_LEN_RANGE;
		} catch (RuntimeException e) {
			r = ReturnValue.ARGUMENTS_BAD;
		}
		if (last || r != ReturnValue.OK) {
			if (sign)
				s.sign = null;
			else
				s.verify = null;
		}
		return new Object[] {rv(r), out};
	}

	public synchronized ReturnValue signInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle key) {
		return signatureInit(session, mechanism, key, true);
	}

	public synchronized SignResult sign(SessionHandle session, byte[] data, int index, int length) {
		// Element 1 holds the signature only after signing finished; otherwise it is null.
		Object[] r = signature(session, true, data, index, length, SINGLE, null);
		return new SignResult((ReturnValue) r[0], (byte[]) r[1]);
	}

	public synchronized ReturnValue signUpdate(SessionHandle session, byte[] data, int index, int length) {
		return (ReturnValue) signature(session, true, data, index, length, UPDATE, null)[0];
	}

	public synchronized SignResult signFinal(SessionHandle session) {
		Object[] r = signature(session, true, null, 0, 0, FINAL, null);
		return new SignResult((ReturnValue) r[0], (byte[]) r[1]);
	}

	public synchronized ReturnValue verifyInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle hKey) {
		return signatureInit(session, mechanism, hKey, false);
	}

	public synchronized ReturnValue verify(SessionHandle session, byte[] data, int index, int length, byte[] signature) {
		return (ReturnValue) signature(session, false, data, index, length, SINGLE, signature)[0];
	}

	public synchronized ReturnValue verifyUpdate(SessionHandle session, byte[] data, int index, int length) {
		return (ReturnValue) signature(session, false, data, index, length, UPDATE, null)[0];
	}

	public synchronized ReturnValue verifyFinal(SessionHandle session, byte[] signature) {
		return (ReturnValue) signature(session, false, null, 0, 0, FINAL, signature)[0];
	}

	/**
	 * Generates an RSA key pair with CKM_RSA_PKCS_KEY_PAIR_GEN. The public template must give
	 * CKA_MODULUS_BITS; CKA_PUBLIC_EXPONENT is 65537 unless it gives another. The private key is
	 * private and sensitive unless its template says otherwise; the private exponent of a sensitive
	 * or unextractable key is not shown.
	 */
	public synchronized GenerateKeyPairResult generateKeyPair(SessionHandle session, MechanismType mechanism, byte[] params,
			TemplateAttribute[] publicTemplate, TemplateAttribute[] privateTemplate) {
		SoftSession s = session(session);
		if (s == null)
			return new GenerateKeyPairResult(rv(noSession()), null, null);
		if (!MechanismType.RSA_PKCS_KEY_PAIR_GEN.equals(mechanism))
			return new GenerateKeyPairResult(rv(ReturnValue.MECHANISM_INVALID), null, null);
		if (publicTemplate == null || privateTemplate == null)
			return new GenerateKeyPairResult(rv(ReturnValue.ARGUMENTS_BAD), null, null);
		Map pub = encode(publicTemplate);
		Map priv = encode(privateTemplate);
		if (pub == null || priv == null)
			return new GenerateKeyPairResult(rv(ReturnValue.ATTRIBUTE_VALUE_INVALID), null, null);
		Long bits = (Long) value(pub, AttributeType.MODULUS_BITS);
		// There is no default key size, so a public template without CKA_MODULUS_BITS gives
		// CKR_TEMPLATE_INCOMPLETE.
		if (bits == null)
			return new GenerateKeyPairResult(rv(ReturnValue.TEMPLATE_INCOMPLETE), null, null);
		BigInteger exponent = (BigInteger) value(pub, AttributeType.PUBLIC_EXPONENT);
		if (exponent == null)
			exponent = RSAKeyGenParameterSpec.F4;
		putDefault(pub, AttributeType.TOKEN, Boolean.FALSE);
		putDefault(pub, AttributeType.PRIVATE, Boolean.FALSE);
		putDefault(pub, AttributeType.MODIFIABLE, Boolean.TRUE);
		putDefault(priv, AttributeType.TOKEN, Boolean.FALSE);
		// Unless its template says otherwise, the private key is private, sensitive and
		// unextractable, so creating one needs the user's login.
		putDefault(priv, AttributeType.PRIVATE, Boolean.TRUE);
		putDefault(priv, AttributeType.MODIFIABLE, Boolean.TRUE);
		putDefault(priv, AttributeType.SENSITIVE, Boolean.TRUE);
		putDefault(priv, AttributeType.EXTRACTABLE, Boolean.FALSE);
		// Both templates are checked before any key is generated. The public template's failure is
		// the one answered if both fail.
		long r = checkWrite(s, pub);
		if (r == ReturnValue.OK)
			r = checkWrite(s, priv);
		if (r != ReturnValue.OK)
			return new GenerateKeyPairResult(rv(r), null, null);
		KeyPair pair;
		try {
			KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
			// A size or exponent the provider refuses throws InvalidAlgorithmParameterException, a
			// GeneralSecurityException, answered below as CKR_ATTRIBUTE_VALUE_INVALID.
			g.initialize(new RSAKeyGenParameterSpec((int) bits.longValue(), exponent));
			pair = g.generateKeyPair();
		} catch (GeneralSecurityException e) {
			return new GenerateKeyPairResult(rv(ReturnValue.ATTRIBUTE_VALUE_INVALID), null, null);
		}
		BigInteger modulus = ((java.security.interfaces.RSAPublicKey) pair.getPublic()).getModulus();
		Map[] both = {pub, priv};
		for (int i = 0; i < both.length; i++) {
			// put, not putDefault: class, key type, modulus, exponent, CKA_LOCAL and mechanism
			// overwrite whatever the templates gave.
			put(both[i], AttributeType.CLASS, new Long(i == 0 ? CKO_PUBLIC_KEY : CKO_PRIVATE_KEY));
			put(both[i], AttributeType.KEY_TYPE, new Long(CKK_RSA));
			put(both[i], AttributeType.MODULUS, modulus);
			put(both[i], AttributeType.PUBLIC_EXPONENT, exponent);
			put(both[i], AttributeType.LOCAL, Boolean.TRUE);
			put(both[i], AttributeType.KEY_GEN_MECHANISM, new Long(MechanismType.RSA_PKCS_KEY_PAIR_GEN.getType()));
		}
		// The requested size is replaced by the generated modulus's bitLength, for example 2048
		// after a 2048-bit request.
		put(pub, AttributeType.MODULUS_BITS, new Long(modulus.bitLength()));
		// ALWAYS_SENSITIVE and NEVER_EXTRACTABLE follow the key's own settings at generation,
		// since it has had no others.
		put(priv, AttributeType.ALWAYS_SENSITIVE, Boolean.valueOf(bool(priv, AttributeType.SENSITIVE, true)));
		put(priv, AttributeType.NEVER_EXTRACTABLE, Boolean.valueOf(!bool(priv, AttributeType.EXTRACTABLE, false)));
		// The private exponent is stored like any other attribute. getAttributeValue withholds it
		// while the key is sensitive or unextractable.
		put(priv, AttributeType.PRIVATE_EXPONENT, ((java.security.interfaces.RSAPrivateKey) pair.getPrivate()).getPrivateExponent());
		SoftObject publicKey = new SoftObject();
		publicKey.attributes.putAll(pub);
		publicKey.key = pair.getPublic();
		SoftObject privateKey = new SoftObject();
		privateKey.attributes.putAll(priv);
		privateKey.key = pair.getPrivate();
		// The public key is stored first, so its handle is one less than the private key's. Each
		// key gets this session as owner unless its CKA_TOKEN is true.
		return new GenerateKeyPairResult(rv(ReturnValue.OK), store(s, publicKey), store(s, privateKey));
	}

	// Not supported

	private static ReturnValue notSupported() {
		return rv(ReturnValue.FUNCTION_NOT_SUPPORTED);
	}

	/**
	 * These answers depend on no token state, so they are not synchronized and check neither the
	 * session nor initialization.
	 */
	public OpenSessionResult openSession(SlotId slotId, OpenSessionFlags flags, NotifyEventHandler notify) {
		return new OpenSessionResult(notSupported(), null);
	}

	public GetOperationStateResult getOperationState(SessionHandle session) {
		return new GetOperationStateResult(notSupported(), null);
	}

	public ReturnValue setOperationState(SessionHandle session, byte[] operationState, Handle encryptionKey,
			Handle authenticationKey) {
		return notSupported();
	}

	public CopyObjectResult copyObject(SessionHandle session, Handle object, TemplateAttribute[] template) {
		return new CopyObjectResult(notSupported(), null);
	}

	public GetObjectSizeResult getObjectSize(SessionHandle session, Handle object) {
		return new GetObjectSizeResult(notSupported(), 0L);
	}

	public ReturnValue digestInit(SessionHandle session, MechanismType mechanism, byte[] params) {
		return notSupported();
	}

	public DigestResult digest(SessionHandle session, byte[] data, int index, int maxDigestLength) {
		return new DigestResult(notSupported(), null);
	}

	public ReturnValue digestUpdate(SessionHandle session, byte[] data, int index, int length) {
		return notSupported();
	}

	public ReturnValue digestKey(SessionHandle session, Handle key) {
		return notSupported();
	}

	public DigestResult digestFinal(SessionHandle session) {
		return new DigestResult(notSupported(), null);
	}

	public ReturnValue signRecoverInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle key) {
		return notSupported();
	}

	public SignResult signRecover(SessionHandle session, byte[] data, int index, int maxSignatureLength) {
		return new SignResult(notSupported(), null);
	}

	public ReturnValue verifyRecoverInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle key) {
		return notSupported();
	}

	public CipherResult verifyRecover(SessionHandle session, byte[] signature) {
		return new CipherResult(notSupported(), null);
	}

	public CipherResult digestEncryptUpdate(SessionHandle session, byte[] data, int index, int length) {
		return new CipherResult(notSupported(), null);
	}

	public CipherResult decryptDigestUpdate(SessionHandle session, byte[] data, int index, int length) {
		return new CipherResult(notSupported(), null);
	}

	public CipherResult signEncryptUpdate(SessionHandle session, byte[] data, int index, int length) {
		return new CipherResult(notSupported(), null);
	}

	public CipherResult decryptVerifyUpdate(SessionHandle session, byte[] data, int index, int length) {
		return new CipherResult(notSupported(), null);
	}

	public GenerateKeyResult generateKey(SessionHandle session, MechanismType mechanism, byte[] params,
			TemplateAttribute[] template) {
		return new GenerateKeyResult(notSupported(), null);
	}

	public WrapKeyResult wrapKey(SessionHandle session, MechanismType mechanism, byte[] params, Handle wrappingKey,
			Handle key) {
		return new WrapKeyResult(notSupported(), null);
	}

	public GenerateKeyResult unwrapKey(SessionHandle session, MechanismType mechanism, byte[] params,
			Handle unwrappingKey, byte[] wrappedKey, TemplateAttribute[] template) {
		return new GenerateKeyResult(notSupported(), null);
	}

	public GenerateKeyResult deriveKey(SessionHandle session, MechanismType mechanism, byte[] params, Handle baseKey,
			TemplateAttribute[] template) {
		return new GenerateKeyResult(notSupported(), null);
	}

	public ReturnValue seedRandom(SessionHandle session, byte[] seed) {
		return notSupported();
	}

	public ReturnValue generateRandom(SessionHandle session, byte[] randomData) {
		return notSupported();
	}

	public ReturnValue getFunctionStatus(SessionHandle session) {
		return notSupported();
	}

	public ReturnValue cancelFunction(SessionHandle session) {
		return notSupported();
	}
}
