/*
 * Adapts the JNI binding of a PKCS#11 module to CryptokiFunctions. Most methods pass their
 * arguments straight to the NativeCryptokiFunctions given at construction. Methods that carry
 * attribute templates send encoded copies built by an AttributeFilter, and getAttributeValue
 * decodes the module's bytes back into the caller's own array. Every filter uses the LocalEncoder,
 * which is fetched from the module on first need and then cached. initialize accepts a module that
 * is already initialised, and finalize runs C_Finalize only when it is called explicitly, never
 * when the garbage collector calls it.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import br.com.jalvalor.pkcs.pkcs11.AttributeFilter;
import br.com.jalvalor.pkcs.pkcs11.CryptokiFunctions;
import br.com.jalvalor.pkcs.pkcs11.CipherResult;
import br.com.jalvalor.pkcs.pkcs11.CopyObjectResult;
import br.com.jalvalor.pkcs.pkcs11.CreateObjectResult;
import br.com.jalvalor.pkcs.pkcs11.DigestResult;
import br.com.jalvalor.pkcs.pkcs11.FindObjectsResult;
import br.com.jalvalor.pkcs.pkcs11.GenerateKeyPairResult;
import br.com.jalvalor.pkcs.pkcs11.GenerateKeyResult;
import br.com.jalvalor.pkcs.pkcs11.GetInfoResult;
import br.com.jalvalor.pkcs.pkcs11.GetMechanismInfoResult;
import br.com.jalvalor.pkcs.pkcs11.GetMechanismListResult;
import br.com.jalvalor.pkcs.pkcs11.GetObjectSizeResult;
import br.com.jalvalor.pkcs.pkcs11.GetOperationStateResult;
import br.com.jalvalor.pkcs.pkcs11.GetSessionInfoResult;
import br.com.jalvalor.pkcs.pkcs11.GetSlotInfoResult;
import br.com.jalvalor.pkcs.pkcs11.GetTokenInfoResult;
import br.com.jalvalor.pkcs.pkcs11.Handle;
import br.com.jalvalor.pkcs.pkcs11.LocalEncoder;
import br.com.jalvalor.pkcs.pkcs11.MechanismType;
import br.com.jalvalor.pkcs.pkcs11.NotifyEventHandler;
import br.com.jalvalor.pkcs.pkcs11.OpenSessionFlags;
import br.com.jalvalor.pkcs.pkcs11.OpenSessionResult;
import br.com.jalvalor.pkcs.pkcs11.ReturnValue;
import br.com.jalvalor.pkcs.pkcs11.SessionHandle;
import br.com.jalvalor.pkcs.pkcs11.SignResult;
import br.com.jalvalor.pkcs.pkcs11.SlotId;
import br.com.jalvalor.pkcs.pkcs11.SlotListResult;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttribute;
import br.com.jalvalor.pkcs.pkcs11.UserType;
import br.com.jalvalor.pkcs.pkcs11.WaitForSlotEventResult;
import br.com.jalvalor.pkcs.pkcs11.WrapKeyResult;
import br.com.jalvalor.pkcs.pkcs11.jni.NativeCryptokiFunctions;

/**
 * The CryptokiFunctions of a native module. Template values cross the native boundary as bytes in
 * the module's encoding: templates given to the module are encoded in copies, so the caller's
 * values stay as they are, and the values getAttributeValue receives are decoded in place into
 * their Java form.
 */
public class NativeFunctionsAdapter implements CryptokiFunctions {

	/**
	 * The binding that every method delegates to; it is set once in the constructor and never
	 * replaced.
	 */
	private final NativeCryptokiFunctions functions;

	/**
	 * Cache for getLocalEncoder. It stays null until the first template is encoded or decoded, or
	 * until getLocalEncoder is called, and then holds the module's encoder for the rest of the
	 * adapter's life.
	 */
	private LocalEncoder encoder;

	public NativeFunctionsAdapter(NativeCryptokiFunctions functions) {
		this.functions = functions;
	}

	/**
	 * Each call builds a new AttributeFilter, but all of them share the one cached encoder, so the
	 * module is asked for its CK_ULONG size and byte order only once.
	 */
	private AttributeFilter filter() {
		return new AttributeFilter(getLocalEncoder());
	}

