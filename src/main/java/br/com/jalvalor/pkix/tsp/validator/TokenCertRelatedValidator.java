package br.com.jalvalor.pkix.tsp.validator;

import br.com.jalvalor.pkcs.pkcs7.SignerIdentifier;
import br.com.jalvalor.pkix.tsp.TSPToken;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;

/**
 * Base of the token validators that check something against the signer's certificate: it finds
 * that certificate and hands it on.
 */
public abstract class TokenCertRelatedValidator implements TokenValidator {

	/**
	 * The signer's certificate is the one of the token's certificates that the signer identifier
	 * names, else the one given in params if the identifier names it.
	 *
	 * @throws CertificateNotAvailableException if neither is there.
	 */
	@Override
	public void validateToken(TSPToken token, TokenValidatorParams params) throws ValidatorException {
		performValidation(token, params, findSignerCertificate(token, params));
	}

	/**
	 * @return the signer's certificate, found as validateToken finds it.
	 * @throws CertificateNotAvailableException if it is not there.
	 */
	public static X509Certificate findSignerCertificate(TSPToken token, TokenValidatorParams params) throws ValidatorException {
		SignerIdentifier sid = token.getSignerInformation().getSignerIdentifier();
		X509Certificate[] certs;
		try {
			certs = token.getSignedMessage().getCertificates().getCertificates();
		} catch (GeneralSecurityException e) {
			throw new ValidatorException(e);
		}
		for (int i = 0; i < certs.length; i++) {
			if (sid.identify(certs[i])) {
				return certs[i];
			}
		}
		if (params.getSignerCertificate() != null && sid.identify(params.getSignerCertificate())) {
			return params.getSignerCertificate();
		}
		throw new CertificateNotAvailableException();
	}

	/**
	 * Checks the token against its signer's certificate.
	 */
	protected abstract void performValidation(TSPToken token, TokenValidatorParams params, X509Certificate signer)
			throws ValidatorException;
}
