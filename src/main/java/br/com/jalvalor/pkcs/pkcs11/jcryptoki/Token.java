package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import br.com.jalvalor.license.License;
import br.com.jalvalor.pkcs.pkcs11.CryptokiFunctions;
import br.com.jalvalor.pkcs.pkcs11.GetMechanismInfoResult;
import br.com.jalvalor.pkcs.pkcs11.GetMechanismListResult;
import br.com.jalvalor.pkcs.pkcs11.GetTokenInfoResult;
import br.com.jalvalor.pkcs.pkcs11.MechanismInformation;
import br.com.jalvalor.pkcs.pkcs11.MechanismType;
import br.com.jalvalor.pkcs.pkcs11.OpenSessionFlags;
import br.com.jalvalor.pkcs.pkcs11.OpenSessionResult;
import br.com.jalvalor.pkcs.pkcs11.ReturnValue;
import br.com.jalvalor.pkcs.pkcs11.SessionState;
import br.com.jalvalor.pkcs.pkcs11.TokenInformation;
import br.com.jalvalor.pkcs.pkcs11.UserType;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;

import org.apache.log4j.Category;

/**
 * @brief Representa um token em um Slot
 */
public class Token {
    private static final Category log = Category.getInstance(Token.class.getName());



	/**
	 * Daemon that waits on referenceQueue and closes the registry copy of a Session once the
	 * thread's own Session has been garbage collected.
	 */
	private static class SessionGarbageCollector extends Thread {
		public void run() {
			while (true) {
				try {
					Object[] v;
					// entries already removed from the registry are skipped
					while ((v = (Object[]) sessionRegistry.remove(referenceQueue.remove())) != null) {
						Session s = (Session) v[0];
						try {
							if (log.isDebugEnabled()) {
								log.debug(Strings.POOL.get(137683)
										+ s);
								log.debug(Strings.POOL.get(137706)
										+ ((Thread) v[1]).getName());
							}
							if (!s.isClosed()) {
								s.close();
							} else {
								log.debug(Strings.POOL.get(137721));
							}
						} catch (Exception ex) {
						}
					}
				} catch (Exception ex) {
					// Any other exception is logged and the loop goes on. A RuntimeException is
					// rethrown, which ends this thread.
					log.error(ex.getMessage(),ex);
					if (ex instanceof RuntimeException) {
						throw ((RuntimeException) ex.fillInStackTrace());
					}
				}
			}
		}
	}

	static {
		Thread t1 = new SessionGarbageCollector();
		t1.setDaemon(true);
		t1.setName(Strings.POOL.get(137630));
		t1.start();

		// Daemon sweep of the registry. It closes sessions whose opening thread has died and
		// removes entries that are already closed.
		Thread t2 = new Thread() {
			public void run() {
				setName(Strings.POOL.get(137744));
				while (true) {
					Object[] v;
					log.debug(Strings.POOL.get(137772)
							+ sessionRegistry.size());
					try {
						for (Enumeration en = sessionRegistry.elements(); en.hasMoreElements();) {
							// Failures on one entry are ignored so the rest of the registry is
							// still swept.
							try {
								v = (Object[]) en.nextElement();
								Thread t = (Thread) v[1];
								if (log.isDebugEnabled()) {
									log.debug(Strings.POOL.get(137792)
											+ t.getName()
											+ Strings.POOL.get(137801)
											+ t.isAlive());
									log.debug(Strings.POOL.get(137814)
											+ v[0]);
								}
								Session s = (Session) v[0];
								if (!t.isAlive() && !s.isClosed()) {
									log.debug(Strings.POOL.get(137825));
									s.close();
								}
								if (s.isClosed()) {
									log.debug(Strings.POOL.get(137842));
									// v[2] is the WeakReference, which is the registry key.
									sessionRegistry.remove(v[2]);
									log.debug(Strings.POOL.get(137860));
								}
							} catch (Exception ex) {
							}
						}
						log.debug(Strings.POOL.get(137772)
								+ sessionRegistry.size());

					} catch (Exception ex) {
					}
					try {
						// One minute between sweeps.
						Thread.sleep(60000);
					} catch (Exception ex) {
					}
				}
			}
		};
		t2.setDaemon(true);
		t2.start();
	}

	/**
	 * Copy-on-write stack of tokens in use. A child thread's instance shares the parent's stack
	 * until its first getStack call, which copies it. After that, pushes and pops never reach the
	 * parent.
	 */
	private static class TokenStack {

		private Stack stack;

		private boolean ownsStack = false;

