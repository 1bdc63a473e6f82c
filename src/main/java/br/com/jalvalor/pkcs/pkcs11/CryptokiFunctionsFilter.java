/*
 * Wraps another CryptokiFunctions and forwards each call to it with the same arguments, returning
 * its result unchanged, so a subclass can change a few calls and inherit the rest. Because the
 * filter itself implements CryptokiFunctions, filters can wrap filters, and each call runs down
 * the chain in the caller's thread and order. Only finalize has logic of its own: it tells an
 * explicit C_Finalize apart from the collector finalizing the filter, and forwards only the
 * former. Arrays the caller passes, such as templates, handle arrays and output buffers, reach the
 * wrapped module as the same objects, so whatever it fills is visible to the caller.
 */
package br.com.jalvalor.pkcs.pkcs11;

/**
 * Hands every call on to another CryptokiFunctions. Subclasses override the calls they change.
 */
public class CryptokiFunctionsFilter implements CryptokiFunctions {

  /**
   * The module every call goes to, set by the constructor. It is protected so a subclass can call
   * the wrapped behaviour of a call it overrides. The constructor does not check it, so a null
   * here makes the first forwarded call throw NullPointerException.
   */
  protected CryptokiFunctions functions;

  public CryptokiFunctionsFilter(CryptokiFunctions functions) {
    this.functions = functions;
  }

  /**
   * Forwards C_Initialize with no checks of its own; whether the module is initialized is tracked
   * only by the wrapped object, as for every other call here.
   */
  public void initialize() {
    functions.initialize();
  }

  public void finalize() {
    // the collector's call on an unreachable filter leaves the wrapped module to its other users
    StackTraceElement[] callers = new Throwable().getStackTrace();
    // The new Throwable captures the current call stack, and every frame is scanned. A frame of
    // java.lang.ref.Finalizer at any depth marks a call made by the JVM's finalization of this
    // object rather than by code calling C_Finalize.
    for (int i = 0; i < callers.length; i++) {
      // The match is on the exact class-name string, so it depends on the finalizer class carrying
      // that name.
      if (callers[i].getClassName().equals("java.lang.ref.Finalizer"))
        return;
    }
    // Reached only when no frame matched, so an explicit finalize still ends the wrapped module.
    // With filters stacked, each nested call passes the same check and is forwarded in turn.
    functions.finalize();
  }

  public GetInfoResult getInfo() {
    return functions.getInfo();
  }

  /**
   * Returns the wrapped module's result object itself, as every result-returning method here does;
   * the filter builds no result of its own.
   */
  public SlotListResult getSlotList(boolean tokenPresent) {
    return functions.getSlotList(tokenPresent);
  }

  public GetSlotInfoResult getSlotInfo(SlotId slotId) {
    return functions.getSlotInfo(slotId);
  }

  public GetTokenInfoResult getTokenInfo(SlotId slotId) {
    return functions.getTokenInfo(slotId);
  }

  /**
   * With dontBlock false, PKCS#11 lets this wait for a slot event, and since the call is forwarded
   * directly, the caller's thread waits with it.
   */
  public WaitForSlotEventResult waitForSlotEvent(boolean dontBlock) {
    return functions.waitForSlotEvent(dontBlock);
  }

  public GetMechanismListResult getMechanismList(SlotId slotId) {
    return functions.getMechanismList(slotId);
  }

  public GetMechanismInfoResult getMechanismInfo(SlotId slotId, MechanismType type) {
    return functions.getMechanismInfo(slotId, type);
  }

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
   * Each openSession overload forwards to the same overload of the wrapped module. A subclass that
   * wants to change every session opening must therefore override both.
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

  /**
   * The PIN string goes through untouched, as it does in initToken, initPIN and setPIN.
   */
  public ReturnValue login(SessionHandle session, UserType userType, String pin) {
    return functions.login(session, userType, pin);
  }

  public ReturnValue logout(SessionHandle session) {
    return functions.logout(session);
  }

  public CreateObjectResult createObject(SessionHandle session, TemplateAttribute[] template) {
    return functions.createObject(session, template);
  }

  public CopyObjectResult copyObject(SessionHandle session, Handle object, TemplateAttribute[] template) {
    return functions.copyObject(session, object, template);
  }

  public ReturnValue destroyObject(SessionHandle session, Handle object) {
    return functions.destroyObject(session, object);
  }