	/**
	 * Copies of the entries, with the values encoded for the module.
	 */
	private TemplateAttribute[] encoded(TemplateAttribute[] template) {
		// A null template reaches the module as null, and no filter is built.
		if (template == null) {
			return null;
		}
		// Each entry gets a new TemplateAttribute with the same type and value, so encoding
		// replaces values only in the copy and leaves the caller's array and entries untouched.
		// Every entry is dereferenced, so the array may be null but none of its entries may be.
		TemplateAttribute[] copy = new TemplateAttribute[template.length];
		for (int i = 0; i < template.length; i++) {
			copy[i] = new TemplateAttribute(template[i].getType(), template[i].getValue());
		}
		// Encoding runs only after the whole copy is built; an empty template gives an empty copy.
		filter().filterToByteArray(copy);
		return copy;
	}

	/**
	 * Unlike the other calls, this one throws instead of returning the ReturnValue. Any code other
	 * than CKR_OK (0) or the one tolerated below stops the caller, with the library name and the
	 * code in the message.
	 */
	public void initialize() {
		ReturnValue rv = functions.initialize();
		// 0x191 is CKR_CRYPTOKI_ALREADY_INITIALIZED: another user of the module initialised it
		if (rv.getValue() != 0L && rv.getValue() != 0x191L) {
			throw new IllegalStateException("C_Initialize of " + functions.getLibrary() + " failed: " + rv);
		}
	}

	/**
	 * Overrides Object.finalize, so both the garbage collector and explicit callers reach this
	 * method; only the current call stack tells them apart.
	 */
	public void finalize() {
		// the collector's call on an unreachable adapter leaves the module to its other users
		StackTraceElement[] callers = new Throwable().getStackTrace();
		// A java.lang.ref.Finalizer frame anywhere on the stack marks a collector call, and the
		// method returns before touching the module.
		for (int i = 0; i < callers.length; i++) {
			if (callers[i].getClassName().equals("java.lang.ref.Finalizer"))
				return;
		}
		// Only explicit calls reach C_Finalize. Its ReturnValue is not looked at and nothing is
		// thrown.
		functions.finalizeLibrary();
	}

	/**
	 * Slot, token and mechanism queries carry no attribute values, so they go to the module
	 * unchanged and return its result objects as they are.
	 */
	public GetInfoResult getInfo() {
		return functions.getInfo();
	}

	public SlotListResult getSlotList(boolean tokenPresent) {
		return functions.getSlotList(tokenPresent);
	}

	public GetSlotInfoResult getSlotInfo(SlotId slotId) {
		return functions.getSlotInfo(slotId);
	}

	public GetTokenInfoResult getTokenInfo(SlotId slotId) {
		return functions.getTokenInfo(slotId);
	}

	public WaitForSlotEventResult waitForSlotEvent(boolean dontBlock) {
		return functions.waitForSlotEvent(dontBlock);
	}

	public GetMechanismListResult getMechanismList(SlotId slotId) {
		return functions.getMechanismList(slotId);
	}

	public GetMechanismInfoResult getMechanismInfo(SlotId slotId, MechanismType type) {
		return functions.getMechanismInfo(slotId, type);
	}

	/**
	 * PINs and labels pass as Java Strings; any conversion to the module's character form is left
	 * to the binding.
	 */
	public ReturnValue initToken(SlotId slotId, String pin, String label) {
		return functions.initToken(slotId, pin, label);
	}

	public ReturnValue initPIN(SessionHandle session, String pin) {
		return functions.initPIN(session, pin);
	}

	public ReturnValue setPIN(SessionHandle session, String oldPin, String newPin) {
		return functions.setPIN(session, oldPin, newPin);
	}

	/**
	 * Session management carries no templates and is forwarded unchanged, including the notify
	 * handler.
	 */
	public OpenSessionResult openSession(SlotId slotId, OpenSessionFlags flags, NotifyEventHandler notify) {
		return functions.openSession(slotId, flags, notify);
	}

	public OpenSessionResult openSession(SlotId slotId, OpenSessionFlags flags) {
		return functions.openSession(slotId, flags);
	}

	public ReturnValue closeSession(SessionHandle session) {
		return functions.closeSession(session);
	}

	public ReturnValue closeAllSessions(SlotId slotId) {
		return functions.closeAllSessions(slotId);
	}

	public GetSessionInfoResult getSessionInfo(SessionHandle session) {
		return functions.getSessionInfo(session);
	}

	public GetOperationStateResult getOperationState(SessionHandle session) {
		return functions.getOperationState(session);
	}

	public ReturnValue setOperationState(SessionHandle session, byte[] operationState, Handle encryptionKey, Handle authenticationKey) {
		return functions.setOperationState(session, operationState, encryptionKey, authenticationKey);
	}

	public ReturnValue login(SessionHandle session, UserType userType, String pin) {
		return functions.login(session, userType, pin);
	}

	public ReturnValue logout(SessionHandle session) {
		return functions.logout(session);
	}

