/*
 * Locates a PKCS#11 smart-card slot, logs a user into its token, and exposes the token's keys and
 * certificates through a registered JCA provider and key store. The constructor picks the slot
 * through getSmartCardCryptoki, leaves the token with no sessions and logged out, and records its
 * label. load must run before any method that uses provider or keyStore, because both are set only
 * there. Terminal discovery is cached in static fields that every instance shares: the map built
 * once by loadTerminals, and the slot and terminal name last written by getSmartCardCryptoki.
 */
package br.com.jalvalor.sdk.app.util.security;

import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Cryptoki;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.ReleaseWithoutUseException;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Slot;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Token;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.TokenNotPresentException;
import br.com.jalvalor.pkcs.pkcs11.jni.NativeCryptokiException;
import br.com.jalvalor.pkcs.pkcs11.provider.MultipleItemsException;
import br.com.jalvalor.pkcs.pkcs11.provider.PKCS11KeyStoreSpi;
import br.com.jalvalor.pkcs.pkcs11.provider.PKCS11Provider;
import br.com.jalvalor.pkcs.pkcs11.provider.PKCS11ProviderException;
import br.com.jalvalor.pkcs.pkcs11.provider.TokenContext;
import br.com.jalvalor.pkcs.pkcs11.sc.SCCryptoki;
import br.com.jalvalor.pkcs.pkcs11.sc.SCTerminalInfo;
import br.com.jalvalor.pkcs.pkcs7.PKCS7ProviderConfiguration;
import br.com.jalvalor.pkix.cms.CMSProviderConfiguration;
import br.com.jalvalor.pkix.x509.X509CertificateImpl;
import br.com.jalvalor.pkix.x509.X509Extensions;
import br.com.jalvalor.pkix.x509.extns.X509KeyUsageExtension;
import br.com.jalvalor.providerconf.SimpleCipherFactory;
import br.com.jalvalor.providerconf.SimpleSignatureFactory;
import br.com.jalvalor.sdk.app.util.entity.CertRef;
import br.com.jalvalor.sdk.app.util.entity.ConfigurationManager;
import br.com.jalvalor.sdk.app.util.exception.CertAndKeyFilterException;
import br.com.jalvalor.sdk.app.util.exception.KeyContainerException;
import br.com.jalvalor.sdk.app.util.exception.TokenNotPresentrException;
import br.com.jalvalor.sdk.app.util.i10n.AppResourceBundle;
import br.com.jalvalor.sdk.app.util.log.AppLogger;
import br.com.jalvalor.sdk.app.util.param.Param;
import br.com.jalvalor.sdk.app.util.param.ParamUserTokenModel;
import br.com.jalvalor.sdk.app.util.param.ParamUserTokenSerialNumber;
import br.com.jalvalor.sdk.app.util.param.ParamUserTokenTerminal;
import br.com.jalvalor.sdk.app.util.param.Parameters;

import java.io.IOException;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

public class KeyContainerPKCS11
{
	private Token token;
	private Slot slot;
	private Provider provider;
	private KeyStoreSpi keyStore;
	private CMSProviderConfiguration pkcs7ProviderConfiguration;
	/**
	 * Passed on to CertAndKeyFilter.filterPKCS11; starts true and is cleared only by
	 * hasProtectedAuthenticationPath for matching terminals.
	 */
	private boolean useIdLabel = true;
	private String tokenLabel;

	/**
	 * Maps each terminal name to its info; filled once by loadTerminals and read by
	 * getSmartCardCryptoki and getSmartCardModels.
	 */
	private static Map<String,SCTerminalInfo> libraryNamesMap;
	private static boolean terminalsLoaded = false;
	/**
	 * Name of the terminal last chosen by getSmartCardCryptoki; a later lookup overwrites it for
	 * every instance.
	 */
	private static String terminalName;
	/**
	 * Holds the most recently probed slot, even one without a token, until a later probe replaces
	 * it.
	 */
	private static Slot slotObj;

