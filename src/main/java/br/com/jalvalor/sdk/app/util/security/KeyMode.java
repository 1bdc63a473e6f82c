/*
 * Defines named key-use constants; getKeyMode picks one from the sign and encrypt flags together
 * with the self-encryption setting.
 */
package br.com.jalvalor.sdk.app.util.security;

import br.com.jalvalor.sdk.app.util.entity.ConfigurationManager;

public class KeyMode
{
	public static KeyMode SIGN_MODE = new KeyMode(0);
	public static KeyMode ENCRYPT_MODE = new KeyMode(1);
	public static KeyMode SELF_ENCRYPT_MODE = new KeyMode(2);
	public static KeyMode DECRYPT_MODE = new KeyMode(3);
	public static KeyMode SIGN_AND_ENCRYPT_MODE = new KeyMode(4);
	public static KeyMode SIGN_AND_SELF_ENCRYPT_MODE = new KeyMode(5);
	
	private int code;
	
	private KeyMode(int code)
	{
		this.code = code;
	}

	
	/**
	 * Sign-only or neither flag gives SIGN_MODE, and DECRYPT_MODE is never returned here.
	 */
	public static KeyMode getKeyMode(boolean signDocument, boolean encryptDocument)
	{
		boolean selfEnc = ConfigurationManager.getInstance().isSelfEncryption();
		
		if (selfEnc)
		{
			if (signDocument && encryptDocument)
			{
				return SIGN_AND_SELF_ENCRYPT_MODE;
			}
			else if (!signDocument && encryptDocument)
			{
				return SELF_ENCRYPT_MODE;
			}
		}
		else
		{
			if (signDocument && encryptDocument)
			{
				return SIGN_AND_ENCRYPT_MODE;
			}
			else if (!signDocument && encryptDocument)
			{
				return ENCRYPT_MODE;
			}
		}
		
		return SIGN_MODE;
		
	}
	
	/**
	 * Compares codes, so a null argument throws; being an overload of equals(Object), it applies
	 * only where the argument's type is KeyMode.
	 */
	public boolean equals(KeyMode keyMode)
	{
		return this.code == keyMode.code; 
	}

}