	/**
	 * Only the encoded copy reaches the module, so the caller can reuse its template with its Java
	 * values afterwards.
	 */
	public CreateObjectResult createObject(SessionHandle session, TemplateAttribute[] template) {
		return functions.createObject(session, encoded(template));
	}

	/**
	 * The template here holds the attributes to change on the copy, encoded the same way as in
	 * createObject.
	 */
	public CopyObjectResult copyObject(SessionHandle session, Handle object, TemplateAttribute[] template) {
		return functions.copyObject(session, object, encoded(template));
	}

	public ReturnValue destroyObject(SessionHandle session, Handle object) {
		return functions.destroyObject(session, object);
	}

	public GetObjectSizeResult getObjectSize(SessionHandle session, Handle object) {
		return functions.getObjectSize(session, object);
	}

	/**
	 * The caller's own array goes to the module, because the binding writes each entry's value as
	 * module bytes or null. The filter then decodes those bytes into Java values in the same
	 * entries. Decoding runs whatever the ReturnValue is, so after a failure the entries hold
	 * whatever the module left in them.
	 */
	public ReturnValue getAttributeValue(SessionHandle session, Handle object, TemplateAttribute[] template) {
		ReturnValue rv = functions.getAttributeValue(session, object, template);
		filter().filterFromByteArray(template);
		return rv;
	}

	/**
	 * Unlike getAttributeValue, this works on an encoded copy, so the caller's values are still
	 * Java values after the call.
	 */
	public ReturnValue setAttributeValue(SessionHandle session, Handle object, TemplateAttribute[] template) {
		return functions.setAttributeValue(session, object, encoded(template));
	}

	/**
	 * Only the search template is encoded. findObjects and findObjectsFinal then work on the
	 * session's search state without templates.
	 */
	public ReturnValue findObjectsInit(SessionHandle session, TemplateAttribute[] template) {
		return functions.findObjectsInit(session, encoded(template));
	}

	public FindObjectsResult findObjects(SessionHandle session, Handle[] objects) {
		return functions.findObjects(session, objects);
	}

	public ReturnValue findObjectsFinal(SessionHandle session) {
		return functions.findObjectsFinal(session);
	}

