/*
 * Checks that an X.509 certificate's extended key usage extension lists every usage given to the
 * constructor, and records an ExtendedKeyUsageException on the status instead of throwing.
 * Certificates that are not X509CertificateImpl, and a null or empty usage list, pass without any
 * check.
 */
package br.com.jalvalor.sdk.certificate;

import strings.StringDecoder;

import br.com.jalvalor.pkix.PKIXCertificate;
import br.com.jalvalor.pkix.x509.X509CertificateImpl;
import br.com.jalvalor.pkix.x509.X509Extensions;
import br.com.jalvalor.pkix.x509.extns.X509ExtendedKeyUsageExtension;
import br.com.jalvalor.sdk.bundle.SDKResourceBundle;
import br.com.jalvalor.sdk.certificate.exceptions.ExtendedKeyUsageException;

public class ExtendedKeyUsageVerifier implements ICertificateVerifier {

    String usages[]; 
    
    public ExtendedKeyUsageVerifier(String usages[]) {
        this.usages = usages;
    }
    
    @Override
    public void verify(CertificateStatus certificateStatus) {
        PKIXCertificate p;
        X509CertificateImpl cert;
        
        p = certificateStatus.getPKIXCertificate();
        if (!(p instanceof X509CertificateImpl)) return;
        
        cert = (X509CertificateImpl)p;
        if (usages == null || usages.length <= 0) return;
        X509Extensions exts = cert.getExtensions();
        // A missing extension is reported once and ends the check, since there are no usages to
        // compare against.
        if (!exts.hasExtension(X509ExtendedKeyUsageExtension.OID)) {
            certificateStatus.addException(new ExtendedKeyUsageException(SDKResourceBundle.getInstance().getString(StringDecoder.decode(253899))));
            return;
        }
        
        X509ExtendedKeyUsageExtension kusage = (X509ExtendedKeyUsageExtension)exts.getExtension(X509ExtendedKeyUsageExtension.OID);
        String stuff = ""; 
        boolean first = false;
        // Missing usages are joined with a separator, and each new one is put in front, so missing
        // A then B gives B, separator, A in the message.
        for (int i = 0; i < usages.length; i++) {
        	if (!kusage.hasUsage(usages[i])) {
        		if (!first) stuff = usages[i];
        		else stuff = usages[i]+StringDecoder.decode(-11683)+stuff;
        		first = true;
        	}
        }
        // Only one exception is added, and it covers all missing usages.
        if (first) {
        	certificateStatus.addException(new ExtendedKeyUsageException(SDKResourceBundle.getInstance().getString(StringDecoder.decode(253883))+StringDecoder.decode(-30588)+stuff));
        	return;
        }
    }

}
