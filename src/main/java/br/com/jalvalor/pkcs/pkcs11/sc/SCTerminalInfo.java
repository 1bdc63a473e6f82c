package br.com.jalvalor.pkcs.pkcs11.sc;

/**
 * A card terminal and the PKCS#11 slot number that serves it.
 */
public class SCTerminalInfo {

	private final int slotNumber;

	private final String terminalName;

	public SCTerminalInfo(int slotNumber, String terminalName) {
		this.slotNumber = slotNumber;
		this.terminalName = terminalName;
	}

	public int getSlotNumber() {
		return slotNumber;
	}

	public String getTerminalName() {
		return terminalName;
	}

	/**
	 * A terminal that PC/SC does not know, or cannot reach, holds no card.
	 */
	public boolean isTokenPresent() {
		try {
			if (!SmartCard.isStarted()) {
				SmartCard.start();
			}
			return SmartCard.isTokenPresent(terminalName);
		} catch (Exception e) {
			return false;
		}
	}

	public String toString() {
		return slotNumber + ": " + terminalName;
	}
}
