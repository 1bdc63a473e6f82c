package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

/**
 * Hears the slot events (token inserted or removed) of a Cryptoki instance. Listeners are called
 * from the instance's SlotEventDispatcher thread.
 */
public interface SlotEventListener {

	/**
	 * Called once for each slot event the library reports.
	 * 
	 * @param cryptoki the library instance whose slot changed
	 */
	void slotEventHappened(Cryptoki cryptoki);
}
