package br.com.jalvalor.pkcs.pkcs11.jni;

import br.com.jalvalor.pkcs.pkcs11.*;

/**
 * The JNI binding of a PKCS#11 module. The module named at construction must already be loaded
 * (System.load or System.loadLibrary, as Cryptoki does) and export the JNI functions of the native
 * methods below: that C side belongs to the device's library and is not part of this build.
 *
 * The native methods are the C_ functions with CryptokiFunctions' parameters and results. At this
 * level every template value is a byte array in the module's own encoding (see getLocalEncoder), and
 * getAttributeValue sets each entry's value to the bytes the module gives, or null. A failing call
 * answers its CK_RV; nothing is thrown. jcryptoki.NativeFunctionsAdapter turns this class into a
 * CryptokiFunctions.
 */
public class NativeCryptokiFunctions {

	/** the name or path the module was loaded by */
	private final String library;

	/**
	 * The module's state as the C side keeps it (its CK_FUNCTION_LIST); 0 until bind succeeds. Read
	 * and written by the native code only.
	 */
	private long module;

	/**
	 * @param library the name or full path of the module, as it was loaded
	 * @throws NativeCryptokiException the module does not give its function list
	 */
	public NativeCryptokiFunctions(String library) throws NativeCryptokiException {
		if (library == null || library.length() == 0)
			throw new NativeCryptokiException("no PKCS#11 module named");
		this.library = library;
		bind(library);
	}

	/**
	 * Looks up C_GetFunctionList in the module and keeps the list in the field module.
	 */
	private native void bind(String library) throws NativeCryptokiException;

	/** size of the module's CK_ULONG in bytes */
	private native int getULongSize();

	/** whether the module's platform stores numbers most significant byte first */
	private native boolean isBigEndian();

	public String getLibrary() {
		return library;
	}

	/**
	 * @return the encoder of the module's platform
	 */
	public LocalEncoder getLocalEncoder() {
		return new LocalEncoder(getULongSize(), isBigEndian());
	}

	/** C_Initialize with no arguments */
	public native ReturnValue initialize();

	/** C_Finalize */
	public native ReturnValue finalizeLibrary();

	public native GetInfoResult getInfo();

	public native SlotListResult getSlotList(boolean tokenPresent);

	public native GetSlotInfoResult getSlotInfo(SlotId slotId);

	public native GetTokenInfoResult getTokenInfo(SlotId slotId);

	public native WaitForSlotEventResult waitForSlotEvent(boolean dontBlock);

	public native GetMechanismListResult getMechanismList(SlotId slotId);

	public native GetMechanismInfoResult getMechanismInfo(SlotId slotId, MechanismType type);

	public native ReturnValue initToken(SlotId slotId, String pin, String label);

	public native ReturnValue initPIN(SessionHandle session, String pin);

	public native ReturnValue setPIN(SessionHandle session, String oldPin, String newPin);

	public native OpenSessionResult openSession(SlotId slotId, OpenSessionFlags flags, NotifyEventHandler notify);

	public native OpenSessionResult openSession(SlotId slotId, OpenSessionFlags flags);

	public native ReturnValue closeSession(SessionHandle session);

	public native ReturnValue closeAllSessions(SlotId slotId);

	public native GetSessionInfoResult getSessionInfo(SessionHandle session);

	public native GetOperationStateResult getOperationState(SessionHandle session);

	public native ReturnValue setOperationState(SessionHandle session, byte[] operationState, Handle encryptionKey, Handle authenticationKey);

	public native ReturnValue login(SessionHandle session, UserType userType, String pin);

	public native ReturnValue logout(SessionHandle session);

	public native CreateObjectResult createObject(SessionHandle session, TemplateAttribute[] template);

	public native CopyObjectResult copyObject(SessionHandle session, Handle object, TemplateAttribute[] template);

	public native ReturnValue destroyObject(SessionHandle session, Handle object);

	public native GetObjectSizeResult getObjectSize(SessionHandle session, Handle object);

