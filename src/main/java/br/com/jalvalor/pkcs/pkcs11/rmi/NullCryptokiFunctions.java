/*
 * Stands in for a PKCS#11 module behind the CryptokiFunctions interface so that a caller or the
 * RMI link can run end to end without any token. Each method answers from fixed values: getInfo
 * and getSlotList report success, waitForSlotEvent never reports an event, and calls that name a
 * slot or a session fail with one of two shared return values. No field is written after
 * construction, so an answer never depends on which calls came before it or in what order.
 */
package br.com.jalvalor.pkcs.pkcs11.rmi;

import br.com.jalvalor.pkcs.pkcs11.*;

/**
 * A PKCS#11 module without slots, for testing the RMI link. It lists no slot and answers every call
 * on a slot with CKR_SLOT_ID_INVALID and every call on a session, and so on an object, with
 * CKR_SESSION_HANDLE_INVALID, whatever the arguments (null included); arrays given to be filled are
 * left as they are. It keeps no state, so initialize and finalize change nothing.
 */
public class NullCryptokiFunctions implements CryptokiFunctions {

	/**
	 * Shared by getInfo and getSlotList, so both hand out the same instance on every call instead
	 * of a fresh one.
	 */
	private static final ReturnValue OK = new ReturnValue(ReturnValue.OK);
	/**
	 * The answer, alone or wrapped in a result, for each method whose first argument is a SlotId.
	 */
	private static final ReturnValue SLOT_ID_INVALID = new ReturnValue(ReturnValue.SLOT_ID_INVALID);
	/**
	 * The answer for each method whose first argument is a SessionHandle, including the object
	 * calls, which reach an object only through a session.
	 */
	private static final ReturnValue SESSION_HANDLE_INVALID = new ReturnValue(ReturnValue.SESSION_HANDLE_INVALID);

	/**
	 * Built once per instance with LocalEncoder's no-argument constructor and handed out by
	 * getLocalEncoder; it is the only instance field.
	 */
	private final LocalEncoder encoder = new LocalEncoder();

	/**
	 * Does nothing, so it can be called any number of times, before or after finalize, without
	 * changing any later answer.
	 */
	public void initialize() {
	}

	/**
	 * Also a no-op, so it has no effect whether it is called explicitly or when the JVM finalizes
	 * an unreachable instance.
	 */
	public void finalize() {
	}

	public GetInfoResult getInfo() {
		// Builds a new result and a new information object on each call, with OK as the return
		// value and the two fixed strings as its content.
		return new GetInfoResult(OK, new CryptokiInformation("none", "module without slots"));
	}

	public SlotListResult getSlotList(boolean tokenPresent) {
		// A zero-length array with OK, whether tokenPresent is true or false: an empty slot list
		// is a valid answer, not an error.
		return new SlotListResult(OK, new SlotId[0]);
	}

	/**
	 * Without slots there are no events: CKR_NO_EVENT when asked not to block; a blocking wait would
	 * never end, so it is refused with CKR_FUNCTION_NOT_SUPPORTED.
	 */
	public WaitForSlotEventResult waitForSlotEvent(boolean dontBlock) {
		// Example: waitForSlotEvent(true) gives NO_EVENT and waitForSlotEvent(false) gives
		// FUNCTION_NOT_SUPPORTED. Either way the slot part of the result is null, and the
		// ReturnValue is built fresh on each call instead of coming from the shared constants.
		return new WaitForSlotEventResult(new ReturnValue(dontBlock ? ReturnValue.NO_EVENT
				: ReturnValue.FUNCTION_NOT_SUPPORTED), null);
	}

	/**
	 * Returns the same encoder object on every call for the life of this instance.
	 */
	public LocalEncoder getLocalEncoder() {
		return encoder;
	}

	public GetSlotInfoResult getSlotInfo(SlotId slotId) {
		// The information part is null, so a caller has to check the return value before reading
		// it.
		return new GetSlotInfoResult(SLOT_ID_INVALID, null);
	}

	public GetTokenInfoResult getTokenInfo(SlotId slotId) {
		return new GetTokenInfoResult(SLOT_ID_INVALID, null);
	}

	public GetMechanismListResult getMechanismList(SlotId slotId) {
		// Here null comes first and the return value second, the reverse of the other result
		// constructors in this class. The non-status part is null rather than an empty array,
		// unlike getSlotList.
		return new GetMechanismListResult(null, SLOT_ID_INVALID);
	}

	public GetMechanismInfoResult getMechanismInfo(SlotId slotId, MechanismType type) {
		return new GetMechanismInfoResult(SLOT_ID_INVALID, null);
	}

	/**
	 * The pin and label are never read.
	 */
	public ReturnValue initToken(SlotId slotId, String pin, String label) {
		return SLOT_ID_INVALID;
	}

	/**
	 * initPIN and setPIN take a session in this interface, so they fail on the session handle
	 * rather than on a slot.
	 */
	public ReturnValue initPIN(SessionHandle session, String pin) {
		return SESSION_HANDLE_INVALID;
	}

