package br.com.jalvalor.sdk.device;

import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Slot;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.TokenNotPresentException;
import br.com.jalvalor.pkcs.pkcs11.jni.NativeCryptokiException;
import br.com.jalvalor.pkcs.pkcs11.provider.PKCS11Provider;
import br.com.jalvalor.pkcs.pkcs11.provider.PKCS11ProviderException;
import br.com.jalvalor.pkcs.pkcs11.sc.SCCryptoki;
import br.com.jalvalor.pkcs.pkcs11.sc.SCTerminalInfo;

import java.security.GeneralSecurityException;
import java.security.Security;

/**
 * Dispositivo criptografico de um smart card: the card in the PC/SC terminal of the given number,
 * through its PKCS#11 slot.
 */
public class SmartCardCryptoDevice extends PKCS11CryptoDevice {

	private SmartCardCryptoDevice(int terminalNumber) throws CryptoDeviceException {
		super(terminalNumber, null);
	}

	/**
	 * @param terminalNumber number of the terminal, in PC/SC order from 0
	 * @throws GeneralSecurityException if there is no such terminal, card or token
	 */
	public static SmartCardCryptoDevice getInstance(int terminalNumber) throws GeneralSecurityException {
		try {
			return new SmartCardCryptoDevice(terminalNumber);
		} catch (CryptoDeviceException e) {
			throw new GeneralSecurityException(e.getMessage(), e);
		}
	}

	/**
	 * libPath is not used: the terminal's slot comes from SCCryptoki.
	 */
	protected void initializeKeyStore(int terminalNumber, String libPath) throws CryptoDeviceException {
		this.slotNumber = terminalNumber;
		SCTerminalInfo[] terminals = SCCryptoki.getTerminals();
		if (terminalNumber < 0 || terminalNumber >= terminals.length) {
			throw new CryptoDeviceException("No smart card terminal number " + terminalNumber);
		}
		try {
			Slot terminalSlot = SCCryptoki.load(terminals[terminalNumber]).getSlot();
			if (terminalSlot == null) {
				throw new CryptoDeviceException("No PKCS#11 slot for " + terminals[terminalNumber]);
			}
			token = terminalSlot.getToken();
			slot = terminalSlot;
			PKCS11Provider provider = new PKCS11Provider(token);
			if (Security.getProvider(provider.getName()) != null) {
				Security.removeProvider(provider.getName());
			}
			Security.addProvider(provider);
			tokenProvider = provider.getName();
		} catch (NativeCryptokiException e) {
			throw new CryptoDeviceException(e.getMessage(), e);
		} catch (TokenNotPresentException e) {
			throw new CryptoDeviceException(e.getMessage(), e);
		} catch (PKCS11ProviderException e) {
			throw new CryptoDeviceException(e.getMessage(), e);
		}
	}
}
