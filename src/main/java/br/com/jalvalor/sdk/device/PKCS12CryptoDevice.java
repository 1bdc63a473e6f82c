package br.com.jalvalor.sdk.device;

import br.com.jalvalor.pkcs.pkcs7.PKCS7ProviderConfiguration;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PrivateKey;

/**
 * Dispositivo criptografico de um arquivo PKCS#12: a GenericProviderCryptoDevice over the file,
 * with the JDK provider that reads PKCS#12 and the first installed provider's ciphers.
 */
public class PKCS12CryptoDevice extends CryptoDevice {

	private final CryptoDevice device;

	private PKCS12CryptoDevice(CryptoDevice device) {
		this.device = device;
	}

	/**
	 * @param fileName path of the .p12/.pfx file
	 * @param password password of the file and of its keys
	 */
	public static PKCS12CryptoDevice getInstance(String fileName, char[] password) throws CryptoDeviceException {
		FileInputStream in;
		try {
			in = new FileInputStream(fileName);
		} catch (FileNotFoundException e) {
			throw new CryptoDeviceException(e.getMessage(), e);
		}
		try {
			String provider = KeyStore.getInstance("PKCS12").getProvider().getName();
			return new PKCS12CryptoDevice(GenericProviderCryptoDevice.getInstance(provider, "PKCS12", null, in, password));
		} catch (KeyStoreException e) {
			throw new CryptoDeviceException(e.getMessage(), e);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				// the store was read, or the error above is the one to report
			}
		}
	}

	public CertificateAndKey[] getUserCertificates() throws GeneralSecurityException {
		return device.getUserCertificates();
	}

	public PKCS7ProviderConfiguration getPKCS7ProviderConf() {
		return device.getPKCS7ProviderConf();
	}

	public String getProvider() {
		return device.getProvider();
	}

	protected PrivateKey getPrivateKey(String alias) {
		return device.getPrivateKey(alias);
	}
}
