/*
 * Makes a remote PKCS#11 module usable through the local CryptokiFunctions interface. Most methods
 * pass their arguments to the stub's method of the same name, log and return its result through
 * answer, cast it to the interface's type, and turn a RemoteException into an unchecked exception
 * through failure. getAttributeValue, findObjects and generateRandom instead receive a two-element
 * array, a status or result followed by the filled array, and copy that array into the caller's.
 * getLocalEncoder asks the server once and keeps what it gets, and finalize skips the server when
 * the JVM's finalizer calls it.
 */
package br.com.jalvalor.pkcs.pkcs11.rmi;

import br.com.jalvalor.pkcs.pkcs11.*;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;

import org.apache.log4j.Logger;

/**
 * A CryptokiFunctions over a RemoteCryptokiFunctions found in an RMI registry. The arrays that the
 * remote side fills come back as copies and are copied into the caller's arrays. Each answer is
 * logged at debug level; a failing RMI call throws an unchecked exception.
 */
public class RemoteCryptokiFunctionsClient implements CryptokiFunctions {

	/**
	 * One logger for all instances, named after this class.
	 */
	private static final Logger logger = Logger.getLogger(RemoteCryptokiFunctionsClient.class);

	/**
	 * The stub returned by the registry lookup; it is set once in the constructor and used by
	 * every forwarding method.
	 */
	private final RemoteCryptokiFunctions remote;

	/**
	 * Null until the first getLocalEncoder succeeds; it is read and written only inside that
	 * synchronized method.
	 */
	private LocalEncoder encoder;

	/**
	 * @param url the registry, e.g. rmi://127.0.0.1/ or rmi://127.0.0.1:1099
	 * @param name the name the functions are bound under
	 */
	public RemoteCryptokiFunctionsClient(String url, String name)
			throws RemoteException, NotBoundException, MalformedURLException {
		String location = url.endsWith("/") ? url + name : url + "/" + name;
		// Lookup failures reach the caller as the checked exceptions in the throws clause, unlike
		// failures in the methods below. A bound object of another type fails the cast with
		// ClassCastException.
		remote = (RemoteCryptokiFunctions) Naming.lookup(location);
		logger.debug("bound to " + location);
	}

	/**
	 * Logs the function name with the result's string form and returns the result unchanged, so
	 * each method can wrap its remote call inline and cast what comes back. The debug check keeps
	 * toString and the concatenation from running when debug is off.
	 */
	private static Object answer(String function, Object result) {
		if (logger.isDebugEnabled())
			logger.debug(function + ": " + result);
		return result;
	}

	/**
	 * Puts the RemoteException as the cause of an IllegalStateException whose message names the
	 * function. It returns the exception rather than throwing it, so callers write throw
	 * failure(...) and the compiler sees that the path ends.
	 */
	private static RuntimeException failure(String function, RemoteException e) {
		return new IllegalStateException("remote " + function + " failed: " + e.getMessage(), e);
	}

	/**
	 * The remote module's encoder: the size and byte order of its CK_ULONG are read from its
	 * encoding of 1, once.
	 */
	public synchronized LocalEncoder getLocalEncoder() {
		// Only the first successful call reaches the server; because the method is synchronized,
		// threads that arrive together wait and then see the stored encoder.
		if (encoder == null) {
			try {
				// If this call or the constructor below fails, encoder stays null and the next
				// call tries again.
				byte[] one = remote.encodeULong(1L);
				// The size is the length of the encoding, and the order flag is true only when
				// there are at least two bytes and the last one is 1. Example: the 8 bytes 01 00
				// 00 00 00 00 00 00 give (8, false), and 00 00 00 00 00 00 00 01 give (8, true). A
				// one-byte encoding gives false whatever its value, and a null array throws
				// NullPointerException.
				encoder = new LocalEncoder(one.length, one.length > 1 && one[one.length - 1] == 1);
			} catch (RemoteException e) {
				throw failure("encodeULong", e);
			}
			// Logged only when the encoder is first stored, not on later calls.
			answer("getLocalEncoder", encoder);
		}
		return encoder;
	}

	public void initialize() {
		try {
			remote.initialize();
			// answer is given the string done because the remote call returns nothing to log.
			answer("initialize", "done");
		} catch (RemoteException e) {
			throw failure("initialize", e);
		}
	}

