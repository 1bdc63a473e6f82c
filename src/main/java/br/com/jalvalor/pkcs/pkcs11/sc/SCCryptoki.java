package br.com.jalvalor.pkcs.pkcs11.sc;

import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Cryptoki;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Slot;
import br.com.jalvalor.pkcs.pkcs11.jni.NativeCryptokiException;

/**
 * The PKCS#11 slot of a PC/SC card terminal. The terminals are served by OpenSC's PKCS#11 module
 * (opensc-pkcs11), which gives one slot per PC/SC reader, in the readers' order.
 */
public class SCCryptoki {

	private static final String MODULE = "opensc-pkcs11";

	private final Cryptoki cryptoki;

	private final SCTerminalInfo terminal;

	private SCCryptoki(Cryptoki cryptoki, SCTerminalInfo terminal) {
		this.cryptoki = cryptoki;
		this.terminal = terminal;
	}

	/**
	 * @return the attached terminals, numbered in PC/SC order; none if PC/SC cannot be reached
	 */
	public static SCTerminalInfo[] getTerminals() {
		try {
			if (!SmartCard.isStarted()) {
				SmartCard.start();
			}
			String[] names = SmartCard.getTerminals();
			SCTerminalInfo[] result = new SCTerminalInfo[names.length];
			for (int i = 0; i < names.length; i++) {
				result[i] = new SCTerminalInfo(i, names[i]);
			}
			return result;
		} catch (Exception e) {
			return new SCTerminalInfo[0];
		}
	}

	/**
	 * Loads the module for the terminal. A null terminal gives no slot.
	 */
	public static SCCryptoki load(SCTerminalInfo terminal) throws NativeCryptokiException {
		return new SCCryptoki(Cryptoki.load(MODULE, MODULE), terminal);
	}

	/**
	 * @return the terminal's slot, or null if the module has no slot of that number
	 */
	public Slot getSlot() {
		return terminal == null ? null : cryptoki.getSlot(terminal.getSlotNumber());
	}
}