	static 
	{
		loadTerminals();
	}
	
	/**
	 * Failures map to KeyContainerException codes: no slot or an absent token give 1, native
	 * errors give 7, Cryptoki return value 225 gives 7, and any other Cryptoki error gives 8.
	 */
	public KeyContainerPKCS11(Parameters parameters)
			throws KeyContainerException, UnsatisfiedLinkError, TokenNotPresentrException
	{
		if (!loadTerminals())
		{
			throw KeyContainerException.createException(11);
		}
		
		ConfigurationManager confManager = ConfigurationManager.getInstance();
		String pkcs11Model = confManager.getPKCS11Model();
		
		try
		{
			// This local shadows the static slotObj; after the call both refer to the same slot.
			Slot slotObj = getSmartCardCryptoki(pkcs11Model, parameters);
			if (slotObj == null)
			{
				throw KeyContainerException.createException(1);
			}				
			this.slot = slotObj;			
			this.token = null;			
			this.token = slot.getToken();
			
		    try
		    {
		        // A failure here is ignored so that the logout below still runs and load later
		        // starts from a logged-out token.
		        token.closeAllSessions();
		    }
		    catch(Exception ignore)
		    {
		    }
			token.logout();				
			tokenLabel = recoverTokenName();
		}
		catch (TokenNotPresentException e)
		{
			e.printStackTrace();
			throw KeyContainerException.createException(1, e);
		}
		catch (CryptokiException e)
		{
			e.printStackTrace();
			if (e.getReturnValue().getValue() == 225L)

			{
				throw KeyContainerException.createException(7, e);
			}
			throw KeyContainerException.createException(8, e);
		}
		catch (NativeCryptokiException e)
		{
			e.printStackTrace();
			throw KeyContainerException.createException(7, e);
		}		
	}
	
	/**
	 * Trims blanks around the token label; a missing token or a Cryptoki error falls back to an
	 * empty label instead of throwing.
	 */
	private String recoverTokenName()
	{
		try
		{			
			if (this.token == null)
			{
				return "";
			}			
			return this.token.getInfo().getLabel().trim();
		}
		catch (CryptokiException e)
		{
			return "";
		}
	}


	/**
	 * If the last chosen terminal name contains "zyt" in any case, the result is true without
	 * asking the token, and useIdLabel is turned off for later listings. Otherwise the answer
	 * comes from the token's info flags, and any failure reading them becomes code 7.
	 */
	public boolean hasProtectedAuthenticationPath() throws KeyContainerException
	{
		if (terminalName.toLowerCase().indexOf("zyt")>=0) 
		{
			this.useIdLabel = false;
			return true;
		}
		if (!loadTerminals())
		{
			throw KeyContainerException.createException(11);
		}
		
		
		try
		{
			boolean hasProtectedAuthenticationPath = this.token.getInfo().getFlags().hasProtectedAuthenticationPath();
			return hasProtectedAuthenticationPath;
		}
		catch (Throwable e) 
		{
			throw KeyContainerException.createException(7);
		}		
		
	}

	/**
	 * Lists key and certificate pairs that the filter accepts for the given key usage, then gives
	 * each one an encryption chain; load must have run so that keyStore and provider are set.
	 */
	public CertRef[] getKeyAndCertificateContainers(int keyUsage) throws KeyContainerException
	{
		if (!loadTerminals())
		{
			throw KeyContainerException.createException(11);
		}
		
		// use and release bracket the filter call; release also runs on the error path, and a
		// release without a matching use is ignored.
		token.use();

		CertRef[] containers = null;
		try
		{
			containers = new CertAndKeyFilter(keyStore, provider.getName()).filterPKCS11(new AcceptAllFilter(), keyUsage, useIdLabel);
		}
		catch (CertAndKeyFilterException e)
		{
			e.printStackTrace();
			try
			{
				token.release();
			}
			catch (ReleaseWithoutUseException e1)
			{
			}
			throw KeyContainerException.createException(4, e);
		}

		try
		{
			token.release();
		}
		catch (ReleaseWithoutUseException e)
		{
		}

		// A null filter result becomes an empty array, so callers can iterate without a null
		// check.
		if (containers == null)
		{
			return new CertRef[0];
		}

		setEncryptionCertificate(containers);
		return containers;
	}