	public void finalize() {
		// the collector's call on an unreachable client leaves the server's module to its other users
		StackTraceElement[] callers = new Throwable().getStackTrace();
		// A frame of java.lang.ref.Finalizer anywhere in the chain means the JVM's finalization
		// led to this call. A direct call from application code not itself running under a
		// finalizer has no such frame and goes on to the server.
		for (int i = 0; i < callers.length; i++) {
			if (callers[i].getClassName().equals("java.lang.ref.Finalizer"))
				return;
		}
		try {
			// Reached only on calls that don't come from finalization; a RemoteException here is
			// wrapped as in the other methods.
			remote.finalize();
			answer("finalize", "done");
		} catch (RemoteException e) {
			throw failure("finalize", e);
		}
	}

	public ReturnValue getAttributeValue(SessionHandle session, Handle object, TemplateAttribute[] template) {
		try {
			// r[0] is the status and r[1] the server's filled template. RMI sends the caller's
			// array by value, so changes made on the server can't reach it directly.
			Object[] r = remote.getAttributeValue(session, object, template);
			TemplateAttribute[] filled = (TemplateAttribute[]) r[1];
			if (template != null && filled != null) {
				// Copies by position up to the shorter length, replacing only the value of each of
				// the caller's own attribute objects. Example: a template of 3 and a filled array
				// of 2 update template[0] and template[1] and leave template[2] as it was; a null
				// on either side copies nothing.
				for (int i = 0; i < template.length && i < filled.length; i++)
					template[i].setValue(filled[i].getValue());
			}
			// The copy happens before the status is looked at, so the caller's template is updated
			// even when the status is an error.
			return (ReturnValue) answer("getAttributeValue", r[0]);
		} catch (RemoteException e) {
			throw failure("getAttributeValue", e);
		}
	}

	public FindObjectsResult findObjects(SessionHandle session, Handle[] objects) {
		try {
			// r[0] is the FindObjectsResult and r[1] the server's copy of the handle array.
			Object[] r = remote.findObjects(session, objects);
			Handle[] filled = (Handle[]) r[1];
			if (objects != null && filled != null)
				System.arraycopy(filled, 0, objects, 0, Math.min(objects.length, filled.length));
			return (FindObjectsResult) answer("findObjects", r[0]);
		} catch (RemoteException e) {
			throw failure("findObjects", e);
		}
	}

	public ReturnValue generateRandom(SessionHandle session, byte[] randomData) {
		try {
			// Same layout as findObjects: r[0] holds the status and r[1] the server's bytes.
			Object[] r = remote.generateRandom(session, randomData);
			byte[] filled = (byte[]) r[1];
			if (randomData != null && filled != null)
				System.arraycopy(filled, 0, randomData, 0, Math.min(randomData.length, filled.length));
			return (ReturnValue) answer("generateRandom", r[0]);
		} catch (RemoteException e) {
			throw failure("generateRandom", e);
		}
	}

	public GetInfoResult getInfo() {
		try {
			// From here on each method forwards its call unchanged. A result of an unexpected type
			// fails the cast with ClassCastException, which failure does not wrap.
			return (GetInfoResult) answer("getInfo", remote.getInfo());
		} catch (RemoteException e) {
			throw failure("getInfo", e);
		}
	}

	public SlotListResult getSlotList(boolean tokenPresent) {
		try {
			// The slot list comes back inside the result, so nothing needs copying back.
			return (SlotListResult) answer("getSlotList", remote.getSlotList(tokenPresent));
		} catch (RemoteException e) {
			throw failure("getSlotList", e);
		}
	}

	public GetSlotInfoResult getSlotInfo(SlotId slotId) {
		try {
			return (GetSlotInfoResult) answer("getSlotInfo", remote.getSlotInfo(slotId));
		} catch (RemoteException e) {
			throw failure("getSlotInfo", e);
		}
	}

	public GetTokenInfoResult getTokenInfo(SlotId slotId) {
		try {
			return (GetTokenInfoResult) answer("getTokenInfo", remote.getTokenInfo(slotId));
		} catch (RemoteException e) {
			throw failure("getTokenInfo", e);
		}
	}

	public WaitForSlotEventResult waitForSlotEvent(boolean dontBlock) {
		try {
			// With dontBlock false, the remote call stays open until the server returns; this
			// class sets no timeout.
			return (WaitForSlotEventResult) answer("waitForSlotEvent", remote.waitForSlotEvent(dontBlock));
		} catch (RemoteException e) {
			throw failure("waitForSlotEvent", e);
		}
	}

