/*
 * Decorates another CryptokiFunctions: each method passes its call to CryptokiFunctionsFilter,
 * built over the wrapped functions, and writes an INFO line to a log4j Category with the method
 * name, its rendered arguments and the result. Apart from initialize and finalize, the call runs
 * first and the line follows, so arrays the module fills in place are shown as they stand after
 * the call, and a call that throws leaves no line. initialize and finalize instead log before and
 * after. All rendering goes through arg, which shortens byte arrays to their length and lists
 * object arrays element by element.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import br.com.jalvalor.pkcs.pkcs11.CryptokiFunctions;
import br.com.jalvalor.pkcs.pkcs11.CryptokiFunctionsFilter;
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

import java.util.Arrays;

import org.apache.log4j.Category;

/**
 * Logs every call, with its arguments and its result, at INFO level. PINs are not written, and
 * byte arrays only by their length. Cryptoki puts it outermost when debugging is on.
 */
public class CryptokiFunctionsLogFilter extends CryptokiFunctionsFilter {

	/**
	 * One static logger named after this class, shared by every instance; its INFO level decides
	 * whether any of these lines appear.
	 */
	private static final Category logger = Category.getInstance(CryptokiFunctionsLogFilter.class.getName());

	/**
	 * The wrapped functions go to CryptokiFunctionsFilter; this class keeps no state of its own
	 * beyond the static logger.
	 */
	public CryptokiFunctionsLogFilter(CryptokiFunctions functions) {
		super(functions);
	}

	/**
	 * Renders one argument or result for a log line, e.g. a 256-byte signature gives byte[256], an
	 * array of two slot ids gives [SlotId(0), SlotId(2)], and null gives null.
	 */
	private static String arg(Object value) {
		// Byte arrays passed directly are shown by length alone, so data, signatures, seeds and
		// saved operation state never reach the log.
		if (value instanceof byte[]) {
			return "byte[" + ((byte[]) value).length + "]";
		}
		// Object arrays such as templates and handle arrays are listed through each element's
		// toString; a template entry prints its type and its value, or only a length when the
		// value is a byte array.
		if (value instanceof Object[]) {
			return Arrays.asList((Object[]) value).toString();
		}
		// String.valueOf turns null into the text null and otherwise uses the object's toString,
		// which for the result classes prints the return code and a summary.
		return String.valueOf(value);
	}

	/**
	 * Logs before and after the call, so an initialize that hangs or throws leaves only the first
	 * line.
	 */
	public void initialize() {
		logger.info("initialize()");
		super.initialize();
		logger.info("initialize() done");
	}

	/**
	 * Logs like initialize: two lines, the second written only when the wrapped finalize returns
	 * normally.
	 */
	public void finalize() {
		logger.info("finalize()");
		super.finalize();
		logger.info("finalize() done");
	}

	public GetInfoResult getInfo() {
		// The call runs before the log line, so a logged line always reports a finished call; an
		// exception from below propagates with nothing logged.
		GetInfoResult result = super.getInfo();
		// arg only sees the result object, so any array inside it is rendered by the result's own
		// toString, not shortened by arg.
		logger.info("getInfo() -> " + arg(result));
		return result;
	}

	public SlotListResult getSlotList(boolean tokenPresent) {
		SlotListResult result = super.getSlotList(tokenPresent);
		// A typical line is getSlotList(true) -> SlotListResult[result=CKR 0x0,
		// slotIds=[SlotId(1)]].
		logger.info("getSlotList(" + tokenPresent + ") -> " + arg(result));
		return result;
	}

	public GetSlotInfoResult getSlotInfo(SlotId slotId) {
		GetSlotInfoResult result = super.getSlotInfo(slotId);
		logger.info("getSlotInfo(" + arg(slotId) + ") -> " + arg(result));
		return result;
	}

	public GetTokenInfoResult getTokenInfo(SlotId slotId) {
		GetTokenInfoResult result = super.getTokenInfo(slotId);
		logger.info("getTokenInfo(" + arg(slotId) + ") -> " + arg(result));
		return result;
	}

	public WaitForSlotEventResult waitForSlotEvent(boolean dontBlock) {
		WaitForSlotEventResult result = super.waitForSlotEvent(dontBlock);
		// A blocking wait is logged only once it returns, so nothing in the log marks a call that
		// is still waiting.
		logger.info("waitForSlotEvent(" + dontBlock + ") -> " + arg(result));
		return result;
	}