		// will create a new instance that shares the internal stack with ts
		public TokenStack(TokenStack ts) {
			stack = ts.stack;
		}
		public TokenStack() {
			stack = new Stack();
			ownsStack = true;
		}
		public Stack getStack() {
			// Copied under the shared stack's lock so the parent cannot change it in the middle of
			// the copy.
			if (!ownsStack) {
				synchronized (stack) {
					Stack s = new Stack();
					s.addAll(stack);
					stack = s;
				}
				ownsStack = true;
			}
			return stack;
		}
	}

	/**
	 * Contains a global map of sessions.<br>
	 * each Session is registered with a <code>WeakReference</code>.<br>
	 * if a <code>Session</code> wasn't closed an attempt will be made to close
	 * it when the associated <code>Thread</code> dies.<br>
	 * If the <code>WeakReference</code> associated with a
	 * <code>Session</code> is enqueued to <b>referenceQueue</b> it will
	 * immediately be closed.
	 */
	private static Hashtable sessionRegistry = null;

	private static ReferenceQueue referenceQueue = null;

	private static InheritableThreadLocal userStacks;

	static {
		sessionRegistry = new Hashtable();
		referenceQueue = new ReferenceQueue();
		// A new thread inherits its parent's current tokens through a TokenStack that shares the
		// parent's stack.
		userStacks = new InheritableThreadLocal() {
			public Object initialValue() {
				return new TokenStack();
			}
			public Object childValue(Object o) {
				return new TokenStack((TokenStack) o);
			}
		};
	}
	
	/**
	 * Saves the current session, the first used in the library used by a
	 * <code>Thread</code>, on a <code>ThreadLocal</code>
	 */
	private final ThreadLocal currentSession = new ThreadLocal();

	// Slot des Tokens
	private final Slot slot;

	// aktueller Benutzer
	private UserType userType;

	/**
	 * Zwischenspeicher fuer <code>TokenInformation</code>
	 */
	private TokenInformation cachedInfo;

	public Token(Slot s) {
		slot = s;
		License.checkSDKJava();
	}
	/**
	 * Makes this token current for the calling thread. Each call must be paired with release, in
	 * LIFO order.
	 */
	public void use() {
		TokenStack ts = (TokenStack) userStacks.get();
		if (ts == null) {
			ts = new TokenStack();
			userStacks.set(ts);
		}
		Stack sf = ts.getStack();
		synchronized (sf) {
			sf.push(this);
		}
	}

	/**
	 * Returns the most recently used token that has not been released, or null when there is none.
	 */
	public static Token getCurToken() {
		TokenStack ts = (TokenStack) userStacks.get();
		if (ts == null) {
			ts = new TokenStack();
			userStacks.set(ts);
		}
		Stack sf = ts.getStack();
		if (sf.size() == 0)
			return null;
		return (Token) sf.peek();
	}

	public void release() throws ReleaseWithoutUseException {
		TokenStack ts = (TokenStack) userStacks.get();
		if (ts == null) {
			ts = new TokenStack();
			userStacks.set(ts);
		}
		Stack sf = ts.getStack();
		synchronized (sf) {
			// The top entry is popped before the comparison. It is removed even when it is another
			// token and the exception is thrown.
			if (sf.size() == 0 || sf.pop() != this)
				throw new ReleaseWithoutUseException(
						Strings.POOL.get(259100)
								+ this
								+ Strings.POOL.get(259107)
								+ sf.size());
		}
	}

	public Slot getSlot() {
		return slot;
	}

