/*
 * Puts a CryptokiFunctions module behind RMI. Each remote method hands its arguments, as RMI
 * delivered them, to the wrapped module and sends the module's answer back. The token constructor
 * does one more thing: it opens a read/write session on the token's slot and keeps its handle, so
 * the slot keeps a session open while the proxy lives. Client calls may be served on several RMI
 * threads at once, so ordering and locking are left to the module. finalize reaches the module
 * only on a client's request.
 */
package br.com.jalvalor.pkcs.pkcs11.rmi;

import br.com.jalvalor.pkcs.pkcs11.*;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Token;

import java.rmi.RemoteException;
import java.rmi.server.ServerNotActiveException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Exports a CryptokiFunctions as RemoteCryptokiFunctions. The three functions that fill arrays
 * answer Object[] {result, the filled array}, since RMI hands the caller's arrays over as copies;
 * the encoding functions are those of the module's LocalEncoder.
 */
public class RemoteCryptokiFunctionsProxy extends UnicastRemoteObject implements RemoteCryptokiFunctions {

	/**
	 * The one module behind every remote call. It is set once, so all clients share its sessions,
	 * handles and logins.
	 */
	private final CryptokiFunctions functions;

	/** the session the proxy keeps open on the exported token's slot */
	private SessionHandle session;

	/**
	 * super() exports this object through UnicastRemoteObject on an anonymous port. After that,
	 * the stub a registry or client receives routes calls to these methods.
	 */
	public RemoteCryptokiFunctionsProxy(CryptokiFunctions functions) throws RemoteException {
		super();
		this.functions = functions;
	}

	/**
	 * Exports the functions of the token's module. The proxy opens a session of its own on the
	 * token's slot and keeps it, so that a login made on the token before lasts as long as the proxy,
	 * also after the sessions of the thread that logged in are closed. The session is read/write,
	 * since PKCS#11 allows no read-only session while the security officer is logged in.
	 */
	public RemoteCryptokiFunctionsProxy(Token token) throws RemoteException {
		this(token.getFunctions());
		OpenSessionFlags flags = new OpenSessionFlags();
		flags.setReadWrite();
		// Any return code other than 0 (CKR_OK) aborts construction with a RemoteException naming
		// the slot. So a proxy built from a token always holds an open session.
		OpenSessionResult osr = functions.openSession(token.getSlot().getSlotId(), flags);
		if (osr.getResult().getValue() != 0L)
			throw new RemoteException("could not open a session on " + token.getSlot().getSlotId() + ": "
					+ osr.getResult());
		// The handle is kept in the field and not handed to clients; remote calls name their own
		// sessions.
		session = osr.getHandle();
	}

	public void initialize() throws RemoteException {
		// Passed straight through. With the soft token, for instance, this only marks the module
		// initialized again after a finalize.
		functions.initialize();
	}

	public void finalize() throws RemoteException {
		// only a remote call finalizes the module; the collector's call outside one does nothing
		try {
			// Because this overrides Object.finalize, the collector may call it as well.
			// getClientHost separates the two cases, throwing ServerNotActiveException on any
			// thread that is not serving an RMI call.
			getClientHost();
		} catch (ServerNotActiveException e) {
			return;
		}
		functions.finalize();
	}

	public GetInfoResult getInfo() throws RemoteException {
		return functions.getInfo();
	}

	public SlotListResult getSlotList(boolean tokenPresent) throws RemoteException {
		return functions.getSlotList(tokenPresent);
	}

	public GetSlotInfoResult getSlotInfo(SlotId slotId) throws RemoteException {
		return functions.getSlotInfo(slotId);
	}

	public GetTokenInfoResult getTokenInfo(SlotId slotId) throws RemoteException {
		return functions.getTokenInfo(slotId);
	}

	/**
	 * A blocking wait holds the client's RMI call open until the module returns. With the soft
	 * token that is until finalize, or until the serving thread is interrupted.
	 */
	public WaitForSlotEventResult waitForSlotEvent(boolean dontBlock) throws RemoteException {
		return functions.waitForSlotEvent(dontBlock);
	}