	public ReturnValue setPIN(SessionHandle session, String oldPin, String newPin) {
		return SESSION_HANDLE_INVALID;
	}

	/**
	 * The notify handler is neither stored nor called, so no event ever reaches it.
	 */
	public OpenSessionResult openSession(SlotId slotId, OpenSessionFlags flags, NotifyEventHandler notify) {
		return new OpenSessionResult(SLOT_ID_INVALID, null);
	}

	/**
	 * Gives the same refusal as the three-argument form.
	 */
	public OpenSessionResult openSession(SlotId slotId, OpenSessionFlags flags) {
		return new OpenSessionResult(SLOT_ID_INVALID, null);
	}

	public ReturnValue closeSession(SessionHandle session) {
		return SESSION_HANDLE_INVALID;
	}

	public ReturnValue closeAllSessions(SlotId slotId) {
		return SLOT_ID_INVALID;
	}

	public GetSessionInfoResult getSessionInfo(SessionHandle session) {
		return new GetSessionInfoResult(SESSION_HANDLE_INVALID, null);
	}

	public GetOperationStateResult getOperationState(SessionHandle session) {
		return new GetOperationStateResult(SESSION_HANDLE_INVALID, null);
	}

	/**
	 * The saved operation state and both key handles are ignored, and nothing is restored.
	 */
	public ReturnValue setOperationState(SessionHandle session, byte[] operationState, Handle encryptionKey, Handle authenticationKey) {
		return SESSION_HANDLE_INVALID;
	}

	public ReturnValue login(SessionHandle session, UserType userType, String pin) {
		return SESSION_HANDLE_INVALID;
	}

	public ReturnValue logout(SessionHandle session) {
		return SESSION_HANDLE_INVALID;
	}

	/**
	 * The handle part of the result is null, so no object is ever created for the later object
	 * calls to find.
	 */
	public CreateObjectResult createObject(SessionHandle session, TemplateAttribute[] template) {
		return new CreateObjectResult(SESSION_HANDLE_INVALID, null);
	}

	public CopyObjectResult copyObject(SessionHandle session, Handle object, TemplateAttribute[] template) {
		return new CopyObjectResult(SESSION_HANDLE_INVALID, null);
	}

	public ReturnValue destroyObject(SessionHandle session, Handle object) {
		return SESSION_HANDLE_INVALID;
	}

	public GetObjectSizeResult getObjectSize(SessionHandle session, Handle object) {
		// The size is reported as zero alongside the error.
		return new GetObjectSizeResult(SESSION_HANDLE_INVALID, 0L);
	}

	public ReturnValue getAttributeValue(SessionHandle session, Handle object, TemplateAttribute[] template) {
		return SESSION_HANDLE_INVALID;
	}

	public ReturnValue setAttributeValue(SessionHandle session, Handle object, TemplateAttribute[] template) {
		return SESSION_HANDLE_INVALID;
	}

	public ReturnValue findObjectsInit(SessionHandle session, TemplateAttribute[] template) {
		return SESSION_HANDLE_INVALID;
	}

	public FindObjectsResult findObjects(SessionHandle session, Handle[] objects) {
		// The second value is 0, whatever the length of the caller's handle array.
		return new FindObjectsResult(SESSION_HANDLE_INVALID, 0);
	}

	public ReturnValue findObjectsFinal(SessionHandle session) {
		return SESSION_HANDLE_INVALID;
	}

