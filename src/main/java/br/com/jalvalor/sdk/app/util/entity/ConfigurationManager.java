package br.com.jalvalor.sdk.app.util.entity;

import br.com.jalvalor.sdk.app.util.i10n.AppResourceBundle;

/**
 * The user's settings, shared by the whole application: where the keys are kept, which token
 * model is used, and whether documents are also encrypted for the signer. The general
 * configuration tab edits them.
 */
public class ConfigurationManager
{
	/** Keys kept in a PKCS#12 file. */
	public static final int KEYSTORE_PKCS12 = 0;
	/** Keys kept on a smart card or token (PKCS#11). */
	public static final int KEYSTORE_PKCS11 = 1;

	private static ConfigurationManager instance;

	private int keyStoreType = KEYSTORE_PKCS11;
	private String pkcs11Model = AppResourceBundle.getInstance(null).getString("AUTOMATIC");
	private boolean selfEncryption = false;

	private ConfigurationManager()
	{
	}

	public static synchronized ConfigurationManager getInstance()
	{
		if (instance == null)
		{
			instance = new ConfigurationManager();
		}
		return instance;
	}

	public int getKeyStoreType()
	{
		return keyStoreType;
	}

	public void setKeyStoreType(int keyStoreType)
	{
		this.keyStoreType = keyStoreType;
	}

	/**
	 * @return the token model: a terminal name from KeyContainerPKCS11.getSmartCardModels, or the
	 *         bundle's AUTOMATIC text for a search among all terminals (the default)
	 */
	public String getPKCS11Model()
	{
		return pkcs11Model;
	}

	public void setPKCS11Model(String pkcs11Model)
	{
		this.pkcs11Model = pkcs11Model;
	}

	public boolean isSelfEncryption()
	{
		return selfEncryption;
	}

	public void setSelfEncryption(boolean selfEncryption)
	{
		this.selfEncryption = selfEncryption;
	}
}
