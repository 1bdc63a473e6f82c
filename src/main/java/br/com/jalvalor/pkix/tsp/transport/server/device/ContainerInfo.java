/*
 * Base for signing containers backed by a crypto device. Subclass constructors open and unlock a
 * device, then call loadCryptoDevice, which records the provider, builds a CMS provider
 * configuration, and picks the signing certificate and key. The getters return null until that
 * call succeeds.
 */
package br.com.jalvalor.pkix.tsp.transport.server.device;

import strings.StringDecoder;

import br.com.jalvalor.pkix.cms.CMSProviderConfiguration;
import br.com.jalvalor.pkix.tsp.TSPToken;
import br.com.jalvalor.pkix.x509.X509CertificateImpl;
import br.com.jalvalor.sdk.device.CertificateAndKey;
import br.com.jalvalor.sdk.device.CryptoDevice;

import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

public abstract class ContainerInfo
{
    private PrivateKey privateKey;
    private X509Certificate certificate;
    private String provider;
    private CMSProviderConfiguration cmsProviderConfiguration;

    
    protected void loadCryptoDevice(CryptoDevice cryptographicDevice) throws GeneralSecurityException
    {
        this.provider = cryptographicDevice.getProvider();
        
        this.cmsProviderConfiguration = new CMSProviderConfiguration(provider);
        
        // carregando chave e certificado com extensão certa
        CertificateAndKey[] certificateAndKeyColection = cryptographicDevice.getUserCertificates();
        
        // Picks the first entry whose leaf certificate, at index 0 of its chain, passes
        // TSPToken.checkExtendedKeyUsage; with three entries where only the second passes, the
        // second's certificate and key are kept.
        for (int i = 0; certificateAndKeyColection != null && i < certificateAndKeyColection.length; i++)
        {
            X509CertificateImpl certificate = certificateAndKeyColection[i].getCertificateChain()[0];
            
            if (TSPToken.checkExtendedKeyUsage(certificate))
            {
                this.certificate = certificate;
                this.privateKey = certificateAndKeyColection[i].getPrivateKey();
                return;
            }
        }
        
        // Reached on a null list, an empty list, or no match, after the provider and CMS
        // configuration have already been set.
        throw new GeneralSecurityException(StringDecoder.decode(235398));
    }


    public PrivateKey getKey()
    {
        return privateKey;
    }


    public X509Certificate getCertificate()
    {
        return certificate;
    }


    public String getProvider()
    {
        return provider;
    }


    public CMSProviderConfiguration getCMSProviderConfiguration()
    {
        return cmsProviderConfiguration;
    }
}