	public ReturnValue encryptInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle key) {
		return SESSION_HANDLE_INVALID;
	}

	/**
	 * No bounds check is made on index or maxLength here or in the other multi-part cipher calls,
	 * so bad offsets give this answer instead of an exception.
	 */
	public CipherResult encrypt(SessionHandle session, byte[] data, int index, int maxLength) {
		return new CipherResult(SESSION_HANDLE_INVALID, null);
	}

	public CipherResult encryptUpdate(SessionHandle session, byte[] data, int index, int maxLength) {
		return new CipherResult(SESSION_HANDLE_INVALID, null);
	}

	public CipherResult encryptFinal(SessionHandle session) {
		return new CipherResult(SESSION_HANDLE_INVALID, null);
	}

	public ReturnValue decryptInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle key) {
		return SESSION_HANDLE_INVALID;
	}

	public CipherResult decrypt(SessionHandle session, byte[] encData, int index, int maxLength) {
		return new CipherResult(SESSION_HANDLE_INVALID, null);
	}

	public CipherResult decryptUpdate(SessionHandle session, byte[] encData, int index, int maxLength) {
		return new CipherResult(SESSION_HANDLE_INVALID, null);
	}

	public CipherResult decryptFinal(SessionHandle session) {
		return new CipherResult(SESSION_HANDLE_INVALID, null);
	}

	public ReturnValue digestInit(SessionHandle session, MechanismType mechanism, byte[] params) {
		return SESSION_HANDLE_INVALID;
	}

	/**
	 * The digest part is null; since digestInit also fails, no single-part or multi-part digest
	 * can succeed.
	 */
	public DigestResult digest(SessionHandle session, byte[] data, int index, int maxDigestLength) {
		return new DigestResult(SESSION_HANDLE_INVALID, null);
	}

	public ReturnValue digestUpdate(SessionHandle session, byte[] data, int index, int length) {
		return SESSION_HANDLE_INVALID;
	}

	public ReturnValue digestKey(SessionHandle session, Handle key) {
		return SESSION_HANDLE_INVALID;
	}

	public DigestResult digestFinal(SessionHandle session) {
		return new DigestResult(SESSION_HANDLE_INVALID, null);
	}

	public ReturnValue signInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle key) {
		return SESSION_HANDLE_INVALID;
	}

	public SignResult sign(SessionHandle session, byte[] data, int index, int maxSignatureLength) {
		return new SignResult(SESSION_HANDLE_INVALID, null);
	}

	public ReturnValue signUpdate(SessionHandle session, byte[] data, int index, int length) {
		return SESSION_HANDLE_INVALID;
	}

	public SignResult signFinal(SessionHandle session) {
		return new SignResult(SESSION_HANDLE_INVALID, null);
	}

	public ReturnValue signRecoverInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle key) {
		return SESSION_HANDLE_INVALID;
	}

	public SignResult signRecover(SessionHandle session, byte[] data, int index, int maxSignatureLength) {
		return new SignResult(SESSION_HANDLE_INVALID, null);
	}

	public ReturnValue verifyInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle hKey) {
		return SESSION_HANDLE_INVALID;
	}

	/**
	 * Verification never reports a valid signature, because the answer is always the session error
	 * and never OK.
	 */
	public ReturnValue verify(SessionHandle session, byte[] data, int index, int length, byte[] signature) {
		return SESSION_HANDLE_INVALID;
	}

	public ReturnValue verifyUpdate(SessionHandle session, byte[] data, int index, int length) {
		return SESSION_HANDLE_INVALID;
	}

	public ReturnValue verifyFinal(SessionHandle session, byte[] signature) {
		return SESSION_HANDLE_INVALID;
	}

	public ReturnValue verifyRecoverInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle key) {
		return SESSION_HANDLE_INVALID;
	}

	/**
	 * The recovered data is null, and the same holds for the four dual-function updates below.
	 */
	public CipherResult verifyRecover(SessionHandle session, byte[] signature) {
		return new CipherResult(SESSION_HANDLE_INVALID, null);
	}

	public CipherResult digestEncryptUpdate(SessionHandle session, byte[] data, int index, int length) {
		return new CipherResult(SESSION_HANDLE_INVALID, null);
	}

	public CipherResult decryptDigestUpdate(SessionHandle session, byte[] data, int index, int length) {
		return new CipherResult(SESSION_HANDLE_INVALID, null);
	}

	public CipherResult signEncryptUpdate(SessionHandle session, byte[] data, int index, int length) {
		return new CipherResult(SESSION_HANDLE_INVALID, null);
	}

	public CipherResult decryptVerifyUpdate(SessionHandle session, byte[] data, int index, int length) {
		return new CipherResult(SESSION_HANDLE_INVALID, null);
	}

	public GenerateKeyResult generateKey(SessionHandle session, MechanismType mechanism, byte[] params, TemplateAttribute[] template) {
		return new GenerateKeyResult(SESSION_HANDLE_INVALID, null);
	}

	public GenerateKeyPairResult generateKeyPair(SessionHandle session, MechanismType mechanism, byte[] params, TemplateAttribute[] publicTemplate, TemplateAttribute[] privateTemplate) {
		// Both key handles in the pair result are null.
		return new GenerateKeyPairResult(SESSION_HANDLE_INVALID, null, null);
	}

	public WrapKeyResult wrapKey(SessionHandle session, MechanismType mechanism, byte[] params, Handle wrappingKey, Handle key) {
		return new WrapKeyResult(SESSION_HANDLE_INVALID, null);
	}

	public GenerateKeyResult unwrapKey(SessionHandle session, MechanismType mechanism, byte[] params, Handle unwrappingKey, byte[] wrappedKey, TemplateAttribute[] template) {
		return new GenerateKeyResult(SESSION_HANDLE_INVALID, null);
	}

	public GenerateKeyResult deriveKey(SessionHandle session, MechanismType mechanism, byte[] params, Handle baseKey, TemplateAttribute[] template) {
		return new GenerateKeyResult(SESSION_HANDLE_INVALID, null);
	}

	public ReturnValue seedRandom(SessionHandle session, byte[] seed) {
		return SESSION_HANDLE_INVALID;
	}

	/**
	 * Like seedRandom, this fails on the session without touching the buffer.
	 */
	public ReturnValue generateRandom(SessionHandle session, byte[] randomData) {
		return SESSION_HANDLE_INVALID;
	}

	public ReturnValue getFunctionStatus(SessionHandle session) {
		return SESSION_HANDLE_INVALID;
	}

	/**
	 * No function can be running here, so there is never anything to report on or cancel.
	 */
	public ReturnValue cancelFunction(SessionHandle session) {
		return SESSION_HANDLE_INVALID;
	}
}
