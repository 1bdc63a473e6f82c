/*
 * Checks that the token's signing-certificate attribute names the certificate that signed it. When
 * the first certificate ID has an issuer and serial, they must match the signer identifier, and an
 * ID rebuilt from the signer certificate must equal the stored one. Missing or mismatching data
 * raises TokenESSAtributeException, while ESS encoding or environment failures are wrapped in a
 * plain ValidatorException.
 */
package br.com.jalvalor.pkix.tsp.validator;

import strings.StringDecoder;

import br.com.jalvalor.pkcs.pkcs7.IssuerAndSerialNumberIdentifier;
import br.com.jalvalor.pkcs.pkcs7.SignerIdentifier;
import br.com.jalvalor.pkix.ess.ESSCertificateID;
import br.com.jalvalor.pkix.ess.ESSCertificateIDv2;
import br.com.jalvalor.pkix.ess.ESSEncodingException;
import br.com.jalvalor.pkix.ess.ESSEnvironmentException;
import br.com.jalvalor.pkix.ess.ESSSigningCertificateV2;
import br.com.jalvalor.pkix.ess.ISigningCertificate;
import br.com.jalvalor.pkix.tsp.TSPToken;
import br.com.jalvalor.pkix.x509.X509Principal;
import br.com.jalvalor.pkix.x509.imp.X509DirectoryName;
import br.com.jalvalor.pkix.x509.imp.X509GeneralName;
import br.com.jalvalor.pkix.x509.imp.X509GeneralNameList;

import java.math.BigInteger;
import java.security.Principal;
import java.security.cert.X509Certificate;

import org.apache.log4j.Logger;

/**
 * Validador de atributo ESS de um token.
 * 
 * 
 */
public class TokenESSAttributeValidator extends TokenCertRelatedValidator {

	private static final Logger logger = Logger.getLogger(TokenESSAttributeValidator.class);

	@Override
	protected void performValidation(TSPToken token, TokenValidatorParams params, X509Certificate signerCert)
			throws TokenESSAtributeException, ValidatorException {

		ISigningCertificate essCert = token.getSigningCertificateAttribute();
		if (essCert == null) {
			// A token without the attribute fails at once, before the signer identifier is read.
			throw new TokenESSAtributeException(TokenESSAtributeException.ATTRIBUTE_ABSENT);
		}

		SignerIdentifier signerID = token.getSignerInformation().getSignerIdentifier();

		// Only the first certificate ID is checked against the signer, and any further IDs are
		// ignored.
		ESSCertificateID c = essCert.getCertIDs()[0];

		if (c.hasIssuerSerial()) {
			X509GeneralNameList names = c.getIssuerSerial().getIssuer();

			if (names.size() < 1) {
				throw new TokenESSAtributeException(TokenESSAtributeException.ISSUER_DN_ABSENT);
			}
			X509GeneralName gn = names.getNames()[0];
			// the issuer must be a directory name
			if (gn.getType() != 4) {
				throw new TokenESSAtributeException(TokenESSAtributeException.ISSUER_DN_ABSENT);
			}
			X509Principal issuer = ((X509DirectoryName) gn).getName();
			BigInteger serialNumber = c.getIssuerSerial().getSerialNumber();

			// The signer identifier is cast to the issuer-and-serial form, so this branch needs
			// the signer to be identified that way.
			Principal signerIssuer = ((IssuerAndSerialNumberIdentifier) signerID).getIssuer();

			BigInteger signerSerialNumber = ((IssuerAndSerialNumberIdentifier) signerID).getSerialNumber();
			if (!signerIssuer.equals(issuer) || (!signerSerialNumber.equals(serialNumber))) {
				throw new TokenESSAtributeException(TokenESSAtributeException.MISMATCH_ISSUER_SERIAL);
			}
		}
		try {
			ESSCertificateID cert;
			// For a version 2 attribute the rebuilt ID takes the stored ID's hash algorithm, so
			// both certificate hashes use the same algorithm before they are compared.
			if (essCert instanceof ESSSigningCertificateV2) {
				cert = new ESSCertificateIDv2(signerCert);
				((ESSCertificateIDv2) cert).setHashAlgorithm(((ESSCertificateIDv2) c).getHashAlgorithm());
			} else {
				cert = new ESSCertificateID(signerCert);
			}

			if (logger.isDebugEnabled()) {
				logger.debug(StringDecoder.decode(79065) + c);
				logger.debug(StringDecoder.decode(79080) + cert);
			}

			// Any inequality between the stored and rebuilt IDs is reported as a certificate hash
			// mismatch.
			if (!c.equals(cert)) {
				throw new TokenESSAtributeException(TokenESSAtributeException.MISMATCH_CERT_HASH);
			}
		} catch (ESSEncodingException e) {
			throw new ValidatorException(e);
		} catch (ESSEnvironmentException e) {
			throw new ValidatorException(e);
		}
	}
}