	/**
	 * Method openSession.
	 * 
	 * @param writable
	 *            to open a read/write session set this to <code>true</code>
	 * @return Session
	 * @throws CryptokiException
	 */
	public Session openSession(boolean writable) throws CryptokiException {
		/*
		 * get the Session for this Thread from the ThreadLocal
		 */
		Session core = (Session) currentSession.get();
		log.debug(this + Strings.POOL.get(1691)
				+ getTid() + Strings.POOL.get(259144)
				+ core);
		/*
		 * reuse the Session of this Thread if it is still open, belongs to
		 * this token and is writable when a writable one is requested
		 */
		if (core != null && !core.isClosed() && core.getToken() == this
				&& (!writable || core.isReadWrite())) {
			log.debug(Strings.POOL.get(1691)
					+ getTid() + Strings.POOL.get(259176));
			return core;
		}

		OpenSessionFlags flags = new OpenSessionFlags();

		if (writable) {
			flags.setReadWrite();
		}

		/*
		 * open a new native session
		 */
		OpenSessionResult osr = getFunctions().openSession(getSlot().getSlotId(), flags);

		if (osr.getResult().getValue() != 0) {
			throw new CryptokiException(osr.getResult());
		}

		// Token information is read again after a new session is opened.
		cachedInfo = null;

		// The previous session is closed only after the native open succeeded. If the open throws,
		// the old session stays current.
		if (core != null) {
			log.debug(Strings.POOL.get(1691)
					+ getTid() + Strings.POOL.get(259217));
			core.close(); // close the current session for this Thread
		}

		log.debug(Strings.POOL.get(1691)
				+ getTid() + Strings.POOL.get(259256));

		/*
		 * wrap the native session handle in the Session for this Thread
		 */
		core = new Session(this, osr.getHandle(), writable);

		/*
		 * create a second Session on the same handle for the registry
		 */
		Session ret = new Session(this, osr.getHandle(), writable);

		if (log.isDebugEnabled()) {
			log.debug(Strings.POOL.get(259291)
					+ ret);
		}

		/*
		 * wrap the Session "core" in a WeakReference to be notified through
		 * referenceQueue when it gets garbage collected
		 */
		WeakReference sw = new WeakReference(core, referenceQueue);
		/*
		 * The <code>WeakReference sw</code> will be enqueued to
		 * <code>referenceQueue</code> when <code>core</code> has been
		 * garbage collected; it is used as the key
		 * in the <code>sessionRegistry</code>.
		 */
		sessionRegistry.put(sw, new Object[] {ret,
				Thread.currentThread(), sw});
		ret = null;

		/*
		 * "store" the current <code>Session core</code> as the Session for this
		 * Thread.
		 */
		currentSession.set(core);

		if (log.isDebugEnabled()) {
			log.debug(Strings.POOL.get(1691)
					+ getTid() + Strings.POOL.get(259317)
					+ core);
		}

		return core;
	}

	/**
	 * The identity hash of the thread, used only as a label in log lines. It is not guaranteed
	 * unique.
	 */
	private static int getTid() {
		Thread curT = Thread.currentThread();
		log.debug(Strings.POOL.get(259379) + curT.getClass().getName());
		return System.identityHashCode(Thread.currentThread());
	}

	/**
	 * close all sessions of token
	 */
	public void closeAllSessions() {
		// Holding the Hashtable's monitor makes put and remove calls from other threads wait until
		// the handles are marked closed. Errors on single entries are ignored.
		getFunctions().closeAllSessions(slot.getSlotId());
		synchronized (sessionRegistry) {
			try {
				for (Enumeration en = sessionRegistry.elements(); en.hasMoreElements();) {
					try {
						Object[] v = (Object[]) en.nextElement();
						Session s = (Session) v[0];
						if ((s.getToken().getSlot().getSlotId()).getId() == (slot.getSlotId()).getId())
							s.getHandle().close();
					} catch (Exception ex) {
					}
				}
			} catch (Exception ex) {
			}
		}
		cachedInfo = null;
	}

	/**
	 * finalize the library associated to this token and closes all sessions
	 * associated to this token
	 */
	public void finalizeLib() throws CryptokiException {
		// Sessions are closed before the library is finalized.
		closeAllSessions();
		slot.getLib().finalizeLib();
	}

	/**
	 * Method Initialize.
	 * 
	 * @param arSoPin
	 *            SO PIN.
	 * @param psLabel
	 *            Label name.
	 * @throws CryptokiException
	 */
	public void initialize(char arSoPin[], String psLabel) throws CryptokiException {
		// arSoPin must not be null, because new String(char[]) throws NullPointerException on
		// null.
		ReturnValue rv = getFunctions().initToken(slot.getSlotId(), new String(arSoPin),
				psLabel);
		if (rv.getValue() != 0)
			throw new CryptokiException(Strings.POOL.get(259354)
					, rv);

	}

	/**
	 * Method getLabel.
	 * 
	 * @return String.
	 * @throws CryptokiException
	 */
	public String getLabel() throws CryptokiException {
		return getInfo().getLabel();
	}

	/**
	 * Always queries the token and replaces the cache. On failure the cache is left as it was.
	 */
	public TokenInformation getUncachedInfo() throws CryptokiException {
		GetTokenInfoResult gtir = getFunctions().getTokenInfo(slot.getSlotId());
		if (gtir.getResult().getValue() != 0)
			throw new CryptokiException(gtir.getResult());
		cachedInfo = gtir.getInfo();
		return cachedInfo;

	}

