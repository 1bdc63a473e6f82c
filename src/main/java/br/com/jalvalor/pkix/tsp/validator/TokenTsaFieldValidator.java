/*
 * Checks that the TSA name in the token, when present, names the signer certificate, either as its
 * subject or among its subject alternative names.
 */
package br.com.jalvalor.pkix.tsp.validator;

import br.com.jalvalor.pkix.tsp.TSPToken;
import br.com.jalvalor.pkix.x509.X509CertificateImpl;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.extns.X509SubjectAltNameExtension;
import br.com.jalvalor.pkix.x509.imp.X509DirectoryName;
import br.com.jalvalor.pkix.x509.imp.X509GeneralName;

import java.security.cert.X509Certificate;

public class TokenTsaFieldValidator extends TokenCertRelatedValidator {

	@Override
	protected void performValidation(TSPToken token, TokenValidatorParams params, X509Certificate signerCert)
			throws TokenTsaFieldException {

		if (!token.getTokenInfo().hasTsa()) {
			return;
		}

		X509CertificateImpl x509Cert = null;
		// Other certificate types are converted so the subject and extensions can be read here,
		// and if conversion fails INTERNAL_ERROR is raised.
		if (signerCert instanceof X509CertificateImpl) {
			x509Cert = (X509CertificateImpl) signerCert;
		} else {
			try {
				x509Cert = new X509CertificateImpl(signerCert);
			} catch (X509Exception e) {
				throw new TokenTsaFieldException(TokenTsaFieldException.INTERNAL_ERROR);
			}
		}

		X509GeneralName tsa = token.getTokenInfo().getTsa();

		// A directory-name TSA that matches the subject passes; any other TSA, including a
		// directory name that differs, falls through to the alternative-name search.
		if ((tsa instanceof X509DirectoryName) && ((X509DirectoryName) tsa).getName().equals(x509Cert.getSubject())) {
			return;
		}

		// look for the TSA name among the subject alternative names
		X509SubjectAltNameExtension subjectAltName = (X509SubjectAltNameExtension) x509Cert.getExtensions().getExtension(
				X509SubjectAltNameExtension.OID);

		if (subjectAltName != null) {
			X509GeneralName[] names = subjectAltName.getNames().getNames();
			for (int i = 0; i < names.length; i++) {
				if (tsa.equals(names[i])) {
					return;
				}
			}
		}

		// Reached when neither the subject nor any alternative name equals the TSA, or when the
		// certificate has no such extension.
		throw new TokenTsaFieldException(TokenTsaFieldException.MISMATCH_FIELD);
	}

}