	/**
	 * Wraps each matching private key in a CertRef with no certificate chain. Example: label A
	 * gives alias type:private,label:"A"; if several keys match, the aliases with ,index:0,
	 * ,index:1 and so on are read until the store throws UnrecoverableKeyException. Any other
	 * exception becomes code 4.
	 */
	public CertRef[] getKeybyLabel(String keyLabel) throws KeyContainerException
	{
		ArrayList<CertRef> keys = new ArrayList<CertRef>();
		try
		{
			String keyAlias = "type:private,label:\"" + keyLabel + "\"";

			try
			{
				Key key = keyStore.engineGetKey(keyAlias, null);
				if (key instanceof PrivateKey)
				{
					keys.add(new CertRef(null, (PrivateKey) key, provider.getName()));
				}

			}
			catch (MultipleItemsException e)
			{
				int index = 0;
				while (true)
				{
					String newAlias = keyAlias + ",index:" + index;
					try
					{
						Key key = keyStore.engineGetKey(newAlias, null);
						// Objects that are not private keys are skipped, but the index still
						// advances.
						if (key instanceof PrivateKey)
						{
							keys.add(new CertRef(null, (PrivateKey) key, provider.getName()));
						}
					}
					catch (UnrecoverableKeyException e1)
					{
						break;
					}

					index++;
				}
			}
		}
		catch (Exception e)
		{
			throw KeyContainerException.createException(4, e);
		}

		return keys.toArray(new CertRef[keys.size()]);
	}

	/**
	 * Returns the CMS configuration built by load, or null before load has run.
	 */
	public PKCS7ProviderConfiguration getPKCS7ProviderConfiguration()
	{
		return pkcs7ProviderConfiguration;
	}

	public CMSProviderConfiguration getProviderConfiguration()
	{
		return pkcs7ProviderConfiguration;
	}

	/**
	 * Must follow construction and come before any key lookup. Login return value 160 maps to code
	 * 14, 164 to 3, and any other to 9; a provider failure gives 10; a key store creation or I/O
	 * failure gives 11; NoSuchAlgorithmException gives 15 and CertificateException gives 16.
	 */
	public void load(char[] password) throws KeyContainerException
	{
		CertAndKeyFilter.filterRead = false;
		
		if (!loadTerminals())
		{
			throw KeyContainerException.createException(11);
		}
		
		try
		{
			token.loginUser(password);
		}
		catch (CryptokiException e)
		{
			if (e.getReturnValue().getValue() == 160L)

			{
				throw KeyContainerException.createException(14, e);
			}
			else if (e.getReturnValue().getValue() == 164L)

			{
				throw KeyContainerException.createException(3, e);
			}
			else
			{
				throw KeyContainerException.createException(9, e);
			}
		}

		try
		{
			provider = new PKCS11Provider(token);
		}
		catch (PKCS11ProviderException e)
		{
			throw KeyContainerException.createException(10, e);
		}
		// Security.addProvider does not replace an installed provider of the same name; it returns
		// -1 and leaves the earlier one in place.
		Security.addProvider(provider);

		String provName = provider.getName();
		// All four factories name this token's provider, so signing, recipient key decryption and
		// message encryption are resolved through it.
		pkcs7ProviderConfiguration = new CMSProviderConfiguration();
		pkcs7ProviderConfiguration.setSignerInfoSignAssymCipherFactory(new SimpleCipherFactory(provName));
		pkcs7ProviderConfiguration.setRecipeintInfoDecKeyCipherFactory(new SimpleCipherFactory(provName));
		pkcs7ProviderConfiguration.setSignerInfoSignatureFactory(new SimpleSignatureFactory(provName));
		pkcs7ProviderConfiguration.setEncryptedMsgEncCipherFactory(new SimpleCipherFactory(provName));

		try
		{
			keyStore = new PKCS11KeyStoreSpi(new TokenContext(slot));
		}
		catch (Exception e)
		{
			throw KeyContainerException.createException(11, e);
		}

		try
		{
			// Loaded with no stream and no password, since the user login was already done on the
			// token above.
			keyStore.engineLoad(null, null);
		}
		catch (IOException e)
		{
			throw KeyContainerException.createException(11, e);
		}
		catch (NoSuchAlgorithmException e)
		{
			throw KeyContainerException.createException(15, e);
		}
		catch (CertificateException e)
		{
			throw KeyContainerException.createException(16, e);
		}
	}

