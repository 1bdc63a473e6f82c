package br.com.jalvalor.pkcs.pkcs11;

/**
 * The functions of a PKCS#11 module (Cryptoki), one method per C_ function, as the SDK calls them.
 * Results come as ReturnValue (CK_RV) or as a result object holding the CK_RV and the outputs;
 * nothing is thrown for a failing call. Three functions fill arrays given by the caller, as in C:
 * getAttributeValue sets the values of the template entries, findObjects fills the handle array and
 * generateRandom fills the byte array.
 *
 * rmi.RemoteCryptokiFunctions is the same set over RMI.
 */
public interface CryptokiFunctions {

  // Initialization functions

  public void initialize();
  /** C_Finalize. The name overrides Object.finalize, so the garbage collector calls it too. */
  public void finalize();

  // Information functions

  public GetInfoResult getInfo();

  // Slot and token management functions

  public SlotListResult getSlotList(boolean tokenPresent);
  public GetSlotInfoResult getSlotInfo(SlotId slotId);
  public GetTokenInfoResult getTokenInfo(SlotId slotId);
  public WaitForSlotEventResult waitForSlotEvent(boolean dontBlock);
  public GetMechanismListResult getMechanismList(SlotId slotId);
  public GetMechanismInfoResult getMechanismInfo(SlotId slotId, MechanismType type);
  public ReturnValue initToken(SlotId slotId, String pin, String label);
  public ReturnValue initPIN(SessionHandle session, String pin);
  public ReturnValue setPIN(SessionHandle session, String oldPin, String newPin);

  // Session management functions

  public OpenSessionResult openSession(SlotId slotId, OpenSessionFlags flags, NotifyEventHandler notify);
  public OpenSessionResult openSession(SlotId slotId, OpenSessionFlags flags);
  public ReturnValue closeSession(SessionHandle session);
  public ReturnValue closeAllSessions(SlotId slotId);
  public GetSessionInfoResult getSessionInfo(SessionHandle session);
  public GetOperationStateResult getOperationState(SessionHandle session);
  public ReturnValue setOperationState(
      SessionHandle session,
      byte[] operationState,
      Handle encryptionKey,
      Handle authenticationKey);

  public ReturnValue login(SessionHandle session, UserType userType, String pin);
  public ReturnValue logout(SessionHandle session);

  // Object management functions

  public CreateObjectResult createObject(SessionHandle session, TemplateAttribute[] template);
  public CopyObjectResult copyObject(SessionHandle session, Handle object, TemplateAttribute[] template);
  public ReturnValue destroyObject(SessionHandle session, Handle object);
  public GetObjectSizeResult getObjectSize(SessionHandle session, Handle object);
  /** sets the value of each template entry; an entry the object can't give gets null */
  public ReturnValue getAttributeValue(SessionHandle session, Handle object, TemplateAttribute[] template);
  public ReturnValue setAttributeValue(SessionHandle session, Handle object, TemplateAttribute[] template);
  public ReturnValue findObjectsInit(SessionHandle session, TemplateAttribute[] template);
  /** fills objects from index 0 and tells how many were filled; 0 when the search is done */
  public FindObjectsResult findObjects(SessionHandle session, Handle[] objects);
  public ReturnValue findObjectsFinal(SessionHandle session);

    // Encryption functions

  public ReturnValue encryptInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle key);
  public CipherResult encrypt(SessionHandle session, byte[] data, int index, int maxLength);
  public CipherResult encryptUpdate(SessionHandle session, byte[] data, int index, int maxLength);
  public CipherResult encryptFinal(SessionHandle session);
  public ReturnValue decryptInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle key);
  public CipherResult decrypt(SessionHandle session, byte[] encData, int index, int maxLength);
  public CipherResult decryptUpdate(SessionHandle session, byte[] encData, int index, int maxLength);
  public CipherResult decryptFinal(SessionHandle session);

    // Message digesting functions

  public ReturnValue digestInit(SessionHandle session, MechanismType mechanism, byte[] params);
  public DigestResult digest(SessionHandle session, byte[] data, int index, int maxDigestLength);
  public ReturnValue digestUpdate(SessionHandle session, byte[] data, int index, int length);
  public ReturnValue digestKey(SessionHandle session, Handle key);
  public DigestResult digestFinal(SessionHandle session);

    // Signing and MACing functions

  public ReturnValue signInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle key);
  public SignResult sign(SessionHandle session, byte[] data, int index, int maxSignatureLength);
  public ReturnValue signUpdate(SessionHandle session, byte[] data, int index, int length);
  public SignResult signFinal(SessionHandle session);
  public ReturnValue signRecoverInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle key);
  public SignResult signRecover(SessionHandle session, byte[] data, int index, int maxSignatureLength);

    // Functions for verifying signatures and MACs

  public ReturnValue verifyInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle hKey);
  public ReturnValue verify(SessionHandle session, byte[] data, int index, int length, byte[] signature);
  public ReturnValue verifyUpdate(SessionHandle session, byte[] data, int index, int length);
  public ReturnValue verifyFinal(SessionHandle session, byte[] signature);
  public ReturnValue verifyRecoverInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle key);
  public CipherResult verifyRecover(SessionHandle session, byte[] signature);

  // Dual-function cryptographic functions

  public CipherResult digestEncryptUpdate(SessionHandle session, byte[] data, int index, int length);
  public CipherResult decryptDigestUpdate(SessionHandle session, byte[] data, int index, int length);
  public CipherResult signEncryptUpdate(SessionHandle session, byte[] data, int index, int length);
  public CipherResult decryptVerifyUpdate(SessionHandle session, byte[] data, int index, int length);

  // key management functions

  public GenerateKeyResult generateKey(SessionHandle session, MechanismType mechanism, byte[] params, TemplateAttribute[] template);
  public GenerateKeyPairResult generateKeyPair(SessionHandle session, MechanismType mechanism, byte[] params, TemplateAttribute[] publicTemplate, TemplateAttribute[] privateTemplate);
  public WrapKeyResult wrapKey(SessionHandle session, MechanismType mechanism, byte[] params, Handle wrappingKey, Handle key);
  public GenerateKeyResult unwrapKey(SessionHandle session, MechanismType mechanism, byte[] params, Handle unwrappingKey, byte[] wrappedKey, TemplateAttribute[] template);
  public GenerateKeyResult deriveKey(SessionHandle session, MechanismType mechanism, byte[] params, Handle baseKey, TemplateAttribute[] template);

  // Random number generation functions

  public ReturnValue seedRandom(SessionHandle session, byte[] seed);
  /** fills randomData */
  public ReturnValue generateRandom(SessionHandle session, byte[] randomData);

  // Parallel function management functions

  public ReturnValue getFunctionStatus(SessionHandle session);
  public ReturnValue cancelFunction(SessionHandle session);

  // attribute encoding

  public LocalEncoder getLocalEncoder();
}