	public native ReturnValue getAttributeValue(SessionHandle session, Handle object, TemplateAttribute[] template);

	public native ReturnValue setAttributeValue(SessionHandle session, Handle object, TemplateAttribute[] template);

	public native ReturnValue findObjectsInit(SessionHandle session, TemplateAttribute[] template);

	public native FindObjectsResult findObjects(SessionHandle session, Handle[] objects);

	public native ReturnValue findObjectsFinal(SessionHandle session);

	public native ReturnValue encryptInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle key);

	public native CipherResult encrypt(SessionHandle session, byte[] data, int index, int maxLength);

	public native CipherResult encryptUpdate(SessionHandle session, byte[] data, int index, int maxLength);

	public native CipherResult encryptFinal(SessionHandle session);

	public native ReturnValue decryptInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle key);

	public native CipherResult decrypt(SessionHandle session, byte[] encData, int index, int maxLength);

	public native CipherResult decryptUpdate(SessionHandle session, byte[] encData, int index, int maxLength);

	public native CipherResult decryptFinal(SessionHandle session);

	public native ReturnValue digestInit(SessionHandle session, MechanismType mechanism, byte[] params);

	public native DigestResult digest(SessionHandle session, byte[] data, int index, int maxDigestLength);

	public native ReturnValue digestUpdate(SessionHandle session, byte[] data, int index, int length);

	public native ReturnValue digestKey(SessionHandle session, Handle key);

	public native DigestResult digestFinal(SessionHandle session);

	public native ReturnValue signInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle key);

	public native SignResult sign(SessionHandle session, byte[] data, int index, int maxSignatureLength);

	public native ReturnValue signUpdate(SessionHandle session, byte[] data, int index, int length);

	public native SignResult signFinal(SessionHandle session);

	public native ReturnValue signRecoverInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle key);

	public native SignResult signRecover(SessionHandle session, byte[] data, int index, int maxSignatureLength);

	public native ReturnValue verifyInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle hKey);

	public native ReturnValue verify(SessionHandle session, byte[] data, int index, int length, byte[] signature);

	public native ReturnValue verifyUpdate(SessionHandle session, byte[] data, int index, int length);

	public native ReturnValue verifyFinal(SessionHandle session, byte[] signature);

	public native ReturnValue verifyRecoverInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle key);

	public native CipherResult verifyRecover(SessionHandle session, byte[] signature);

	public native CipherResult digestEncryptUpdate(SessionHandle session, byte[] data, int index, int length);

	public native CipherResult decryptDigestUpdate(SessionHandle session, byte[] data, int index, int length);

	public native CipherResult signEncryptUpdate(SessionHandle session, byte[] data, int index, int length);

	public native CipherResult decryptVerifyUpdate(SessionHandle session, byte[] data, int index, int length);

	public native GenerateKeyResult generateKey(SessionHandle session, MechanismType mechanism, byte[] params, TemplateAttribute[] template);

	public native GenerateKeyPairResult generateKeyPair(SessionHandle session, MechanismType mechanism, byte[] params, TemplateAttribute[] publicTemplate, TemplateAttribute[] privateTemplate);

	public native WrapKeyResult wrapKey(SessionHandle session, MechanismType mechanism, byte[] params, Handle wrappingKey, Handle key);

	public native GenerateKeyResult unwrapKey(SessionHandle session, MechanismType mechanism, byte[] params, Handle unwrappingKey, byte[] wrappedKey, TemplateAttribute[] template);

	public native GenerateKeyResult deriveKey(SessionHandle session, MechanismType mechanism, byte[] params, Handle baseKey, TemplateAttribute[] template);

	public native ReturnValue seedRandom(SessionHandle session, byte[] seed);

	public native ReturnValue generateRandom(SessionHandle session, byte[] randomData);

	public native ReturnValue getFunctionStatus(SessionHandle session);

	public native ReturnValue cancelFunction(SessionHandle session);
}
