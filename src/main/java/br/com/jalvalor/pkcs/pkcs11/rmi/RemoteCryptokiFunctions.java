/*
 * Declares the RMI remote view of the PKCS#11 (Cryptoki) function set, so a caller in one JVM can
 * drive a Cryptoki implementation held by another. Calls follow the standard's session model. A
 * handle from openSession ties the later calls together. Multi-step operations run as an Init
 * call, then either one single-part call or a chain of Update calls closed by a Final call, all on
 * the same session. Outputs come back in result objects or Object arrays rather than through
 * parameters, because RMI copies arguments to the server.
 */
package br.com.jalvalor.pkcs.pkcs11.rmi;

import br.com.jalvalor.pkcs.pkcs11.CipherResult;
import br.com.jalvalor.pkcs.pkcs11.CopyObjectResult;
import br.com.jalvalor.pkcs.pkcs11.CreateObjectResult;
import br.com.jalvalor.pkcs.pkcs11.DigestResult;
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

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Extending Remote lets RMI export implementations of this interface, and RMI requires every
 * remote method to declare RemoteException. That exception reports transport or marshalling
 * failure, apart from the Cryptoki return code. Parameter and result types must be serializable or
 * remote to cross the wire.
 */
public interface RemoteCryptokiFunctions 
extends Remote{
	
	// Initialization functions
	
	public void initialize() throws RemoteException;
	public void finalize() throws RemoteException;
	
	// Information functions
	
	public GetInfoResult getInfo() throws RemoteException;
	
	// Slot and token management functions
	
	public SlotListResult getSlotList(boolean tokenPresent) throws RemoteException;
	public GetSlotInfoResult getSlotInfo(SlotId slotId) throws RemoteException;
	public GetTokenInfoResult getTokenInfo(SlotId slotId) throws RemoteException;
	/**
	 * Passing true asks for the standard's non-blocking mode, where the call returns at once when
	 * no slot event is pending instead of waiting for one.
	 */
	public WaitForSlotEventResult waitForSlotEvent(boolean dontBlock) throws RemoteException;
	public GetMechanismListResult getMechanismList(SlotId slotId) throws RemoteException;
	public GetMechanismInfoResult getMechanismInfo(SlotId slotId, MechanismType type) throws RemoteException;
	public ReturnValue initToken(SlotId slotId, String pin, String label) throws RemoteException;
	public ReturnValue initPIN(SessionHandle session, String pin) throws RemoteException;
	public ReturnValue setPIN(SessionHandle session, String oldPin, String newPin) throws RemoteException;

	// Session management functions
	
	public OpenSessionResult openSession(SlotId slotId, OpenSessionFlags flags, NotifyEventHandler notify) throws RemoteException;
	public OpenSessionResult openSession(SlotId slotId, OpenSessionFlags flags) throws RemoteException;
	public ReturnValue closeSession(SessionHandle session) throws RemoteException;
	public ReturnValue closeAllSessions(SlotId slotId) throws RemoteException;
	public GetSessionInfoResult getSessionInfo(SessionHandle session) throws RemoteException;
	public GetOperationStateResult getOperationState(SessionHandle session) throws RemoteException;
	/**
	 * operationState is meant to be bytes earlier returned by getOperationState; the two key
	 * handles name the encryption and authentication keys that the saved state needs, as in the
	 * standard.
	 */
	public ReturnValue setOperationState(
			SessionHandle session, 
			byte[] operationState, 
			Handle encryptionKey, 
			Handle authenticationKey) 
	throws RemoteException;
	
	public ReturnValue login(SessionHandle session, UserType userType, String pin) throws RemoteException;
	public ReturnValue logout(SessionHandle session) throws RemoteException;
	
	// Object management functions
	
	public CreateObjectResult createObject(SessionHandle session, TemplateAttribute[] template) throws RemoteException;
	public CopyObjectResult copyObject(SessionHandle session, Handle object, TemplateAttribute[] template) throws RemoteException;
	public ReturnValue destroyObject(SessionHandle session, Handle object) throws RemoteException;
	public GetObjectSizeResult getObjectSize(SessionHandle session, Handle object) throws RemoteException;
	/**
	 * Returns a bare Object[] rather than a result class, so its element layout is set by the
	 * implementation. The template array arrives on the server as a copy, so values written into
	 * it there never come back.
	 */
	public Object[] getAttributeValue(SessionHandle session, Handle object, TemplateAttribute[] template) throws RemoteException;
	public ReturnValue setAttributeValue(SessionHandle session, Handle object, TemplateAttribute[] template) throws RemoteException;
	/**
	 * Starts a search: findObjectsInit, then findObjects as often as needed, then
	 * findObjectsFinal, all on one session; in PKCS#11 no other search may run on that session
	 * meanwhile.
	 */
	public ReturnValue findObjectsInit(SessionHandle session, TemplateAttribute[] template) throws RemoteException;
	/**
	 * The objects array is serialized to the server, so handles filled into it there are lost;
	 * found handles reach the caller only in the returned array.
	 */
	public Object[] findObjects(SessionHandle session, Handle[] objects) throws RemoteException;
	public ReturnValue findObjectsFinal(SessionHandle session) throws RemoteException;
	
    // Encryption functions
    
	public ReturnValue encryptInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle key) throws RemoteException;
	/**
	 * Single-part encryption after encryptInit; in PKCS#11 it finishes the operation, so it is
	 * used instead of the encryptUpdate and encryptFinal chain, not alongside it.
	 */
	public CipherResult encrypt(SessionHandle session, byte[] data, int index, int maxLength) throws RemoteException;
	public CipherResult encryptUpdate(SessionHandle session, byte[] data, int index, int maxLength) throws RemoteException;
	public CipherResult encryptFinal(SessionHandle session) throws RemoteException;
	public ReturnValue decryptInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle key) throws RemoteException;
	public CipherResult decrypt(SessionHandle session, byte[] encData, int index, int maxLength) throws RemoteException;
	public CipherResult decryptUpdate(SessionHandle session, byte[] encData, int index, int maxLength) throws RemoteException;
	public CipherResult decryptFinal(SessionHandle session) throws RemoteException;

    // Message digesting functions
    
	public ReturnValue digestInit(SessionHandle session, MechanismType mechanism, byte[] params) throws RemoteException;
	public DigestResult digest(SessionHandle session, byte[] data, int index, int maxDigestLength) throws RemoteException;
	public ReturnValue digestUpdate(SessionHandle session, byte[] data, int index, int length) throws RemoteException;
	/**
	 * Feeds the value of the key named by the handle into a running digest between digestInit and
	 * digestFinal, so the key bytes themselves never cross the wire.
	 */
	public ReturnValue digestKey(SessionHandle session, Handle key) throws RemoteException;
	public DigestResult digestFinal(SessionHandle session) throws RemoteException;

    // Signing and MACing functions
    
	public ReturnValue signInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle key) throws RemoteException;
	public SignResult sign(SessionHandle session, byte[] data, int index, int maxSignatureLength) throws RemoteException;
	public ReturnValue signUpdate(SessionHandle session, byte[] data, int index, int length) throws RemoteException;
	public SignResult signFinal(SessionHandle session) throws RemoteException;
	/**
	 * Signing with recovery has its own init; signRecover is single-part only, with no Update or
	 * Final counterpart here.
	 */
	public ReturnValue signRecoverInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle key) throws RemoteException;
	public SignResult signRecover(SessionHandle session, byte[] data, int index, int maxSignatureLength) throws RemoteException;
    
    // Functions for verifying signatures and MACs
	
	public ReturnValue verifyInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle hKey) throws RemoteException;
	/**
	 * Returns only a ReturnValue: the outcome of the check is carried by the return code, with no
	 * result object.
	 */
	public ReturnValue verify(SessionHandle session, byte[] data, int index, int length, byte[] signature) throws RemoteException;	
	public ReturnValue verifyUpdate(SessionHandle session, byte[] data, int index, int length) throws RemoteException;
	public ReturnValue verifyFinal(SessionHandle session, byte[] signature) throws RemoteException;
	public ReturnValue verifyRecoverInit(SessionHandle session, MechanismType mechanism, byte[] params, Handle key) throws RemoteException;
	public CipherResult verifyRecover(SessionHandle session, byte[] signature) throws RemoteException;
    
	// Dual-function cryptographic functions
	
	public CipherResult digestEncryptUpdate(SessionHandle session, byte[] data, int index, int length) throws RemoteException;
	public CipherResult decryptDigestUpdate(SessionHandle session, byte[] data, int index, int length) throws RemoteException;
	public CipherResult signEncryptUpdate(SessionHandle session, byte[] data, int index, int length) throws RemoteException;
	public CipherResult decryptVerifyUpdate(SessionHandle session, byte[] data, int index, int length) throws RemoteException;
    
	// key management functions
	
	public GenerateKeyResult generateKey(SessionHandle session, MechanismType mechanism, byte[] params, TemplateAttribute[] template) throws RemoteException;
	public GenerateKeyPairResult generateKeyPair(SessionHandle session, MechanismType mechanism, byte[] params, TemplateAttribute[] publicTemplate, TemplateAttribute[] privateTemplate) throws RemoteException;
	public WrapKeyResult wrapKey(SessionHandle session, MechanismType mechanism, byte[] params, Handle wrappingKey, Handle key) throws RemoteException;
	/**
	 * unwrapKey and deriveKey return GenerateKeyResult like generateKey, as each yields one new
	 * key object built from the template.
	 */
	public GenerateKeyResult unwrapKey(SessionHandle session, MechanismType mechanism, byte[] params, Handle unwrappingKey, byte[] wrappedKey, TemplateAttribute[] template) throws RemoteException; 
	public GenerateKeyResult deriveKey(SessionHandle session, MechanismType mechanism, byte[] params, Handle baseKey, TemplateAttribute[] template) throws RemoteException;
    
	// Random number generation functions
	
	public ReturnValue seedRandom(SessionHandle session, byte[] seed) throws RemoteException;
	/**
	 * randomData is copied to the server, so the random bytes reach the caller only through the
	 * returned Object[].
	 */
	public Object[] generateRandom(SessionHandle session, byte[] randomData) throws RemoteException;
    
	// Parallel function management functions
	
	public ReturnValue getFunctionStatus(SessionHandle session) throws RemoteException;
	public ReturnValue cancelFunction(SessionHandle session) throws RemoteException;
    
	
	// low level encoding functions
	
	public byte[] encodeULong(long obj) throws RemoteException;
	public long decodeULong(byte[] data) throws RemoteException;
	
	public byte[] encodeBool(boolean obj) throws RemoteException;
	public boolean decodeBool(byte[] data) throws RemoteException;
	
	/**
	 * Date parts go in as separate year, month and day strings, and decodeDate gives them back as
	 * a String array.
	 */
	public byte[] encodeDate(String yyyy, String mm, String dd) throws RemoteException;
	public String[] decodeDate(byte[] data) throws RemoteException;
	
}