	public GetMechanismListResult getMechanismList(SlotId slotId) {
		GetMechanismListResult result = super.getMechanismList(slotId);
		logger.info("getMechanismList(" + arg(slotId) + ") -> " + arg(result));
		return result;
	}

	public GetMechanismInfoResult getMechanismInfo(SlotId slotId, MechanismType type) {
		GetMechanismInfoResult result = super.getMechanismInfo(slotId, type);
		// The mechanism prints in hex, e.g. MechanismType(0x0) for RSA_PKCS_KEY_PAIR_GEN.
		logger.info("getMechanismInfo(" + arg(slotId) + ", " + arg(type) + ") -> " + arg(result));
		return result;
	}

	public ReturnValue initToken(SlotId slotId, String pin, String label) {
		ReturnValue result = super.initToken(slotId, pin, label);
		// The PIN argument is written as *** while the label is written out in full.
		logger.info("initToken(" + arg(slotId) + ", ***, " + arg(label) + ") -> " + arg(result));
		return result;
	}

	public ReturnValue initPIN(SessionHandle session, String pin) {
		ReturnValue result = super.initPIN(session, pin);
		// The new PIN is masked; the session handle is printed.
		logger.info("initPIN(" + arg(session) + ", ***) -> " + arg(result));
		return result;
	}

	public ReturnValue setPIN(SessionHandle session, String oldPin, String newPin) {
		ReturnValue result = super.setPIN(session, oldPin, newPin);
		// Both the old and the new PIN are masked as ***.
		logger.info("setPIN(" + arg(session) + ", ***, ***) -> " + arg(result));
		return result;
	}

	public OpenSessionResult openSession(SlotId slotId, OpenSessionFlags flags, NotifyEventHandler notify) {
		OpenSessionResult result = super.openSession(slotId, flags, notify);
		// The notify handler is printed by its toString, or as null when none is given.
		logger.info("openSession(" + arg(slotId) + ", " + arg(flags) + ", " + arg(notify) + ") -> " + arg(result));
		return result;
	}

	public OpenSessionResult openSession(SlotId slotId, OpenSessionFlags flags) {
		OpenSessionResult result = super.openSession(slotId, flags);
		// This overload logs two arguments, so the two openSession forms can be told apart in the
		// log.
		logger.info("openSession(" + arg(slotId) + ", " + arg(flags) + ") -> " + arg(result));
		return result;
	}

	public ReturnValue closeSession(SessionHandle session) {
		ReturnValue result = super.closeSession(session);
		// The session prints with its closed mark as it stands after the call, e.g.
		// SessionHandle(5) or SessionHandle(5, closed).
		logger.info("closeSession(" + arg(session) + ") -> " + arg(result));
		return result;
	}

	public ReturnValue closeAllSessions(SlotId slotId) {
		ReturnValue result = super.closeAllSessions(slotId);
		// Only the slot is named; the handles of the sessions this closes are not listed.
		logger.info("closeAllSessions(" + arg(slotId) + ") -> " + arg(result));
		return result;
	}

	public GetSessionInfoResult getSessionInfo(SessionHandle session) {
		GetSessionInfoResult result = super.getSessionInfo(session);
		logger.info("getSessionInfo(" + arg(session) + ") -> " + arg(result));
		return result;
	}

	public GetOperationStateResult getOperationState(SessionHandle session) {
		GetOperationStateResult result = super.getOperationState(session);
		logger.info("getOperationState(" + arg(session) + ") -> " + arg(result));
		return result;
	}

	public ReturnValue setOperationState(SessionHandle session, byte[] operationState, Handle encryptionKey, Handle authenticationKey) {
		ReturnValue result = super.setOperationState(session, operationState, encryptionKey, authenticationKey);
		// The saved operation state shows only as byte[n]; the two keys print through their own
		// toString.
		logger.info("setOperationState(" + arg(session) + ", " + arg(operationState) + ", " + arg(encryptionKey) + ", " + arg(authenticationKey) + ") -> " + arg(result));
		return result;
	}

	public ReturnValue login(SessionHandle session, UserType userType, String pin) {
		ReturnValue result = super.login(session, userType, pin);
		// The user type prints as SO or USER, e.g. USER for UserType.USER, and the PIN is masked.
		logger.info("login(" + arg(session) + ", " + arg(userType) + ", ***) -> " + arg(result));
		return result;
	}

	public ReturnValue logout(SessionHandle session) {
		ReturnValue result = super.logout(session);
		logger.info("logout(" + arg(session) + ") -> " + arg(result));
		return result;
	}