	public GetMechanismListResult getMechanismList(SlotId slotId) throws RemoteException {
		return functions.getMechanismList(slotId);
	}

	public GetMechanismInfoResult getMechanismInfo(SlotId slotId, MechanismType type) throws RemoteException {
		return functions.getMechanismInfo(slotId, type);
	}

	public ReturnValue initToken(SlotId slotId, String pin, String label) throws RemoteException {
		return functions.initToken(slotId, pin, label);
	}

	public ReturnValue initPIN(SessionHandle session, String pin) throws RemoteException {
		return functions.initPIN(session, pin);
	}

	public ReturnValue setPIN(SessionHandle session, String oldPin, String newPin) throws RemoteException {
		return functions.setPIN(session, oldPin, newPin);
	}

	/**
	 * The handler reaches the module as RMI delivers it: a serialized copy, or a stub if it is an
	 * exported remote object. Any callback therefore runs where that object lives.
	 */
	public OpenSessionResult openSession(SlotId slotId, OpenSessionFlags flags, NotifyEventHandler notify) throws RemoteException {
		return functions.openSession(slotId, flags, notify);
	}

	public OpenSessionResult openSession(SlotId slotId, OpenSessionFlags flags) throws RemoteException {
		return functions.openSession(slotId, flags);
	}

	public ReturnValue closeSession(SessionHandle session) throws RemoteException {
		return functions.closeSession(session);
	}

	public ReturnValue closeAllSessions(SlotId slotId) throws RemoteException {
		return functions.closeAllSessions(slotId);
	}

	public GetSessionInfoResult getSessionInfo(SessionHandle session) throws RemoteException {
		return functions.getSessionInfo(session);
	}

	public GetOperationStateResult getOperationState(SessionHandle session) throws RemoteException {
		return functions.getOperationState(session);
	}

	public ReturnValue setOperationState(SessionHandle session, byte[] operationState, Handle encryptionKey, Handle authenticationKey) throws RemoteException {
		return functions.setOperationState(session, operationState, encryptionKey, authenticationKey);
	}

	public ReturnValue login(SessionHandle session, UserType userType, String pin) throws RemoteException {
		return functions.login(session, userType, pin);
	}

	public ReturnValue logout(SessionHandle session) throws RemoteException {
		return functions.logout(session);
	}

	/**
	 * The template reaches the module as RMI's copy. createObject answers only a handle, so unlike
	 * getAttributeValue nothing has to be sent back.
	 */
	public CreateObjectResult createObject(SessionHandle session, TemplateAttribute[] template) throws RemoteException {
		return functions.createObject(session, template);
	}

	public CopyObjectResult copyObject(SessionHandle session, Handle object, TemplateAttribute[] template) throws RemoteException {
		return functions.copyObject(session, object, template);
	}

	public ReturnValue destroyObject(SessionHandle session, Handle object) throws RemoteException {
		return functions.destroyObject(session, object);
	}

	public GetObjectSizeResult getObjectSize(SessionHandle session, Handle object) throws RemoteException {
		return functions.getObjectSize(session, object);
	}

	/**
	 * The module writes the values into template, which here is the server's deserialized copy.
	 * Returning that copy as element 1, beside the ReturnValue in element 0, is how the client
	 * sees them. Example: a one-entry template asking for CKA_LABEL comes back with that entry's
	 * value set by the module.
	 */
	public Object[] getAttributeValue(SessionHandle session, Handle object, TemplateAttribute[] template) throws RemoteException {
		return new Object[] {functions.getAttributeValue(session, object, template), template};
	}

	public ReturnValue setAttributeValue(SessionHandle session, Handle object, TemplateAttribute[] template) throws RemoteException {
		return functions.setAttributeValue(session, object, template);
	}

	public ReturnValue findObjectsInit(SessionHandle session, TemplateAttribute[] template) throws RemoteException {
		return functions.findObjectsInit(session, template);
	}

	/**
	 * Element 0 is the module's FindObjectsResult, which carries the count. Element 1 is the array
	 * whose first count entries the module set. Example: a 10-entry array with 3 matches comes
	 * back with handles in entries 0 to 2 and the rest as the module left them.
	 */
	public Object[] findObjects(SessionHandle session, Handle[] objects) throws RemoteException {
		return new Object[] {functions.findObjects(session, objects), objects};
	}

