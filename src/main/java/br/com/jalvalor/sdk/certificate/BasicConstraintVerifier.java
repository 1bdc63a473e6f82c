package br.com.jalvalor.sdk.certificate;

import strings.StringDecoder;

import br.com.jalvalor.pkix.PKIXCertificate;
import br.com.jalvalor.pkix.x509.X509CertificateImpl;
import br.com.jalvalor.pkix.x509.X509Extensions;
import br.com.jalvalor.pkix.x509.extns.X509BasicConstraintsExtension;
import br.com.jalvalor.sdk.bundle.SDKResourceBundle;
import br.com.jalvalor.sdk.certificate.exceptions.BasicConstraintException;

/**
 * Realiza a verifica?ao baseada no valor da extens?o basicConstrains.
 * 
 */
public class BasicConstraintVerifier implements ICertificateVerifier {
	
	private boolean requireCa;

	/**
	 * 
	 * @param requireCa
	 *            Quando TRUE o verificador ir? assumir que o certificado em
	 *            quest?o deve possuir o atributo CA da extens?o basicConstraint
	 *            com o valor TRUE. Quando FALSE o atributo CA n?o ? exigido.
	 * */
	public BasicConstraintVerifier(boolean requireCa) {
		this.requireCa = requireCa;
	}

	/**
	 * Verifica o valor do atributo CA da extens?o basicConstraint e gera uma
	 * exception em caso de erros.
	 * 
	 * @param certStatus
	 *            Cont?m o certificado a ser avaliado e recebe a exception em
	 *            caso de erros
	 * */
	@Override
	public void verify(CertificateStatus certStatus) {
		PKIXCertificate pkixCert = certStatus.getPKIXCertificate();
		// Certificates of any other type pass without being checked.
		if (!(pkixCert instanceof X509CertificateImpl)) {
			return;
		}
		X509Extensions extensions = ((X509CertificateImpl)pkixCert).getExtensions();
		// With the extension absent an exception is recorded when requireCa is true and the
		// certificate is of version 3; an older one, such as a version 1 root, has no extensions.
		if (extensions.hasExtension(X509BasicConstraintsExtension.OID)) {
			X509BasicConstraintsExtension bc = 
				(X509BasicConstraintsExtension) extensions
					.getExtension(X509BasicConstraintsExtension.OID);
			// With requireCa false this check never adds an exception.
			if (this.requireCa && !bc.isCa()) {
				certStatus
						.addException(new BasicConstraintException(
								SDKResourceBundle.getInstance().getString(
										StringDecoder.decode(-20136))));
				// At most one exception is added per certificate.
				return;
			}
		} else if (this.requireCa && ((X509CertificateImpl)pkixCert).getVersion() == 3) {
			certStatus
					.addException(new BasicConstraintException(
							SDKResourceBundle.getInstance().getString(
									StringDecoder.decode(-20136))));
		}
	}
}