	public GetMechanismListResult getMechanismList(SlotId slotId) {
		try {
			return (GetMechanismListResult) answer("getMechanismList", remote.getMechanismList(slotId));
		} catch (RemoteException e) {
			throw failure("getMechanismList", e);
		}
	}

	public GetMechanismInfoResult getMechanismInfo(SlotId slotId, MechanismType type) {
		try {
			return (GetMechanismInfoResult) answer("getMechanismInfo", remote.getMechanismInfo(slotId, type));
		} catch (RemoteException e) {
			throw failure("getMechanismInfo", e);
		}
	}

	public ReturnValue initToken(SlotId slotId, String pin, String label) {
		try {
			// Only the returned status is logged; the pin and label are sent but never written to
			// the log.
			return (ReturnValue) answer("initToken", remote.initToken(slotId, pin, label));
		} catch (RemoteException e) {
			throw failure("initToken", e);
		}
	}

	public ReturnValue initPIN(SessionHandle session, String pin) {
		try {
			return (ReturnValue) answer("initPIN", remote.initPIN(session, pin));
		} catch (RemoteException e) {
			throw failure("initPIN", e);
		}
	}

	public ReturnValue setPIN(SessionHandle session, String oldPin, String newPin) {
		try {
			// The old and new PINs go to the server as plain call arguments and stay out of the
			// log.
			return (ReturnValue) answer("setPIN", remote.setPIN(session, oldPin, newPin));
		} catch (RemoteException e) {
			throw failure("setPIN", e);
		}
	}

	public OpenSessionResult openSession(SlotId slotId, OpenSessionFlags flags, NotifyEventHandler notify) {
		try {
			// The handler is sent with the call like any other argument; this class neither keeps
			// nor wraps it.
			return (OpenSessionResult) answer("openSession", remote.openSession(slotId, flags, notify));
		} catch (RemoteException e) {
			throw failure("openSession", e);
		}
	}

	public OpenSessionResult openSession(SlotId slotId, OpenSessionFlags flags) {
		try {
			return (OpenSessionResult) answer("openSession", remote.openSession(slotId, flags));
		} catch (RemoteException e) {
			throw failure("openSession", e);
		}
	}

	public ReturnValue closeSession(SessionHandle session) {
		try {
			return (ReturnValue) answer("closeSession", remote.closeSession(session));
		} catch (RemoteException e) {
			throw failure("closeSession", e);
		}
	}

	public ReturnValue closeAllSessions(SlotId slotId) {
		try {
			return (ReturnValue) answer("closeAllSessions", remote.closeAllSessions(slotId));
		} catch (RemoteException e) {
			throw failure("closeAllSessions", e);
		}
	}

	public GetSessionInfoResult getSessionInfo(SessionHandle session) {
		try {
			return (GetSessionInfoResult) answer("getSessionInfo", remote.getSessionInfo(session));
		} catch (RemoteException e) {
			throw failure("getSessionInfo", e);
		}
	}

	public GetOperationStateResult getOperationState(SessionHandle session) {
		try {
			return (GetOperationStateResult) answer("getOperationState", remote.getOperationState(session));
		} catch (RemoteException e) {
			throw failure("getOperationState", e);
		}
	}

	public ReturnValue setOperationState(SessionHandle session, byte[] operationState, Handle encryptionKey, Handle authenticationKey) {
		try {
			return (ReturnValue) answer("setOperationState", remote.setOperationState(session, operationState, encryptionKey, authenticationKey));
		} catch (RemoteException e) {
			throw failure("setOperationState", e);
		}
	}

	public ReturnValue login(SessionHandle session, UserType userType, String pin) {
		try {
			// As with the PIN calls, only the returned status is logged, never the pin.
			return (ReturnValue) answer("login", remote.login(session, userType, pin));
		} catch (RemoteException e) {
			throw failure("login", e);
		}
	}

	public ReturnValue logout(SessionHandle session) {
		try {
			return (ReturnValue) answer("logout", remote.logout(session));
		} catch (RemoteException e) {
			throw failure("logout", e);
		}
	}

	public CreateObjectResult createObject(SessionHandle session, TemplateAttribute[] template) {
		try {
			// Unlike getAttributeValue, nothing is copied back into the template.
			return (CreateObjectResult) answer("createObject", remote.createObject(session, template));
		} catch (RemoteException e) {
			throw failure("createObject", e);
		}
	}