	/**
	 * Records the chosen terminal's name in the static terminalName. In non-automatic mode it
	 * loads the one terminal named by model. In automatic mode it takes the first known terminal
	 * that has a token present and matches the user's model and serial. Native load errors and
	 * UnsatisfiedLinkError propagate; ending without both a terminal and a slot throws
	 * TokenNotPresentrException.
	 */
	public static Slot getSmartCardCryptoki(String model, Parameters parameters) throws NativeCryptokiException, UnsatisfiedLinkError,
			TokenNotPresentrException
	{
		boolean isAutomatic = false;

		// The choice is made before a user terminal parameter can replace model, so a configured
		// automatic model stays automatic.
		if (AppResourceBundle.getInstance(parameters).getString("AUTOMATIC").equalsIgnoreCase(model))
		{
			isAutomatic = true;
		}

		String userTerminal = (String) parameters.getParameter(new ParamUserTokenTerminal()).getValue();
		String userTokenModel = null;
		String userTokenSerial = null;
		if (userTerminal != null && !userTerminal.isEmpty())
		{
			model = userTerminal;
		}
		else
		{
			Param<String> paramUserTokenModel = parameters.getParameter(new ParamUserTokenModel());
			Param<String> paramUserTokenSerial = parameters.getParameter(new ParamUserTokenSerialNumber());
			if (paramUserTokenModel != null && paramUserTokenSerial != null)
			{
				userTokenModel = paramUserTokenModel.getValue();
				userTokenSerial = paramUserTokenSerial.getValue();
				// Forces automatic search only when both the model and the serial are non-empty.
				if (userTokenModel != null && userTokenSerial != null && !userTokenModel.isEmpty() && !userTokenSerial.isEmpty())
				{
					isAutomatic = true;
				}
			}
		}

		int slotNum;

		if (!loadTerminals())
		{
			return null;
		}

		SCTerminalInfo terminal = null;

		if (!isAutomatic)
		{
			// Strips the label prefix that getSmartCardModels adds: "CARD | Reader 1" becomes
			// "Reader 1", taking everything past the three-character separator. A separator at
			// position 0 is left in place.
			if (model.indexOf(" | ") > 0)
			{
				model = model.substring(model.indexOf(" | ") + 3);
			}
			terminal = libraryNamesMap.get(model);
		}

		try
		{
			if (!isAutomatic)
			{
				SCCryptoki cryptoki = SCCryptoki.load(terminal);
				slotObj = cryptoki.getSlot();
			}
			else
			{
				SCTerminalInfo[] terminals = SCCryptoki.getTerminals();
				slotNum = 0;

				boolean finishLoop = false;

				int terminalsNumber = terminals.length;
				// The condition slotNum + 1 <= terminalsNumber means slotNum < terminalsNumber.
				// Errors from one terminal are logged and the next one is tried.
				while (finishLoop == false && slotNum + 1 <= terminalsNumber)
				{
					try
					{
						SCCryptoki cryptoki = SCCryptoki.load(terminals[slotNum]);
						slotObj = cryptoki.getSlot();
						System.out.println("slotObj: " + slotObj);
						if (slotObj != null && slotObj.isTokenPresent() && checkUserToken(slotObj, userTokenModel, userTokenSerial))
						{
							finishLoop = true;
							terminal = terminals[slotNum];
						}
					}
					catch (Throwable e)
					{
						AppLogger.getInstance().insertLog(e);
					}

					slotNum++;
				}

				// no known terminal answered: probe the vendor library slot by slot
				if (!finishLoop)
				{
					// When os.name has no "win" in any case, the fallback probes as many slots as
					// there are known terminals; otherwise it probes slots 0 through 49. Each
					// probe reloads a library by fixed name and accepts the first slot with a
					// token present, naming the terminal after the slot number.
					String OS = System.getProperty("os.name");
					if (OS.toLowerCase().indexOf("win") == -1)
					{
						slotNum = 0;
						while (finishLoop == false && slotNum + 1 <= terminalsNumber)
						{
							try
							{
								Cryptoki lib = Cryptoki.load("epsng_p11", "epsng_p11");
								slotObj = lib.getSlot(slotNum);
								// Unlike the first loop, these probes do not check the user's
								// model and serial.
								if (slotObj != null && slotObj.isTokenPresent())
								{
									finishLoop = true;
									terminal = new SCTerminalInfo(slotNum, "TokenPro N " + slotNum);
								}
							}
							catch (Throwable e)
							{
								AppLogger.getInstance().insertLog(e);
							}

							slotNum++;
						}
					}
					else
					{
						slotNum = 0;
						int slotNumberTest = 50;
						while (finishLoop == false && slotNum + 1 <= slotNumberTest)
						{
							try
							{
								Cryptoki lib = Cryptoki.load("Pronovacsp11", "Pronovacsp11");
								slotObj = lib.getSlot(slotNum);
								if (slotObj != null && slotObj.isTokenPresent())
								{
									finishLoop = true;
									terminal = new SCTerminalInfo(slotNum, "Protoken Auto " + slotNum);
								}
							}
							catch (Throwable e)
							{
								AppLogger.getInstance().insertLog(e);
							}

							slotNum++;
						}
					}
					// slotObj keeps the last probed slot even when that slot had no token, so this
					// only fires if no probe returned a slot; the terminal check below covers the
					// other case.
					if (slotObj == null)
					{
						throw new TokenNotPresentrException(AppResourceBundle.getInstance(parameters).getString(
								"TOKEN_NOT_PRESENT"));
					}
				}
			}
		}
		catch (NativeCryptokiException e)
		{
			throw e;
		}
		catch (UnsatisfiedLinkError e)
		{
			throw e;
		}
		if (terminal == null || slotObj == null)
		{
			throw new TokenNotPresentrException(AppResourceBundle.getInstance(parameters).getString("TOKEN_NOT_PRESENT"));
		}
		// Shared by all instances and read by hasProtectedAuthenticationPath.
		terminalName = terminal.getTerminalName();
		return slotObj;
	}