	public CreateObjectResult createObject(SessionHandle session, TemplateAttribute[] template) {
		CreateObjectResult result = super.createObject(session, template);
		// Logged after the call, so an entry whose value was encoded in place prints as n bytes,
		// not as its Java form.
		logger.info("createObject(" + arg(session) + ", " + arg(template) + ") -> " + arg(result));
		return result;
	}

	public CopyObjectResult copyObject(SessionHandle session, Handle object, TemplateAttribute[] template) {
		CopyObjectResult result = super.copyObject(session, object, template);
		// The source object's handle is logged between the session and the template of attributes
		// to change on the copy.
		logger.info("copyObject(" + arg(session) + ", " + arg(object) + ", " + arg(template) + ") -> " + arg(result));
		return result;
	}

	public ReturnValue destroyObject(SessionHandle session, Handle object) {
		ReturnValue result = super.destroyObject(session, object);
		logger.info("destroyObject(" + arg(session) + ", " + arg(object) + ") -> " + arg(result));
		return result;
	}

	public GetObjectSizeResult getObjectSize(SessionHandle session, Handle object) {
		GetObjectSizeResult result = super.getObjectSize(session, object);
		logger.info("getObjectSize(" + arg(session) + ", " + arg(object) + ") -> " + arg(result));
		return result;
	}

	public ReturnValue getAttributeValue(SessionHandle session, Handle object, TemplateAttribute[] template) {
		ReturnValue result = super.getAttributeValue(session, object, template);
		// After the call the template holds what the module wrote, but byte values print only as
		// lengths, so attribute contents stay out of the log.
		logger.info("getAttributeValue(" + arg(session) + ", " + arg(object) + ", " + arg(template) + ") -> " + arg(result));
		return result;
	}

	public ReturnValue setAttributeValue(SessionHandle session, Handle object, TemplateAttribute[] template) {
		ReturnValue result = super.setAttributeValue(session, object, template);
		// Rendered the same way: values still in Java form print in full, byte values as lengths.
		logger.info("setAttributeValue(" + arg(session) + ", " + arg(object) + ", " + arg(template) + ") -> " + arg(result));
		return result;
	}

	public ReturnValue findObjectsInit(SessionHandle session, TemplateAttribute[] template) {
		ReturnValue result = super.findObjectsInit(session, template);
		// The search template is logged with the return code; the matches come later through
		// findObjects.
		logger.info("findObjectsInit(" + arg(session) + ", " + arg(template) + ") -> " + arg(result));
		return result;
	}

	public FindObjectsResult findObjects(SessionHandle session, Handle[] objects) {
		FindObjectsResult result = super.findObjects(session, objects);
		// The handle array is listed in full after the call, with whatever each element holds at
		// that point.
		logger.info("findObjects(" + arg(session) + ", " + arg(objects) + ") -> " + arg(result));
		return result;
	}

	public ReturnValue findObjectsFinal(SessionHandle session) {
		ReturnValue result = super.findObjectsFinal(session);
		// Ends the search begun by findObjectsInit; only the session is logged.
		logger.info("findObjectsFinal(" + arg(session) + ") -> " + arg(result));
		return result;
	}