	/**
	 * Cipher, digest, sign and verify calls carry only byte arrays, offsets and lengths, which
	 * pass through unchanged; their bounds are left to the binding.
	 */
	public ReturnValue encryptInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle key) {
		return functions.encryptInit(session, mechanism, params, key);
	}

	public CipherResult encrypt(SessionHandle session, byte[] data, int index, int maxLength) {
		return functions.encrypt(session, data, index, maxLength);
	}

	public CipherResult encryptUpdate(SessionHandle session, byte[] data, int index, int maxLength) {
		return functions.encryptUpdate(session, data, index, maxLength);
	}

	public CipherResult encryptFinal(SessionHandle session) {
		return functions.encryptFinal(session);
	}

	public ReturnValue decryptInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle key) {
		return functions.decryptInit(session, mechanism, params, key);
	}

	public CipherResult decrypt(SessionHandle session, byte[] encData, int index, int maxLength) {
		return functions.decrypt(session, encData, index, maxLength);
	}

	public CipherResult decryptUpdate(SessionHandle session, byte[] encData, int index, int maxLength) {
		return functions.decryptUpdate(session, encData, index, maxLength);
	}

	public CipherResult decryptFinal(SessionHandle session) {
		return functions.decryptFinal(session);
	}

	public ReturnValue digestInit(SessionHandle session, MechanismType mechanism, byte[] params) {
		return functions.digestInit(session, mechanism, params);
	}

	public DigestResult digest(SessionHandle session, byte[] data, int index, int maxDigestLength) {
		return functions.digest(session, data, index, maxDigestLength);
	}

	public ReturnValue digestUpdate(SessionHandle session, byte[] data, int index, int length) {
		return functions.digestUpdate(session, data, index, length);
	}

	public ReturnValue digestKey(SessionHandle session, Handle key) {
		return functions.digestKey(session, key);
	}

	public DigestResult digestFinal(SessionHandle session) {
		return functions.digestFinal(session);
	}

	public ReturnValue signInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle key) {
		return functions.signInit(session, mechanism, params, key);
	}

	public SignResult sign(SessionHandle session, byte[] data, int index, int maxSignatureLength) {
		return functions.sign(session, data, index, maxSignatureLength);
	}

	public ReturnValue signUpdate(SessionHandle session, byte[] data, int index, int length) {
		return functions.signUpdate(session, data, index, length);
	}

	public SignResult signFinal(SessionHandle session) {
		return functions.signFinal(session);
	}

	public ReturnValue signRecoverInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle key) {
		return functions.signRecoverInit(session, mechanism, params, key);
	}

	public SignResult signRecover(SessionHandle session, byte[] data, int index, int maxSignatureLength) {
		return functions.signRecover(session, data, index, maxSignatureLength);
	}

	public ReturnValue verifyInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle hKey) {
		return functions.verifyInit(session, mechanism, params, hKey);
	}

	public ReturnValue verify(SessionHandle session, byte[] data, int index, int length, byte[] signature) {
		return functions.verify(session, data, index, length, signature);
	}

	public ReturnValue verifyUpdate(SessionHandle session, byte[] data, int index, int length) {
		return functions.verifyUpdate(session, data, index, length);
	}

	public ReturnValue verifyFinal(SessionHandle session, byte[] signature) {
		return functions.verifyFinal(session, signature);
	}

	public ReturnValue verifyRecoverInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle key) {
		return functions.verifyRecoverInit(session, mechanism, params, key);
	}

	public CipherResult verifyRecover(SessionHandle session, byte[] signature) {
		return functions.verifyRecover(session, signature);
	}

	/**
	 * The dual-function updates are forwarded the same way; each one needs both of its operations
	 * already initialised on the session by the matching Init calls.
	 */
	public CipherResult digestEncryptUpdate(SessionHandle session, byte[] data, int index, int length) {
		return functions.digestEncryptUpdate(session, data, index, length);
	}

	public CipherResult decryptDigestUpdate(SessionHandle session, byte[] data, int index, int length) {
		return functions.decryptDigestUpdate(session, data, index, length);
	}

	public CipherResult signEncryptUpdate(SessionHandle session, byte[] data, int index, int length) {
		return functions.signEncryptUpdate(session, data, index, length);
	}

	public CipherResult decryptVerifyUpdate(SessionHandle session, byte[] data, int index, int length) {
		return functions.decryptVerifyUpdate(session, data, index, length);
	}

	/**
	 * Only the template is encoded. The mechanism params stay raw bytes, because the adapter
	 * encodes only TemplateAttribute values.
	 */
	public GenerateKeyResult generateKey(SessionHandle session, MechanismType mechanism, byte[] params, TemplateAttribute[] template) {
		return functions.generateKey(session, mechanism, params, encoded(template));
	}

	/**
	 * Each template is encoded into its own copy with its own filter, and either one may be null
	 * without affecting the other.
	 */
	public GenerateKeyPairResult generateKeyPair(SessionHandle session, MechanismType mechanism, byte[] params, TemplateAttribute[] publicTemplate, TemplateAttribute[] privateTemplate) {
		return functions.generateKeyPair(session, mechanism, params, encoded(publicTemplate), encoded(privateTemplate));
	}

	public WrapKeyResult wrapKey(SessionHandle session, MechanismType mechanism, byte[] params, Handle wrappingKey, Handle key) {
		return functions.wrapKey(session, mechanism, params, wrappingKey, key);
	}

	/**
	 * wrappedKey goes to the module as given; only the template for the new key is encoded.
	 */
	public GenerateKeyResult unwrapKey(SessionHandle session, MechanismType mechanism, byte[] params, Handle unwrappingKey, byte[] wrappedKey, TemplateAttribute[] template) {
		return functions.unwrapKey(session, mechanism, params, unwrappingKey, wrappedKey, encoded(template));
	}

	/**
	 * The base key is passed by handle; only the derived key's template is encoded.
	 */
	public GenerateKeyResult deriveKey(SessionHandle session, MechanismType mechanism, byte[] params, Handle baseKey, TemplateAttribute[] template) {
		return functions.deriveKey(session, mechanism, params, baseKey, encoded(template));
	}

	public ReturnValue seedRandom(SessionHandle session, byte[] seed) {
		return functions.seedRandom(session, seed);
	}

	/**
	 * The randomData array is handed to the binding as it is, with no copy made here.
	 */
	public ReturnValue generateRandom(SessionHandle session, byte[] randomData) {
		return functions.generateRandom(session, randomData);
	}

	public ReturnValue getFunctionStatus(SessionHandle session) {
		return functions.getFunctionStatus(session);
	}

	/**
	 * Status and cancel calls take only the session and are forwarded unchanged.
	 */
	public ReturnValue cancelFunction(SessionHandle session) {
		return functions.cancelFunction(session);
	}

	/**
	 * The first call asks the module through two native calls and keeps the result; later calls
	 * return the same object. filter, and with it every template encoded or decoded here, depends
	 * on this value.
	 */
	public LocalEncoder getLocalEncoder() {
		if (encoder == null) {
			encoder = functions.getLocalEncoder();
		}
		return encoder;
	}
}