	public ReturnValue findObjectsFinal(SessionHandle session) throws RemoteException {
		return functions.findObjectsFinal(session);
	}

	public ReturnValue encryptInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle key) throws RemoteException {
		return functions.encryptInit(session, mechanism, params, key);
	}

	/**
	 * index and maxLength go on as they came, and the module decides what they mean. The soft
	 * token, for instance, reads maxLength as the input length.
	 */
	public CipherResult encrypt(SessionHandle session, byte[] data, int index, int maxLength) throws RemoteException {
		return functions.encrypt(session, data, index, maxLength);
	}

	public CipherResult encryptUpdate(SessionHandle session, byte[] data, int index, int maxLength) throws RemoteException {
		return functions.encryptUpdate(session, data, index, maxLength);
	}

	public CipherResult encryptFinal(SessionHandle session) throws RemoteException {
		return functions.encryptFinal(session);
	}

	public ReturnValue decryptInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle key) throws RemoteException {
		return functions.decryptInit(session, mechanism, params, key);
	}

	public CipherResult decrypt(SessionHandle session, byte[] encData, int index, int maxLength) throws RemoteException {
		return functions.decrypt(session, encData, index, maxLength);
	}

	public CipherResult decryptUpdate(SessionHandle session, byte[] encData, int index, int maxLength) throws RemoteException {
		return functions.decryptUpdate(session, encData, index, maxLength);
	}

	public CipherResult decryptFinal(SessionHandle session) throws RemoteException {
		return functions.decryptFinal(session);
	}

	public ReturnValue digestInit(SessionHandle session, MechanismType mechanism, byte[] params) throws RemoteException {
		return functions.digestInit(session, mechanism, params);
	}

	public DigestResult digest(SessionHandle session, byte[] data, int index, int maxDigestLength) throws RemoteException {
		return functions.digest(session, data, index, maxDigestLength);
	}

	public ReturnValue digestUpdate(SessionHandle session, byte[] data, int index, int length) throws RemoteException {
		return functions.digestUpdate(session, data, index, length);
	}

	public ReturnValue digestKey(SessionHandle session, Handle key) throws RemoteException {
		return functions.digestKey(session, key);
	}

	public DigestResult digestFinal(SessionHandle session) throws RemoteException {
		return functions.digestFinal(session);
	}

	public ReturnValue signInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle key) throws RemoteException {
		return functions.signInit(session, mechanism, params, key);
	}

	public SignResult sign(SessionHandle session, byte[] data, int index, int maxSignatureLength) throws RemoteException {
		return functions.sign(session, data, index, maxSignatureLength);
	}

	public ReturnValue signUpdate(SessionHandle session, byte[] data, int index, int length) throws RemoteException {
		return functions.signUpdate(session, data, index, length);
	}

	public SignResult signFinal(SessionHandle session) throws RemoteException {
		return functions.signFinal(session);
	}

	public ReturnValue signRecoverInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle key) throws RemoteException {
		return functions.signRecoverInit(session, mechanism, params, key);
	}

	public SignResult signRecover(SessionHandle session, byte[] data, int index, int maxSignatureLength) throws RemoteException {
		return functions.signRecover(session, data, index, maxSignatureLength);
	}

	public ReturnValue verifyInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle hKey) throws RemoteException {
		return functions.verifyInit(session, mechanism, params, hKey);
	}

	public ReturnValue verify(SessionHandle session, byte[] data, int index, int length, byte[] signature) throws RemoteException {
		return functions.verify(session, data, index, length, signature);
	}

	public ReturnValue verifyUpdate(SessionHandle session, byte[] data, int index, int length) throws RemoteException {
		return functions.verifyUpdate(session, data, index, length);
	}

	public ReturnValue verifyFinal(SessionHandle session, byte[] signature) throws RemoteException {
		return functions.verifyFinal(session, signature);
	}

	public ReturnValue verifyRecoverInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle key) throws RemoteException {
		return functions.verifyRecoverInit(session, mechanism, params, key);
	}

	public CipherResult verifyRecover(SessionHandle session, byte[] signature) throws RemoteException {
		return functions.verifyRecover(session, signature);
	}

	public CipherResult digestEncryptUpdate(SessionHandle session, byte[] data, int index, int length) throws RemoteException {
		return functions.digestEncryptUpdate(session, data, index, length);
	}

	public CipherResult decryptDigestUpdate(SessionHandle session, byte[] data, int index, int length) throws RemoteException {
		return functions.decryptDigestUpdate(session, data, index, length);
	}

	public CipherResult signEncryptUpdate(SessionHandle session, byte[] data, int index, int length) throws RemoteException {
		return functions.signEncryptUpdate(session, data, index, length);
	}

	public CipherResult decryptVerifyUpdate(SessionHandle session, byte[] data, int index, int length) throws RemoteException {
		return functions.decryptVerifyUpdate(session, data, index, length);
	}

	public GenerateKeyResult generateKey(SessionHandle session, MechanismType mechanism, byte[] params, TemplateAttribute[] template) throws RemoteException {
		return functions.generateKey(session, mechanism, params, template);
	}

	public GenerateKeyPairResult generateKeyPair(SessionHandle session, MechanismType mechanism, byte[] params, TemplateAttribute[] publicTemplate, TemplateAttribute[] privateTemplate) throws RemoteException {
		return functions.generateKeyPair(session, mechanism, params, publicTemplate, privateTemplate);
	}

	public WrapKeyResult wrapKey(SessionHandle session, MechanismType mechanism, byte[] params, Handle wrappingKey, Handle key) throws RemoteException {
		return functions.wrapKey(session, mechanism, params, wrappingKey, key);
	}

	public GenerateKeyResult unwrapKey(SessionHandle session, MechanismType mechanism, byte[] params, Handle unwrappingKey, byte[] wrappedKey, TemplateAttribute[] template) throws RemoteException {
		return functions.unwrapKey(session, mechanism, params, unwrappingKey, wrappedKey, template);
	}

	public GenerateKeyResult deriveKey(SessionHandle session, MechanismType mechanism, byte[] params, Handle baseKey, TemplateAttribute[] template) throws RemoteException {
		return functions.deriveKey(session, mechanism, params, baseKey, template);
	}

	public ReturnValue seedRandom(SessionHandle session, byte[] seed) throws RemoteException {
		return functions.seedRandom(session, seed);
	}

	/**
	 * The module fills randomData, whose length the client chose. The filled copy returns as
	 * element 1, with the ReturnValue as element 0.
	 */
	public Object[] generateRandom(SessionHandle session, byte[] randomData) throws RemoteException {
		return new Object[] {functions.generateRandom(session, randomData), randomData};
	}

	public ReturnValue getFunctionStatus(SessionHandle session) throws RemoteException {
		return functions.getFunctionStatus(session);
	}

	public ReturnValue cancelFunction(SessionHandle session) throws RemoteException {
		return functions.cancelFunction(session);
	}

	/**
	 * The encoders run on the server, so clients get bytes in the server module's encoding, not
	 * their own platform's. The same holds for every encode and decode method below.
	 */
	public byte[] encodeULong(long obj) throws RemoteException {
		return functions.getLocalEncoder().encodeULong(obj);
	}

	public long decodeULong(byte[] data) throws RemoteException {
		return functions.getLocalEncoder().decodeULong(data);
	}

	public byte[] encodeBool(boolean obj) throws RemoteException {
		return functions.getLocalEncoder().encodeBool(obj);
	}

	public boolean decodeBool(byte[] data) throws RemoteException {
		return functions.getLocalEncoder().decodeBool(data);
	}

	/**
	 * The three date strings pass to the encoder unchanged. Any checking of their form is left to
	 * it.
	 */
	public byte[] encodeDate(String yyyy, String mm, String dd) throws RemoteException {
		return functions.getLocalEncoder().encodeDate(yyyy, mm, dd);
	}

	public String[] decodeDate(byte[] data) throws RemoteException {
		return functions.getLocalEncoder().decodeDate(data);
	}
}
