package br.com.jalvalor.pkcs.pkcs7;

import br.com.jalvalor.providerconf.SimpleCipherFactory;
import br.com.jalvalor.providerconf.SimpleSignatureFactory;

/**
 * The JCA factories that PKCS#7 message operations take their engines from: the signature of a
 * SignerInfo (as a Signature, or as an asymmetric Cipher), the decryption of a RecipientInfo's
 * key, and the encryption of an encrypted message. Each starts as a factory of the first
 * installed provider that has the algorithm.
 */
public class PKCS7ProviderConfiguration {

	private SimpleCipherFactory signerInfoSignAssymCipherFactory = new SimpleCipherFactory(null);
	private SimpleCipherFactory recipientInfoDecKeyCipherFactory = new SimpleCipherFactory(null);
	private SimpleCipherFactory encryptedMsgEncCipherFactory = new SimpleCipherFactory(null);
	private SimpleSignatureFactory signerInfoSignatureFactory = new SimpleSignatureFactory(null);

	public PKCS7ProviderConfiguration() {
	}

	/**
	 * Takes every factory from the named provider.
	 * @param provider JCA provider name; null means the first provider that has the algorithm.
	 */
	protected PKCS7ProviderConfiguration(String provider) {
		setSignerInfoSignAssymCipherFactory(new SimpleCipherFactory(provider));
		setRecipeintInfoDecKeyCipherFactory(new SimpleCipherFactory(provider));
		setEncryptedMsgEncCipherFactory(new SimpleCipherFactory(provider));
		setSignerInfoSignatureFactory(new SimpleSignatureFactory(provider));
	}

	public void setSignerInfoSignAssymCipherFactory(SimpleCipherFactory factory) {
		if (factory == null) throw new IllegalArgumentException("factory cannot be null");
		signerInfoSignAssymCipherFactory = factory;
	}

	public void setRecipeintInfoDecKeyCipherFactory(SimpleCipherFactory factory) {
		if (factory == null) throw new IllegalArgumentException("factory cannot be null");
		recipientInfoDecKeyCipherFactory = factory;
	}

	public void setEncryptedMsgEncCipherFactory(SimpleCipherFactory factory) {
		if (factory == null) throw new IllegalArgumentException("factory cannot be null");
		encryptedMsgEncCipherFactory = factory;
	}

	public SimpleSignatureFactory getSignerInfoSignatureFactory() {
		return signerInfoSignatureFactory;
	}

	public void setSignerInfoSignatureFactory(SimpleSignatureFactory factory) {
		if (factory == null) throw new IllegalArgumentException("factory cannot be null");
		signerInfoSignatureFactory = factory;
	}
}