	public CopyObjectResult copyObject(SessionHandle session, Handle object, TemplateAttribute[] template) {
		try {
			return (CopyObjectResult) answer("copyObject", remote.copyObject(session, object, template));
		} catch (RemoteException e) {
			throw failure("copyObject", e);
		}
	}

	public ReturnValue destroyObject(SessionHandle session, Handle object) {
		try {
			return (ReturnValue) answer("destroyObject", remote.destroyObject(session, object));
		} catch (RemoteException e) {
			throw failure("destroyObject", e);
		}
	}

	public GetObjectSizeResult getObjectSize(SessionHandle session, Handle object) {
		try {
			return (GetObjectSizeResult) answer("getObjectSize", remote.getObjectSize(session, object));
		} catch (RemoteException e) {
			throw failure("getObjectSize", e);
		}
	}

	public ReturnValue setAttributeValue(SessionHandle session, Handle object, TemplateAttribute[] template) {
		try {
			// Values travel only to the server; nothing flows back into the template.
			return (ReturnValue) answer("setAttributeValue", remote.setAttributeValue(session, object, template));
		} catch (RemoteException e) {
			throw failure("setAttributeValue", e);
		}
	}

	public ReturnValue findObjectsInit(SessionHandle session, TemplateAttribute[] template) {
		try {
			// This starts the search that findObjects and findObjectsFinal carry on with, on the
			// server, under the same session.
			return (ReturnValue) answer("findObjectsInit", remote.findObjectsInit(session, template));
		} catch (RemoteException e) {
			throw failure("findObjectsInit", e);
		}
	}

	public ReturnValue findObjectsFinal(SessionHandle session) {
		try {
			return (ReturnValue) answer("findObjectsFinal", remote.findObjectsFinal(session));
		} catch (RemoteException e) {
			throw failure("findObjectsFinal", e);
		}
	}