	/**
	 * Method getTokenInfo.
	 * 
	 * @return TokenInformation.
	 * @throws CryptokiException
	 */
	public TokenInformation getInfo() throws CryptokiException {
		// Cached until openSession, login or closeAllSessions clears it.
		if (cachedInfo != null)
			return cachedInfo;
		return getUncachedInfo();
	}

	/**
	 * Method getMechanismInfo.
	 * 
	 * @param mt
	 * @return MechanismInformation.
	 * @throws CryptokiException
	 */
	public MechanismInformation getMechanismInfo(MechanismType mt)
			throws CryptokiException {
		GetMechanismInfoResult res = getFunctions().getMechanismInfo(
				getSlot().getSlotId(), mt);
		// A null result also counts as failure, and the exception then carries no ReturnValue.
		if (res == null || res.getResult().getValue() != 0) {
			throw new CryptokiException(
					Strings.POOL.get(259397)
							+ res,
					res != null ? res.getResult() : null);
		}
		return res.getInfo();
	}

	/**
	 * Method getMechanisms.
	 * 
	 * @return MechanismSet.
	 * @throws CryptokiException
	 */
	public MechanismSet getMechanisms() throws CryptokiException {
		GetMechanismListResult res = getFunctions().getMechanismList(slot.getSlotId());
		if (res.getResult().getValue() != 0) {
			throw new CryptokiException(res.getResult());
		}
		return new MechanismSet(res.getMechanisms());
	}

	public ObjectStore getObjectStore() {
		return new ObjectStore(this);
	}

	public boolean isRemoved() {
		return !slot.isTokenPresent();
	}

	/**
	 * Method login.
	 * 
	 * @param ut
	 *            User Type
	 * @param pin
	 *            User password
	 * @throws CryptokiException
	 */
	private void login(UserType ut, char[] pin, boolean writable)
			throws CryptokiException {


		// A user type numbered 0 always gets a read/write session, whatever the caller asked for.
		if (ut.getNum() == 0)
			writable = true;

		Session s = openSession(writable);
		String sPin = null;
		// a null PIN is passed on as null
		if (pin != null) sPin = new String(pin);
		ReturnValue rc = getFunctions().login(s.getHandle(), ut, sPin);
		// Cleared even when login fails.
		cachedInfo = null;
		if (rc.getValue() != 0)
			throw new CryptokiException(rc);
		// Recorded only after a successful login.
		userType = ut;
	}

	/**
	 * Method LoginSO.
	 * 
	 * @param pin
	 *            SO PIN
	 * @throws CryptokiException
	 */
	public void loginSo(char[] pin) throws CryptokiException {
		login(UserType.SYSTEM_OPERATOR, pin, true);
	}

	/**
	 * Method loginUser.
	 * 
	 * @param pin
	 *            User PIN
	 * @throws CryptokiException
	 */
	public void loginUser(char[] pin) throws CryptokiException {
		login(UserType.USER, pin, false);
	}

	/**
	 * Method changes Pin.
	 * 
	 * @param oldPIN
	 *            User PIN
	 * @param newPIN
	 *            new User PIN
	 * @throws CryptokiException
	 */

	public void setPIN(char oldPIN[], char newPIN[]) throws CryptokiException {
		// Needs a read/write session. Both arrays must be non-null.
		Session s = openSession(true);

		ReturnValue rc = getFunctions().setPIN(s.getHandle(), new String(oldPIN),
				new String(newPIN));
		if (rc.getValue() != 0) {
			throw new CryptokiException(rc);
		}
	}

	public void logout() throws CryptokiException {
		Session s = openSession(false);
		// The return value of the native logout is not checked. userType is cleared and the
		// session closed in any case.
		getFunctions().logout(s.getHandle());
		userType = null;
		s.close();
	}

	public CryptokiFunctions getFunctions() {
		return slot.getFunctions();
	}

	public boolean isLoggedUser() throws CryptokiException {
		Session s = openSession(false);
		SessionState ss = s.getInfo().getState();
		// True for either a user or a system operator login.
		return ss.isLoggedUser() || ss.isLoggedSo();
	}

	/**
	 * Method InitPIN.
	 * 
	 * @param newPin
	 *            User PIN
	 * @throws CryptokiException
	 */
	public void initPIN(char newPin[]) throws CryptokiException {
		Session s = openSession(true);
		ReturnValue rv = getFunctions().initPIN(s.getHandle(), new String(newPin));
		if (rv.getValue() != 0)
			throw new CryptokiException(Strings.POOL.get(137660), rv);
	}
}