	/**
	 * verifica se o modelo e serial sao referentes ao slot
	 *
	 * @param slotObj
	 * @param userTokenModel
	 * @param userTokenSerial
	 * @return return true if it correspond to the token
	 */
	private static boolean checkUserToken(Slot slotObj, String userTokenModel, String userTokenSerial)
	{
		// When the model or the serial is missing or empty, any slot is accepted.
		if (userTokenModel == null || userTokenSerial == null || userTokenModel.isEmpty() || userTokenSerial.isEmpty())
		{
			return true;
		}

		try
		{
			// Both token fields are trimmed and compared ignoring case, so a serial " ABC1 "
			// matches "abc1".
			String tokenModel = slotObj.getToken().getInfo().getModel().trim();
			String tokenSerial = slotObj.getToken().getInfo().getSerialNumber().trim();

			if (!userTokenModel.equalsIgnoreCase(tokenModel) || !userTokenSerial.equalsIgnoreCase(tokenSerial))
			{
				return false;
			}
		}
		catch (Exception e)
		{
		}
		// An error while reading token info also ends up here, so such a slot is accepted.
		return true;
	}

	/**
	 * Entries for terminals with a token present read "label | terminal", the form that
	 * getSmartCardCryptoki strips again; an error falls back to the bare terminal name. The order
	 * follows Hashtable iteration.
	 */
	public static String[] getSmartCardModels()
	{
		String result[];

		if (!loadTerminals())
		{
			return null;
		}

		ArrayList<String> models = new ArrayList<String>(libraryNamesMap.size());

		Set<Map.Entry<String,SCTerminalInfo>> terminals = libraryNamesMap.entrySet();
		for (Map.Entry<String,SCTerminalInfo> entry : terminals)
		{
			try
			{
				if (entry.getValue().isTokenPresent())
				{
					SCCryptoki cryptoki = SCCryptoki.load(entry.getValue());
					models.add(cryptoki.getSlot().getToken().getLabel().trim() + " | " + entry.getKey());
				}
				else
				{
					models.add(entry.getKey());
				}
			}
			catch (Exception e)
			{
				models.add(entry.getKey());
			}
		}
		result = models.toArray(new String[0]);

		return result;
	}

