/*
 * Builds a RemoteCryptokiFunctionsClient from an RMI URL and a binding name. It then calls each
 * Cryptoki function once in the grouping of RemoteCryptokiFunctions, passing null, zero or false
 * for every argument and discarding every result. Because main throws Exception, the first call
 * that throws ends the run, so later calls are reached only if earlier ones return.
 */
package br.com.jalvalor.pkcs.pkcs11.rmi;

import strings.StringDecoder;

import br.com.jalvalor.pkcs.pkcs11.CryptokiFunctions;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class TestClient {
	
	public static void main(String[] args) throws Exception {
		
		// Exactly two arguments, the URL and the binding name; otherwise it prints decoded text
		// around the class name and exits with status 0.
		if (args.length != 2) {
			System.out.println(StringDecoder.decode(212474) + TestClient.class + StringDecoder.decode(213965));
			System.exit(0);
		}

		BasicConfigurator.configure();
		// Console logging at DEBUG for the whole logger tree, so any debug output of the client
		// classes shows up.
		Logger.getRootLogger().setLevel(Level.DEBUG);

		String url = args[0];
		String token = args[1];

		CryptokiFunctions cf = new RemoteCryptokiFunctionsClient(url, token);

		// Called through the CryptokiFunctions type, since the remote interface has no such
		// method; its result is unused.
		cf.getLocalEncoder();
		cf.initialize();
		cf.finalize();
		cf.getInfo();

		// Slot and token management functions
		cf.getSlotList(false);
		// Null slot ids, handles and templates reach the server as nulls, since RMI serializes a
		// null reference as null.
		cf.getSlotInfo(null);
		cf.getTokenInfo(null);
		cf.waitForSlotEvent(false);
		cf.getMechanismList(null);
		cf.getMechanismInfo(null, null);
		cf.initToken(null, null, null);
		cf.initPIN(null, null);
		cf.setPIN(null, null, null);

		// Session management functions
		cf.openSession(null, null, null);
		cf.openSession(null, null);
		cf.closeSession(null);
		cf.closeAllSessions(null);
		cf.getSessionInfo(null);
		cf.getOperationState(null);
		cf.setOperationState(null, null, null, null);
		cf.login(null, null, null);
		cf.logout(null);

		// Object management functions
		cf.createObject(null, null);
		cf.copyObject(null, null, null);
		cf.destroyObject(null, null);
		cf.getObjectSize(null, null);
		cf.getAttributeValue(null, null, null);
		cf.setAttributeValue(null, null, null);
		cf.findObjectsInit(null, null);
		cf.findObjects(null, null);
		cf.findObjectsFinal(null);

		// cipher functions
		cf.encryptInit(null, null, null, null);
		cf.encrypt(null, null, 0, 0);
		cf.encryptUpdate(null, null, 0, 0);
		cf.encryptFinal(null);
		cf.decryptInit(null, null, null, null);
		cf.decrypt(null, null, 0, 0);
		cf.decryptUpdate(null, null, 0, 0);
		cf.decryptFinal(null);

		// Message digesting functions
		cf.digestInit(null, null, null);
		cf.digest(null, null, 0, 0);
		cf.digestUpdate(null, null, 0, 0);
		cf.digestKey(null, null);
		cf.digestFinal(null);

		// Signing and MACing functions
		cf.signInit(null, null, null, null);
		cf.sign(null, null, 0, 0);
		cf.signUpdate(null, null, 0, 0);
		cf.signFinal(null);
		cf.signRecoverInit(null, null, null, null);
		cf.signRecover(null, null, 0, 0);

		// Functions for verifying signatures and MACs
		cf.verifyInit(null, null, null, null);
		cf.verify(null, null, 0, 0, null);
		cf.verifyUpdate(null, null, 0, 0);
		cf.verifyFinal(null, null);
		cf.verifyRecoverInit(null, null, null, null);
		cf.verifyRecover(null, null);

		// Dual-function cryptographic functions
		cf.digestEncryptUpdate(null, null, 0, 0);
		cf.decryptDigestUpdate(null, null, 0, 0);
		cf.signEncryptUpdate(null, null, 0, 0);
		cf.decryptVerifyUpdate(null, null, 0, 0);

		// key management functions
		cf.generateKey(null, null, null, null);
		cf.generateKeyPair(null, null, null, null, null);
		cf.wrapKey(null, null, null, null, null);
		cf.unwrapKey(null, null, null, null, null, null);
		cf.deriveKey(null, null, null, null, null);

		// Random number generation functions
		cf.seedRandom(null, null);
		cf.generateRandom(null, null);

		// Parallel function management functions
		cf.getFunctionStatus(null);
		cf.cancelFunction(null);
	}

}