	public ReturnValue encryptInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle key) {
		ReturnValue result = super.encryptInit(session, mechanism, params, key);
		// A mechanism prints in hex, e.g. MechanismType(0x1) for RSA_PKCS; null params print as
		// null, others as byte[n].
		logger.info("encryptInit(" + arg(session) + ", " + arg(mechanism) + ", " + arg(params) + ", " + arg(key) + ") -> " + arg(result));
		return result;
	}

	public CipherResult encrypt(SessionHandle session, byte[] data, int index, int maxLength) {
		CipherResult result = super.encrypt(session, data, index, maxLength);
		// index and maxLength are logged as plain numbers after the data length, e.g. byte[100],
		// 0, 256.
		logger.info("encrypt(" + arg(session) + ", " + arg(data) + ", " + index + ", " + maxLength + ") -> " + arg(result));
		return result;
	}

	public CipherResult encryptUpdate(SessionHandle session, byte[] data, int index, int maxLength) {
		CipherResult result = super.encryptUpdate(session, data, index, maxLength);
		// Each update logs its own chunk length, so a multi-part operation shows as one line per
		// part.
		logger.info("encryptUpdate(" + arg(session) + ", " + arg(data) + ", " + index + ", " + maxLength + ") -> " + arg(result));
		return result;
	}

	public CipherResult encryptFinal(SessionHandle session) {
		CipherResult result = super.encryptFinal(session);
		// encryptFinal takes no data, so its line carries only the session and a CipherResult.
		logger.info("encryptFinal(" + arg(session) + ") -> " + arg(result));
		return result;
	}

	public ReturnValue decryptInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle key) {
		ReturnValue result = super.decryptInit(session, mechanism, params, key);
		logger.info("decryptInit(" + arg(session) + ", " + arg(mechanism) + ", " + arg(params) + ", " + arg(key) + ") -> " + arg(result));
		return result;
	}

	public CipherResult decrypt(SessionHandle session, byte[] encData, int index, int maxLength) {
		CipherResult result = super.decrypt(session, encData, index, maxLength);
		// Ciphertext is shown only as byte[n], like plaintext in encrypt.
		logger.info("decrypt(" + arg(session) + ", " + arg(encData) + ", " + index + ", " + maxLength + ") -> " + arg(result));
		return result;
	}

	public CipherResult decryptUpdate(SessionHandle session, byte[] encData, int index, int maxLength) {
		CipherResult result = super.decryptUpdate(session, encData, index, maxLength);
		logger.info("decryptUpdate(" + arg(session) + ", " + arg(encData) + ", " + index + ", " + maxLength + ") -> " + arg(result));
		return result;
	}

	public CipherResult decryptFinal(SessionHandle session) {
		CipherResult result = super.decryptFinal(session);
		logger.info("decryptFinal(" + arg(session) + ") -> " + arg(result));
		return result;
	}

	public ReturnValue digestInit(SessionHandle session, MechanismType mechanism, byte[] params) {
		ReturnValue result = super.digestInit(session, mechanism, params);
		// digestInit takes no key, so its line has three arguments.
		logger.info("digestInit(" + arg(session) + ", " + arg(mechanism) + ", " + arg(params) + ") -> " + arg(result));
		return result;
	}

	public DigestResult digest(SessionHandle session, byte[] data, int index, int maxDigestLength) {
		DigestResult result = super.digest(session, data, index, maxDigestLength);
		// maxDigestLength is logged in the place where the cipher calls log maxLength.
		logger.info("digest(" + arg(session) + ", " + arg(data) + ", " + index + ", " + maxDigestLength + ") -> " + arg(result));
		return result;
	}

	public ReturnValue digestUpdate(SessionHandle session, byte[] data, int index, int length) {
		ReturnValue result = super.digestUpdate(session, data, index, length);
		// Update calls log a length of input to process, where one-shot calls log a maximum output
		// length.
		logger.info("digestUpdate(" + arg(session) + ", " + arg(data) + ", " + index + ", " + length + ") -> " + arg(result));
		return result;
	}

	public ReturnValue digestKey(SessionHandle session, Handle key) {
		ReturnValue result = super.digestKey(session, key);
		// digestKey logs only the key handle, not the key itself.
		logger.info("digestKey(" + arg(session) + ", " + arg(key) + ") -> " + arg(result));
		return result;
	}

	public DigestResult digestFinal(SessionHandle session) {
		DigestResult result = super.digestFinal(session);
		logger.info("digestFinal(" + arg(session) + ") -> " + arg(result));
		return result;
	}

	public ReturnValue signInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle key) {
		ReturnValue result = super.signInit(session, mechanism, params, key);
		logger.info("signInit(" + arg(session) + ", " + arg(mechanism) + ", " + arg(params) + ", " + arg(key) + ") -> " + arg(result));
		return result;
	}

	public SignResult sign(SessionHandle session, byte[] data, int index, int maxSignatureLength) {
		SignResult result = super.sign(session, data, index, maxSignatureLength);
		// The SignResult prints its code and the signature length, e.g. SignResult[result=CKR 0x0,
		// data=256 bytes].
		logger.info("sign(" + arg(session) + ", " + arg(data) + ", " + index + ", " + maxSignatureLength + ") -> " + arg(result));
		return result;
	}

	public ReturnValue signUpdate(SessionHandle session, byte[] data, int index, int length) {
		ReturnValue result = super.signUpdate(session, data, index, length);
		logger.info("signUpdate(" + arg(session) + ", " + arg(data) + ", " + index + ", " + length + ") -> " + arg(result));
		return result;
	}

	public SignResult signFinal(SessionHandle session) {
		SignResult result = super.signFinal(session);
		// The signFinal result prints like the sign result: code and signature length only.
		logger.info("signFinal(" + arg(session) + ") -> " + arg(result));
		return result;
	}

	public ReturnValue signRecoverInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle key) {
		ReturnValue result = super.signRecoverInit(session, mechanism, params, key);
		logger.info("signRecoverInit(" + arg(session) + ", " + arg(mechanism) + ", " + arg(params) + ", " + arg(key) + ") -> " + arg(result));
		return result;
	}

	public SignResult signRecover(SessionHandle session, byte[] data, int index, int maxSignatureLength) {
		SignResult result = super.signRecover(session, data, index, maxSignatureLength);
		// signRecover returns a SignResult too, so its line ends with the code and a length.
		logger.info("signRecover(" + arg(session) + ", " + arg(data) + ", " + index + ", " + maxSignatureLength + ") -> " + arg(result));
		return result;
	}

	public ReturnValue verifyInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle hKey) {
		ReturnValue result = super.verifyInit(session, mechanism, params, hKey);
		logger.info("verifyInit(" + arg(session) + ", " + arg(mechanism) + ", " + arg(params) + ", " + arg(hKey) + ") -> " + arg(result));
		return result;
	}

	public ReturnValue verify(SessionHandle session, byte[] data, int index, int length, byte[] signature) {
		ReturnValue result = super.verify(session, data, index, length, signature);
		// Data and signature appear only as lengths; a failed check shows as a non-zero code, e.g.
		// CKR 0xC0, the value of SIGNATURE_INVALID.
		logger.info("verify(" + arg(session) + ", " + arg(data) + ", " + index + ", " + length + ", " + arg(signature) + ") -> " + arg(result));
		return result;
	}

	public ReturnValue verifyUpdate(SessionHandle session, byte[] data, int index, int length) {
		ReturnValue result = super.verifyUpdate(session, data, index, length);
		logger.info("verifyUpdate(" + arg(session) + ", " + arg(data) + ", " + index + ", " + length + ") -> " + arg(result));
		return result;
	}

	public ReturnValue verifyFinal(SessionHandle session, byte[] signature) {
		ReturnValue result = super.verifyFinal(session, signature);
		// The signature comes only at the final step and, as elsewhere, is logged by length.
		logger.info("verifyFinal(" + arg(session) + ", " + arg(signature) + ") -> " + arg(result));
		return result;
	}

	public ReturnValue verifyRecoverInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle key) {
		ReturnValue result = super.verifyRecoverInit(session, mechanism, params, key);
		logger.info("verifyRecoverInit(" + arg(session) + ", " + arg(mechanism) + ", " + arg(params) + ", " + arg(key) + ") -> " + arg(result));
		return result;
	}

	public CipherResult verifyRecover(SessionHandle session, byte[] signature) {
		CipherResult result = super.verifyRecover(session, signature);
		// The recovered data comes back in a CipherResult, printed by its own toString.
		logger.info("verifyRecover(" + arg(session) + ", " + arg(signature) + ") -> " + arg(result));
		return result;
	}

	/**
	 * The combined update calls share one shape: data, index and length in, a CipherResult out.
	 */
	public CipherResult digestEncryptUpdate(SessionHandle session, byte[] data, int index, int length) {
		CipherResult result = super.digestEncryptUpdate(session, data, index, length);
		logger.info("digestEncryptUpdate(" + arg(session) + ", " + arg(data) + ", " + index + ", " + length + ") -> " + arg(result));
		return result;
	}

	public CipherResult decryptDigestUpdate(SessionHandle session, byte[] data, int index, int length) {
		CipherResult result = super.decryptDigestUpdate(session, data, index, length);
		logger.info("decryptDigestUpdate(" + arg(session) + ", " + arg(data) + ", " + index + ", " + length + ") -> " + arg(result));
		return result;
	}

	public CipherResult signEncryptUpdate(SessionHandle session, byte[] data, int index, int length) {
		CipherResult result = super.signEncryptUpdate(session, data, index, length);
		logger.info("signEncryptUpdate(" + arg(session) + ", " + arg(data) + ", " + index + ", " + length + ") -> " + arg(result));
		return result;
	}

	public CipherResult decryptVerifyUpdate(SessionHandle session, byte[] data, int index, int length) {
		CipherResult result = super.decryptVerifyUpdate(session, data, index, length);
		logger.info("decryptVerifyUpdate(" + arg(session) + ", " + arg(data) + ", " + index + ", " + length + ") -> " + arg(result));
		return result;
	}

	public GenerateKeyResult generateKey(SessionHandle session, MechanismType mechanism, byte[] params, TemplateAttribute[] template) {
		GenerateKeyResult result = super.generateKey(session, mechanism, params, template);
		// The template is logged after the call, so entries encoded in place show only as byte
		// lengths.
		logger.info("generateKey(" + arg(session) + ", " + arg(mechanism) + ", " + arg(params) + ", " + arg(template) + ") -> " + arg(result));
		return result;
	}

	public GenerateKeyPairResult generateKeyPair(SessionHandle session, MechanismType mechanism, byte[] params, TemplateAttribute[] publicTemplate, TemplateAttribute[] privateTemplate) {
		GenerateKeyPairResult result = super.generateKeyPair(session, mechanism, params, publicTemplate, privateTemplate);
		// Both templates are listed, public first, in argument order.
		logger.info("generateKeyPair(" + arg(session) + ", " + arg(mechanism) + ", " + arg(params) + ", " + arg(publicTemplate) + ", " + arg(privateTemplate) + ") -> " + arg(result));
		return result;
	}

	public WrapKeyResult wrapKey(SessionHandle session, MechanismType mechanism, byte[] params, Handle wrappingKey, Handle key) {
		WrapKeyResult result = super.wrapKey(session, mechanism, params, wrappingKey, key);
		// The wrapping key and the key to wrap are logged as handles; the wrapped bytes appear in
		// the result only as a length, e.g. WrapKeyResult[result=CKR 0x0, data=128 bytes].
		logger.info("wrapKey(" + arg(session) + ", " + arg(mechanism) + ", " + arg(params) + ", " + arg(wrappingKey) + ", " + arg(key) + ") -> " + arg(result));
		return result;
	}

	public GenerateKeyResult unwrapKey(SessionHandle session, MechanismType mechanism, byte[] params, Handle unwrappingKey, byte[] wrappedKey, TemplateAttribute[] template) {
		GenerateKeyResult result = super.unwrapKey(session, mechanism, params, unwrappingKey, wrappedKey, template);
		// The incoming wrapped key bytes are shown only as byte[n].
		logger.info("unwrapKey(" + arg(session) + ", " + arg(mechanism) + ", " + arg(params) + ", " + arg(unwrappingKey) + ", " + arg(wrappedKey) + ", " + arg(template) + ") -> " + arg(result));
		return result;
	}

	public GenerateKeyResult deriveKey(SessionHandle session, MechanismType mechanism, byte[] params, Handle baseKey, TemplateAttribute[] template) {
		GenerateKeyResult result = super.deriveKey(session, mechanism, params, baseKey, template);
		// The base key is logged as a handle, before the template for the derived key.
		logger.info("deriveKey(" + arg(session) + ", " + arg(mechanism) + ", " + arg(params) + ", " + arg(baseKey) + ", " + arg(template) + ") -> " + arg(result));
		return result;
	}

	public ReturnValue seedRandom(SessionHandle session, byte[] seed) {
		ReturnValue result = super.seedRandom(session, seed);
		// The seed is logged by length only.
		logger.info("seedRandom(" + arg(session) + ", " + arg(seed) + ") -> " + arg(result));
		return result;
	}

	public ReturnValue generateRandom(SessionHandle session, byte[] randomData) {
		ReturnValue result = super.generateRandom(session, randomData);
		// Whatever the call writes into randomData prints only as byte[n], so the generated bytes
		// do not appear.
		logger.info("generateRandom(" + arg(session) + ", " + arg(randomData) + ") -> " + arg(result));
		return result;
	}

	public ReturnValue getFunctionStatus(SessionHandle session) {
		ReturnValue result = super.getFunctionStatus(session);
		// getFunctionStatus and cancelFunction take only a session, so their lines carry the
		// session and the return code.
		logger.info("getFunctionStatus(" + arg(session) + ") -> " + arg(result));
		return result;
	}

	public ReturnValue cancelFunction(SessionHandle session) {
		ReturnValue result = super.cancelFunction(session);
		logger.info("cancelFunction(" + arg(session) + ") -> " + arg(result));
		return result;
	}

	public LocalEncoder getLocalEncoder() {
		LocalEncoder result = super.getLocalEncoder();
		// The encoder is logged through its toString each time it is requested.
		logger.info("getLocalEncoder() -> " + arg(result));
		return result;
	}
}