	/**
	 * Builds the map only on the first call; later calls reuse it even if readers change. A
	 * repeated terminal name keeps the last entry.
	 */
	private static boolean loadTerminals()
	{
		if (!terminalsLoaded)
		{
			libraryNamesMap = new Hashtable<String,SCTerminalInfo>();
			SCTerminalInfo terminals[] = SCCryptoki.getTerminals();
			for (int i = 0; i < terminals.length; i++)
			{
				libraryNamesMap.put(terminals[i].getTerminalName(), terminals[i]);
			}
			terminalsLoaded = true;
		}
		return terminalsLoaded;
	}

	/**
	 * The first pass gives each container whose leaf certificate allows encipherment its own chain
	 * and remembers the last such chain. The second pass gives each container still without one
	 * that remembered chain, or its own chain if none was found. Example: A is signing-only and B
	 * has keyEncipherment, so B keeps its own chain and A gets B's.
	 */
	private void setEncryptionCertificate(CertRef[] containers)
	{
		if (containers == null || containers.length == 0)
		{
			return;
		}

		X509CertificateImpl[] encryptionCertChain = null;
		for (int i = 0; i < containers.length; i++)
		{
			X509CertificateImpl[] certChain = containers[i].getCertChain();
			// Assumes every chain holds at least its leaf certificate at index 0.
			if (isEnciphermentCert(certChain[0]))
			{

				encryptionCertChain = certChain;
				containers[i].setEncryptCertChain(certChain);
			}
		}
		for (int i = 0; i < containers.length; i++)
		{
			if (containers[i].getEncryptCert() == null)
			{
				if (encryptionCertChain != null)
				{
					containers[i].setEncryptCertChain(encryptionCertChain);
				}
				else
				{
					containers[i].setEncryptCertChain(containers[i].getCertChain());
				}
			}
		}
	}

	/**
	 * A certificate without the key usage extension counts as not meant for encryption.
	 */
	private boolean isEnciphermentCert(X509CertificateImpl cert)
	{
		X509Extensions extns = cert.getExtensions();

		if (extns.hasExtension(X509KeyUsageExtension.OID))
		{
			X509KeyUsageExtension keyUsage = (X509KeyUsageExtension) extns.getExtension(X509KeyUsageExtension.OID);
			if (keyUsage.isKeyEncipherment() || keyUsage.isDataEncipherment() || keyUsage.isEncipherOnly())
			{
				return true;
			}
		}

		return false;
	}

	public boolean getUseIdLabel()
	{
		return useIdLabel;
	}

	/**
	 * Valid only after load has created the provider.
	 */
	public String getProviderName()
	{
		return provider.getName();
	}

	public Slot getSlot()
	{
		return slot;
	}

	public String getTokenLabel()
	{
		return this.tokenLabel;
	}

}
