/*
 * Reads the client certificate array a servlet container puts on the request and converts each
 * entry to X509CertificateImpl. Callers can then validate that chain and read details from its
 * first certificate. Validation and the parsed details are each computed on first request and
 * cached in fields, so later calls return the stored result. When the request carries no
 * certificates, clientAuthenticated stays false and the getters return null.
 */
package br.com.jalvalor.sdk.auth.ssl;

import strings.StringDecoder;

import br.com.jalvalor.j128.J128;
import br.com.jalvalor.pkix.x509.X509CertificateImpl;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.sdk.certificate.BasicConstraintVerifier;
import br.com.jalvalor.sdk.certificate.CertificateStatusChain;
import br.com.jalvalor.sdk.certificate.CertificateVerifier;
import br.com.jalvalor.sdk.certificate.ICPBrasilInformations;
import br.com.jalvalor.sdk.certificate.KeySizeVerifier;
import br.com.jalvalor.sdk.certificate.KeyUsageVerifier;
import br.com.jalvalor.sdk.crl.CRLManager;
import br.com.jalvalor.sdk.manager.CertificateManager;

import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

/**
 * 
 * Classe que realiza o tratamento de autentica??o de usu?rios utilizando autentica??o SSL (PKI).
 * 
 * 
 */
public class SSLServletAuthentication {

    /**
     * True only when the request attribute held a non-empty array; every accessor that indexes
     * clientCertificates checks it first.
     */
    private boolean clientAuthenticated;
    private X509CertificateImpl[] clientCertificates;
    /**
     * Set before verification runs, so isValid builds and runs the verifier chain at most once per
     * instance.
     */
    private boolean verifierAdded;
    private boolean authenticated;
    private boolean infoLoaded;
    private ICPBrasilInformations icpBrasilInfo;
    private CertificateStatusChain validationChain;
    

    static {
        // Runs once when the class loads, before any instance reads certificate details.
        ICPBrasilInformations.registerOtherNames();
    }

    public SSLServletAuthentication(HttpServletRequest req) throws X509Exception {
        loadCertificates(req);
        // The provider is looked up by name and added at top priority only if absent, so building
        // many instances does not insert duplicates.
        if(Security.getProvider(StringDecoder.decode(-28462))==null) {
            Security.insertProviderAt(new J128(), 1);        
        }
    }

    private void loadCertificates(HttpServletRequest req) throws X509Exception {
        Certificate[] certs = (Certificate[])req.getAttribute(StringDecoder.decode(254921));
        if (certs != null && certs.length > (0)) {
            verifierAdded = (false);
            clientAuthenticated = (true);
            clientCertificates = new X509CertificateImpl[certs.length];
            for (int i = (0); i < certs.length; i++) {
                // Entries of another Certificate class are re-parsed from their encoding; an
                // encoding failure surfaces as X509Exception carrying the original cause.
                if(certs[i] instanceof X509CertificateImpl) {
                    clientCertificates[i] = (X509CertificateImpl)certs[i];
                }else{
                    try{
                    clientCertificates[i] = new X509CertificateImpl(certs[i].getEncoded());
                    }catch(CertificateEncodingException ce){
                        throw new X509Exception(ce.getMessage(), ce);
                    }
                }
            }
        }
    }

    public boolean isValid(boolean checkCRL, CRLManager crlManager, int minKeySize, CertificateManager certManager) {
        // Later calls skip this block and return the cached result, ignoring the arguments they
        // pass.
        if (!verifierAdded && clientAuthenticated) {
            verifierAdded = (true);
            CertificateVerifier cv = new CertificateVerifier(true, certManager, crlManager, checkCRL);
            cv.addVerifier(new BasicConstraintVerifier(false));
            cv.addVerifier(new KeySizeVerifier(minKeySize));
            int usage[] = {(3), (2)};
            cv.addVerifier(new KeyUsageVerifier(usage, false));
            // Checks the whole chain against the current time; the returned status is kept for
            // getValidationStatus.
            validationChain = cv.verify(clientCertificates, new Date());
            // Only a chain status of zero marks the client as authenticated.
            if (validationChain.getCertChainStatus() == (0)) {
                authenticated = (true);
            } else {
                authenticated = (false);
            }
        }
        return authenticated;
    }

    public ICPBrasilInformations getICPBrasilInformations() {
        if (clientAuthenticated && !infoLoaded) {
            // Details come from the first certificate in the array and are parsed only once.
            icpBrasilInfo = ICPBrasilInformations.getICPBrasilInformations(clientCertificates[(0)]);
            infoLoaded = (true);
        }
        return icpBrasilInfo;
    }
    
    public X509CertificateImpl getClientCertificate(){
        X509CertificateImpl cert = null;
        if(clientAuthenticated) {
            cert = clientCertificates[(0)];
        }
        return cert;
    }
    
    public boolean isClientAuthenticated() {
        return clientAuthenticated;
    }
    
    /**
     * Returns null when no certificate was presented or before isValid has run the verification.
     */
    public CertificateStatusChain getValidationStatus() {
        CertificateStatusChain status = null;
        if(clientAuthenticated) {
            status = validationChain;
        }
        return status;
    }
}