	public ReturnValue encryptInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle key) {
		try {
			return (ReturnValue) answer("encryptInit", remote.encryptInit(session, mechanism, params, key));
		} catch (RemoteException e) {
			throw failure("encryptInit", e);
		}
	}

	public CipherResult encrypt(SessionHandle session, byte[] data, int index, int maxLength) {
		try {
			// The whole data array is sent, and index and maxLength are passed unchanged for the
			// server to apply.
			return (CipherResult) answer("encrypt", remote.encrypt(session, data, index, maxLength));
		} catch (RemoteException e) {
			throw failure("encrypt", e);
		}
	}

	public CipherResult encryptUpdate(SessionHandle session, byte[] data, int index, int maxLength) {
		try {
			return (CipherResult) answer("encryptUpdate", remote.encryptUpdate(session, data, index, maxLength));
		} catch (RemoteException e) {
			throw failure("encryptUpdate", e);
		}
	}

	public CipherResult encryptFinal(SessionHandle session) {
		try {
			return (CipherResult) answer("encryptFinal", remote.encryptFinal(session));
		} catch (RemoteException e) {
			throw failure("encryptFinal", e);
		}
	}

	public ReturnValue decryptInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle key) {
		try {
			return (ReturnValue) answer("decryptInit", remote.decryptInit(session, mechanism, params, key));
		} catch (RemoteException e) {
			throw failure("decryptInit", e);
		}
	}

	public CipherResult decrypt(SessionHandle session, byte[] encData, int index, int maxLength) {
		try {
			return (CipherResult) answer("decrypt", remote.decrypt(session, encData, index, maxLength));
		} catch (RemoteException e) {
			throw failure("decrypt", e);
		}
	}

	public CipherResult decryptUpdate(SessionHandle session, byte[] encData, int index, int maxLength) {
		try {
			return (CipherResult) answer("decryptUpdate", remote.decryptUpdate(session, encData, index, maxLength));
		} catch (RemoteException e) {
			throw failure("decryptUpdate", e);
		}
	}

	public CipherResult decryptFinal(SessionHandle session) {
		try {
			return (CipherResult) answer("decryptFinal", remote.decryptFinal(session));
		} catch (RemoteException e) {
			throw failure("decryptFinal", e);
		}
	}

	public ReturnValue digestInit(SessionHandle session, MechanismType mechanism, byte[] params) {
		try {
			return (ReturnValue) answer("digestInit", remote.digestInit(session, mechanism, params));
		} catch (RemoteException e) {
			throw failure("digestInit", e);
		}
	}

	public DigestResult digest(SessionHandle session, byte[] data, int index, int maxDigestLength) {
		try {
			return (DigestResult) answer("digest", remote.digest(session, data, index, maxDigestLength));
		} catch (RemoteException e) {
			throw failure("digest", e);
		}
	}

	public ReturnValue digestUpdate(SessionHandle session, byte[] data, int index, int length) {
		try {
			return (ReturnValue) answer("digestUpdate", remote.digestUpdate(session, data, index, length));
		} catch (RemoteException e) {
			throw failure("digestUpdate", e);
		}
	}

	public ReturnValue digestKey(SessionHandle session, Handle key) {
		try {
			return (ReturnValue) answer("digestKey", remote.digestKey(session, key));
		} catch (RemoteException e) {
			throw failure("digestKey", e);
		}
	}

	public DigestResult digestFinal(SessionHandle session) {
		try {
			return (DigestResult) answer("digestFinal", remote.digestFinal(session));
		} catch (RemoteException e) {
			throw failure("digestFinal", e);
		}
	}

	public ReturnValue signInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle key) {
		try {
			return (ReturnValue) answer("signInit", remote.signInit(session, mechanism, params, key));
		} catch (RemoteException e) {
			throw failure("signInit", e);
		}
	}

	public SignResult sign(SessionHandle session, byte[] data, int index, int maxSignatureLength) {
		try {
			return (SignResult) answer("sign", remote.sign(session, data, index, maxSignatureLength));
		} catch (RemoteException e) {
			throw failure("sign", e);
		}
	}

	public ReturnValue signUpdate(SessionHandle session, byte[] data, int index, int length) {
		try {
			return (ReturnValue) answer("signUpdate", remote.signUpdate(session, data, index, length));
		} catch (RemoteException e) {
			throw failure("signUpdate", e);
		}
	}

	public SignResult signFinal(SessionHandle session) {
		try {
			return (SignResult) answer("signFinal", remote.signFinal(session));
		} catch (RemoteException e) {
			throw failure("signFinal", e);
		}
	}

	public ReturnValue signRecoverInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle key) {
		try {
			return (ReturnValue) answer("signRecoverInit", remote.signRecoverInit(session, mechanism, params, key));
		} catch (RemoteException e) {
			throw failure("signRecoverInit", e);
		}
	}

	public SignResult signRecover(SessionHandle session, byte[] data, int index, int maxSignatureLength) {
		try {
			return (SignResult) answer("signRecover", remote.signRecover(session, data, index, maxSignatureLength));
		} catch (RemoteException e) {
			throw failure("signRecover", e);
		}
	}

	public ReturnValue verifyInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle hKey) {
		try {
			return (ReturnValue) answer("verifyInit", remote.verifyInit(session, mechanism, params, hKey));
		} catch (RemoteException e) {
			throw failure("verifyInit", e);
		}
	}

	public ReturnValue verify(SessionHandle session, byte[] data, int index, int length, byte[] signature) {
		try {
			// The outcome of the check is only in the returned status; a bad signature raises no
			// exception here.
			return (ReturnValue) answer("verify", remote.verify(session, data, index, length, signature));
		} catch (RemoteException e) {
			throw failure("verify", e);
		}
	}

	public ReturnValue verifyUpdate(SessionHandle session, byte[] data, int index, int length) {
		try {
			return (ReturnValue) answer("verifyUpdate", remote.verifyUpdate(session, data, index, length));
		} catch (RemoteException e) {
			throw failure("verifyUpdate", e);
		}
	}

	public ReturnValue verifyFinal(SessionHandle session, byte[] signature) {
		try {
			return (ReturnValue) answer("verifyFinal", remote.verifyFinal(session, signature));
		} catch (RemoteException e) {
			throw failure("verifyFinal", e);
		}
	}

	public ReturnValue verifyRecoverInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle key) {
		try {
			return (ReturnValue) answer("verifyRecoverInit", remote.verifyRecoverInit(session, mechanism, params, key));
		} catch (RemoteException e) {
			throw failure("verifyRecoverInit", e);
		}
	}

	public CipherResult verifyRecover(SessionHandle session, byte[] signature) {
		try {
			return (CipherResult) answer("verifyRecover", remote.verifyRecover(session, signature));
		} catch (RemoteException e) {
			throw failure("verifyRecover", e);
		}
	}

	public CipherResult digestEncryptUpdate(SessionHandle session, byte[] data, int index, int length) {
		try {
			return (CipherResult) answer("digestEncryptUpdate", remote.digestEncryptUpdate(session, data, index, length));
		} catch (RemoteException e) {
			throw failure("digestEncryptUpdate", e);
		}
	}

	public CipherResult decryptDigestUpdate(SessionHandle session, byte[] data, int index, int length) {
		try {
			return (CipherResult) answer("decryptDigestUpdate", remote.decryptDigestUpdate(session, data, index, length));
		} catch (RemoteException e) {
			throw failure("decryptDigestUpdate", e);
		}
	}

	public CipherResult signEncryptUpdate(SessionHandle session, byte[] data, int index, int length) {
		try {
			return (CipherResult) answer("signEncryptUpdate", remote.signEncryptUpdate(session, data, index, length));
		} catch (RemoteException e) {
			throw failure("signEncryptUpdate", e);
		}
	}

	public CipherResult decryptVerifyUpdate(SessionHandle session, byte[] data, int index, int length) {
		try {
			return (CipherResult) answer("decryptVerifyUpdate", remote.decryptVerifyUpdate(session, data, index, length));
		} catch (RemoteException e) {
			throw failure("decryptVerifyUpdate", e);
		}
	}

	public GenerateKeyResult generateKey(SessionHandle session, MechanismType mechanism, byte[] params, TemplateAttribute[] template) {
		try {
			return (GenerateKeyResult) answer("generateKey", remote.generateKey(session, mechanism, params, template));
		} catch (RemoteException e) {
			throw failure("generateKey", e);
		}
	}

	public GenerateKeyPairResult generateKeyPair(SessionHandle session, MechanismType mechanism, byte[] params, TemplateAttribute[] publicTemplate, TemplateAttribute[] privateTemplate) {
		try {
			return (GenerateKeyPairResult) answer("generateKeyPair", remote.generateKeyPair(session, mechanism, params, publicTemplate, privateTemplate));
		} catch (RemoteException e) {
			throw failure("generateKeyPair", e);
		}
	}

	public WrapKeyResult wrapKey(SessionHandle session, MechanismType mechanism, byte[] params, Handle wrappingKey, Handle key) {
		try {
			return (WrapKeyResult) answer("wrapKey", remote.wrapKey(session, mechanism, params, wrappingKey, key));
		} catch (RemoteException e) {
			throw failure("wrapKey", e);
		}
	}

	public GenerateKeyResult unwrapKey(SessionHandle session, MechanismType mechanism, byte[] params, Handle unwrappingKey, byte[] wrappedKey, TemplateAttribute[] template) {
		try {
			// The wrapped key bytes are sent as they are, and the answer has the same result type
			// as generateKey.
			return (GenerateKeyResult) answer("unwrapKey", remote.unwrapKey(session, mechanism, params, unwrappingKey, wrappedKey, template));
		} catch (RemoteException e) {
			throw failure("unwrapKey", e);
		}
	}

	public GenerateKeyResult deriveKey(SessionHandle session, MechanismType mechanism, byte[] params, Handle baseKey, TemplateAttribute[] template) {
		try {
			return (GenerateKeyResult) answer("deriveKey", remote.deriveKey(session, mechanism, params, baseKey, template));
		} catch (RemoteException e) {
			throw failure("deriveKey", e);
		}
	}

	public ReturnValue seedRandom(SessionHandle session, byte[] seed) {
		try {
			// Unlike generateRandom, nothing is copied back, because the seed only travels to the
			// server.
			return (ReturnValue) answer("seedRandom", remote.seedRandom(session, seed));
		} catch (RemoteException e) {
			throw failure("seedRandom", e);
		}
	}

	public ReturnValue getFunctionStatus(SessionHandle session) {
		try {
			return (ReturnValue) answer("getFunctionStatus", remote.getFunctionStatus(session));
		} catch (RemoteException e) {
			throw failure("getFunctionStatus", e);
		}
	}

	public ReturnValue cancelFunction(SessionHandle session) {
		try {
			// Forwarded like the rest, so the answer is whatever the server's module reports.
			return (ReturnValue) answer("cancelFunction", remote.cancelFunction(session));
		} catch (RemoteException e) {
			throw failure("cancelFunction", e);
		}
	}
}