  public GetObjectSizeResult getObjectSize(SessionHandle session, Handle object) {
    return functions.getObjectSize(session, object);
  }

  /**
   * The wrapped module writes the values into the caller's template entries. The filter returns
   * only the CK_RV and relies on passing the same array so that the caller sees those values.
   */
  public ReturnValue getAttributeValue(SessionHandle session, Handle object, TemplateAttribute[] template) {
    return functions.getAttributeValue(session, object, template);
  }

  public ReturnValue setAttributeValue(SessionHandle session, Handle object, TemplateAttribute[] template) {
    return functions.setAttributeValue(session, object, template);
  }

  public ReturnValue findObjectsInit(SessionHandle session, TemplateAttribute[] template) {
    return functions.findObjectsInit(session, template);
  }

  /**
   * objects is the caller's buffer, filled from index 0. The count in FindObjectsResult says how
   * many entries are valid, and 0 marks the end of a search begun by findObjectsInit and closed by
   * findObjectsFinal.
   */
  public FindObjectsResult findObjects(SessionHandle session, Handle[] objects) {
    return functions.findObjects(session, objects);
  }

  public ReturnValue findObjectsFinal(SessionHandle session) {
    return functions.findObjectsFinal(session);
  }

  public ReturnValue encryptInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle key) {
    return functions.encryptInit(session, mechanism, params, key);
  }

  /**
   * index and maxLength reach the wrapped module unchanged; the filter never reads data itself.
   */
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

  /**
   * Takes a maximum digest length rather than an output array; the returned DigestResult carries
   * the CK_RV together with the digest bytes.
   */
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

  /**
   * Each update of a multi-part operation is forwarded at once, in the caller's order, so the
   * module sees the same init, update and final sequence the caller made.
   */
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

  /**
   * Unlike sign, verify takes the whole signature as an array and returns only a CK_RV, which
   * carries the outcome.
   */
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
   * All four dual-function updates share one shape: length bytes of data from index go in, and one
   * CipherResult comes out.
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

  public GenerateKeyResult generateKey(SessionHandle session, MechanismType mechanism, byte[] params, TemplateAttribute[] template) {
    return functions.generateKey(session, mechanism, params, template);
  }

  /**
   * publicTemplate and privateTemplate keep their order down to the wrapped module, and
   * GenerateKeyPairResult returns the two handles in the same order.
   */
  public GenerateKeyPairResult generateKeyPair(SessionHandle session, MechanismType mechanism, byte[] params, TemplateAttribute[] publicTemplate, TemplateAttribute[] privateTemplate) {
    return functions.generateKeyPair(session, mechanism, params, publicTemplate, privateTemplate);
  }

  public WrapKeyResult wrapKey(SessionHandle session, MechanismType mechanism, byte[] params, Handle wrappingKey, Handle key) {
    return functions.wrapKey(session, mechanism, params, wrappingKey, key);
  }

  /**
   * unwrapKey and deriveKey both return GenerateKeyResult, the same type as generateKey, holding
   * the new key's handle.
   */
  public GenerateKeyResult unwrapKey(SessionHandle session, MechanismType mechanism, byte[] params, Handle unwrappingKey, byte[] wrappedKey, TemplateAttribute[] template) {
    return functions.unwrapKey(session, mechanism, params, unwrappingKey, wrappedKey, template);
  }

  public GenerateKeyResult deriveKey(SessionHandle session, MechanismType mechanism, byte[] params, Handle baseKey, TemplateAttribute[] template) {
    return functions.deriveKey(session, mechanism, params, baseKey, template);
  }

  public ReturnValue seedRandom(SessionHandle session, byte[] seed) {
    return functions.seedRandom(session, seed);
  }

  /**
   * randomData is the caller's own array, and the wrapped module fills it; nothing is copied here.
   */
  public ReturnValue generateRandom(SessionHandle session, byte[] randomData) {
    return functions.generateRandom(session, randomData);
  }

  public ReturnValue getFunctionStatus(SessionHandle session) {
    return functions.getFunctionStatus(session);
  }

  public ReturnValue cancelFunction(SessionHandle session) {
    return functions.cancelFunction(session);
  }

  /**
   * Hands out the wrapped module's encoder, so attributes encoded through a filter use the
   * CK_ULONG size and byte order of the module underneath.
   */
  public LocalEncoder getLocalEncoder() {
    return functions.getLocalEncoder();
  }
}
