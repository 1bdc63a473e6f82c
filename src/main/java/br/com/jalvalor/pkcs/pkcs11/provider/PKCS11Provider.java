/*
 * Builds a JCA provider on one token, reached directly or through a Slot; its name and description
 * both come from the token's trimmed label. The constructor registers a key store service, then
 * lists the token's mechanisms. It registers a cipher service for each mechanism that
 * AlgorithmInformation knows, plus a key factory for RSA_PKCS. Every service shares the single
 * TokenContext, so all engines it creates act on the same token.
 */
package br.com.jalvalor.pkcs.pkcs11.provider;

import br.com.jalvalor.pkcs.pkcs11.MechanismType;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.AlgorithmInformation;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Slot;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Token;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.TokenNotPresentException;
import br.com.jalvalor.pkcs.pkcs11.provider.strategies.RSAKeyFactoryStrategy;

import java.security.Provider;

/**
 * A JCA provider over one token, named "PKCS11-" and the token's label. It offers the token's
 * objects as the key store "PKCS11", and for each single-part mechanism of the token that has an
 * AlgorithmInformation, a Cipher under the mechanism's JCE name; for RSA_PKCS also the key factory
 * of that name.
 */
public class PKCS11Provider extends Provider {

	private static final long serialVersionUID = 1L;

	private final transient TokenContext tokenContext;

	public PKCS11Provider(Slot slot) throws PKCS11ProviderException {
		this(tokenOf(slot));
	}

	public PKCS11Provider(Token token) throws PKCS11ProviderException {
		// The label is read twice, once for the name and once for the description; a read failure
		// stops construction with PKCS11ProviderException.
		super("PKCS11-" + labelOf(token), 1.0, "PKCS#11 token " + labelOf(token));
		tokenContext = new TokenContext(token);
		// The key store needs no mechanism, hence null.
		putService(new TokenService("KeyStore", "PKCS11", null));
		MechanismType[] mechanisms;
		try {
			mechanisms = token.getMechanisms().getMechanism();
		} catch (CryptokiException e) {
			throw new PKCS11ProviderException("Cannot list the mechanisms of the token", e);
		}
		for (int i = 0; i < mechanisms.length; i++) {
			AlgorithmInformation info = AlgorithmInformation.getInstance(mechanisms[i]);
			// Mechanisms with no AlgorithmInformation get no service.
			if (info == null) {
				continue;
			}
			putService(new TokenService("Cipher", info.getJavaName(), mechanisms[i]));
			// Only RSA_PKCS gets a key factory, matching the RSAKeyFactoryStrategy that
			// newInstance builds for every key factory.
			if (mechanisms[i].equals(MechanismType.RSA_PKCS)) {
				putService(new TokenService("KeyFactory", info.getJavaName(), mechanisms[i]));
			}
		}
	}

	public TokenContext getTokenContext() {
		return tokenContext;
	}

	private static Token tokenOf(Slot slot) throws PKCS11ProviderException {
		try {
			return slot.getToken();
		} catch (TokenNotPresentException e) {
			throw new PKCS11ProviderException(e.getMessage(), e);
		}
	}

	private static String labelOf(Token token) throws PKCS11ProviderException {
		try {
			return token.getLabel().trim();
		} catch (CryptokiException e) {
			throw new PKCS11ProviderException("Cannot read the label of the token", e);
		}
	}

	/**
	 * Builds its engine over this provider's token.
	 */
	private final class TokenService extends Provider.Service {

		private final MechanismType mechanism;

		TokenService(String type, String algorithm, MechanismType mechanism) {
			// The class name has the form PKCS11Provider$Cipher and is never loaded, because
			// newInstance is overridden to build the engines itself.
			super(PKCS11Provider.this, type, algorithm, PKCS11Provider.class.getName() + "$" + type, null, null);
			this.mechanism = mechanism;
		}

		public Object newInstance(Object constructorParameter) {
			// Each call gives a new engine chosen by the service type; any type other than
			// KeyStore or KeyFactory becomes a Cipher bound to this service's mechanism.
			if (getType().equals("KeyStore")) {
				return new PKCS11KeyStoreSpi(tokenContext);
			}
			if (getType().equals("KeyFactory")) {
				return new PKCS11KeyFactorySpi(new RSAKeyFactoryStrategy(), tokenContext);
			}
			return new PKCS11CipherSpi(tokenContext, mechanism);
		}
	}
}
